/*
 * A device row that shows a name, a description and an on/off switch, with clicks taken on the
 * inner card. A click flips the switch first and then calls the caller's listener. The listener
 * can then read the new state through isChecked.
 */
package com.dortatra.app.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dortatra.app.R;

/**
 * 设备列表的一项
 */
public class DeviceListItemView extends LinearLayout {
    private Activity activity;
    private TextView deviceNameTextView;
    private TextView deviceDescribeTextView;
    private Switch deviceEnableSwitch;
    private CardView deviceCard;

    public DeviceListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        // The context must be an Activity, or this cast throws ClassCastException. The activity is
        // kept only to run text and switch updates on the UI thread.
        activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.view_device_list_item, this, true);
        deviceNameTextView = findViewById(R.id.deviceNameTextView);
        deviceDescribeTextView = findViewById(R.id.deviceDescribeTextView);
        deviceEnableSwitch = findViewById(R.id.deviceEnableSwitch);
        deviceCard = findViewById(R.id.deviceCard);

        // Starts each row blank and switched off until the owner supplies real data.
        setData("", "", false);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * 设置数据
     */
    public void setData(String deviceName, String describe, boolean isOpen) {
        // Works from any thread. On the UI thread the update runs at once; from another thread it
        // is posted.
        activity.runOnUiThread(() -> {
            deviceNameTextView.setText(deviceName);
            deviceDescribeTextView.setText(describe);
            deviceEnableSwitch.setChecked(isOpen);
        });
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener goes on the card, not on this layout. The switch is flipped before the
        // caller's listener runs, and the listener receives this row rather than the card.
        deviceCard.setOnClickListener(view -> {
            deviceEnableSwitch.setChecked(!deviceEnableSwitch.isChecked());
            listener.onClick(this);
        });
    }

    /**
     * 开关是否打开
     */
    public boolean isChecked(){
        return deviceEnableSwitch.isChecked();
    }
}
