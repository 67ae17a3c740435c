// Stand-in for the Umeng share SDK's UMShareAPI (not served here; the real one signs in through the
// WeChat app). This plain sign-in asks on screen for the account name on the platform and hands back
// a uid made from the platform and that name, the same each time, plus the name.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final int ACTION_GET_INFO = 2;
    private static UMShareAPI instance;
    private UMShareConfig config = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        EditText input = new EditText(activity);
        input.setId(android.R.id.edit);
        input.setHint("Account name");
        new AlertDialog.Builder(activity)
                .setTitle("Sign in with " + platform)
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    listener.onStart(platform);
                    String name = input.getText().toString();
                    Map<String, String> data = new HashMap<>();
                    data.put("uid", UUID.nameUUIDFromBytes((platform + ":" + name).getBytes(StandardCharsets.UTF_8)).toString());
                    data.put("name", name);
                    listener.onComplete(platform, ACTION_GET_INFO, data);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> listener.onCancel(platform, ACTION_GET_INFO))
                .show();
    }
}
