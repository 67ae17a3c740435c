/*
 * Fills one TextView with a lead-in sentence and two clickable, coloured phrases. One phrase opens
 * PrivacyActivity and the other opens UserAgreementActivity. Each phrase is a SpannableString with
 * a ClickableSpan, appended after the plain text. LinkMovementMethod is installed so that taps
 * reach the spans.
 */
package com.dortatra.app.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dortatra.app.R;
import com.dortatra.app.activity.PrivacyActivity;
import com.dortatra.app.activity.UserAgreementActivity;
import com.dortatra.app.databinding.ViewReferenceInformationBinding;

/**
 * 参考信息视图
 */
public class ReferenceInformationView extends LinearLayout {
    private Activity activity;
    private ViewReferenceInformationBinding binding;

    public ReferenceInformationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The context must be an Activity, because both the spans and getString go through it.
        activity = (Activity) context;
        // The binding must exist before initView, because the text loader writes to
        // binding.tvPrivacyPolicy.
        binding = ViewReferenceInformationBinding.inflate(LayoutInflater.from(context), this, true);
        initView(context);
    }

    private void initView(Context context) {
        loadTvLoginPrivacyPolicySpecialText();
    }

    /**
     * 加载tvPrivacyPolicy特殊文本
     */
    private void loadTvLoginPrivacyPolicySpecialText() {
        // setText replaces any earlier text, so a second call starts again from the lead-in rather
        // than appending twice.
        binding.tvPrivacyPolicy.setText(R.string.privacy_agreement_description_1);

        {
            SpannableString spannableString = new SpannableString(getString(R.string.privacy_agreement_description_2));
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(activity, PrivacyActivity.class);
                    activity.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // super keeps the default link styling, such as the underline; only the colour
                    // is overridden.
                    ds.setColor(0xFFFF4400);
                }
            };
            // The span covers the whole phrase. EXCLUSIVE_EXCLUSIVE keeps the separator appended
            // after it from becoming clickable.
            spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvPrivacyPolicy.append(spannableString);
            binding.tvPrivacyPolicy.append("  ");
        }

        {
            SpannableString spannableString = new SpannableString(getString(R.string.privacy_agreement_description_4));
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent(activity, UserAgreementActivity.class);
                    activity.startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setColor(0xFFFF4400);
                }
            };
            spannableString.setSpan(clickableSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.tvPrivacyPolicy.append(spannableString);
            binding.tvPrivacyPolicy.append("\n");
        }

        // A transparent highlight hides the background flash a tapped span would otherwise show.
        binding.tvPrivacyPolicy.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod, taps on a ClickableSpan never reach onClick.
        binding.tvPrivacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 获取字符串
     */
    private CharSequence getString(int resId) {
        // LinearLayout has no getString of its own, so lookups go through the activity.
        return activity.getString(resId);
    }


}
