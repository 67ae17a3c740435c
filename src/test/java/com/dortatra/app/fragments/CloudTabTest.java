/*
 * Checks the cloud tab's entry rows and the login screen's links by the activities they start. The
 * first test hosts CloudFragment in a bare AppCompatActivity and clicks each row. It reads the
 * intent Robolectric recorded instead of a launch. Then it builds each target screen from that
 * very intent to check its document text or loaded URL. The second test finds the clickable spans
 * in the login screen's policy text and fires them directly.
 */
package com.dortatra.app.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dortatra.app.R;
import com.dortatra.app.activity.OfficialWebsiteActivity;
import com.dortatra.app.activity.PrivacyActivity;
import com.dortatra.app.activity.UserAgreementActivity;
import com.dortatra.cloud.activity.CloudActivity;
import com.dortatra.cloud.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CloudTabTest {

    @Test
    public void entriesOpenTheirScreensAndTheVersionShows() {
        // commitNow adds the fragment synchronously, so its views can be found on the next line.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CloudFragment()).commitNow();
        assertTrue(((TextView) host.findViewById(R.id.tvVer)).getText().toString().contains("Ver:"));

        // rows and screens are parallel arrays: a click on rows[i] must start screens[i], and the
        // two must stay the same length.
        int[] rows = {R.id.lineWitcloud, R.id.lineUserAgreement, R.id.linePrivacyPolicy, R.id.lineOfficialWebsite};
        Class<?>[] screens = {CloudActivity.class, UserAgreementActivity.class, PrivacyActivity.class, OfficialWebsiteActivity.class};
        Intent[] started = new Intent[rows.length];
        for (int i = 0; i < rows.length; i++) {
            host.findViewById(rows[i]).performClick();
            // getNextStartedActivity removes the oldest recorded start, so each click is matched
            // with its own intent; a click that starts nothing gives null and a
            // NullPointerException.
            started[i] = shadowOf(host).getNextStartedActivity();
            assertEquals(screens[i].getName(), started[i].getComponent().getClassName());
        }

        // Built from the recorded intent so any extras the row put in reach the screen.
        TextView agreement = Robolectric.buildActivity(UserAgreementActivity.class, started[1]).setup().get().findViewById(R.id.tvDocument);
        assertEquals(host.getString(R.string.cloud_user_agreement_text), agreement.getText().toString());
        TextView privacy = Robolectric.buildActivity(PrivacyActivity.class, started[2]).setup().get().findViewById(R.id.tvDocument);
        assertEquals(host.getString(R.string.cloud_privacy_text), privacy.getText().toString());
        OfficialWebsiteActivity site = Robolectric.buildActivity(OfficialWebsiteActivity.class, started[3]).setup().get();
        View content = site.findViewById(android.R.id.content);
        // Takes the content frame's first child as the WebView; any other first child throws
        // ClassCastException.
        WebView webView = (WebView) ((android.view.ViewGroup) content).getChildAt(0);
        // Robolectric's WebView loads nothing; its shadow only records the last URL passed to
        // loadUrl.
        assertEquals(host.getString(R.string.cloud_official_website_url), shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void referenceLinksOpenPrivacyAndAgreement() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView links = login.findViewById(R.id.tvPrivacyPolicy);
        ClickableSpan[] spans = ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class);
        // Exactly two spans are expected, used in the order getSpans returns them: privacy first,
        // then the agreement.
        assertEquals(2, spans.length);

        // onClick is called on the span itself, bypassing touch handling and the TextView's
        // movement method.
        spans[0].onClick(links);
        assertEquals(PrivacyActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        spans[1].onClick(links);
        assertEquals(UserAgreementActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }
}
