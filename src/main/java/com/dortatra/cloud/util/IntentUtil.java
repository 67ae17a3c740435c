/*
 * Launches activities with FLAG_ACTIVITY_CLEAR_TOP added to every intent, so if the target
 * activity is already in the task, the activities above it finish rather than a new copy being
 * stacked on top. Overloads accept a class, a prebuilt intent, or a class plus extras. The result
 * variants go through an Activity or a Fragment so the result comes back to that caller.
 */
package com.dortatra.cloud.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

public final class IntentUtil {
    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    public static void startActivityForResult(Activity activity, Class<?> cls, int requestCode) {
        activity.startActivityForResult(new Intent(activity, cls)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), requestCode);
    }

    /**
     * addFlags changes the caller's own intent object, so the intent that was passed in still
     * carries CLEAR_TOP after this returns.
     */
    public static void startActivityForResult(Activity activity, Intent intent, int requestCode) {
        activity.startActivityForResult(intent
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), requestCode);
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int requestCode) {
        fragment.startActivityForResult(intent
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP), requestCode);
    }

    public static void startActivity(Context context, Intent intent) {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    /**
     * The bundle's entries become extras that the started activity reads back from its intent.
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(context, cls);
        intent.putExtras(bundle);
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
