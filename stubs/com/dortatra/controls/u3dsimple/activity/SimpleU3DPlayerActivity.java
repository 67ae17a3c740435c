// Stand-in for the Unity player's SimpleU3DPlayerActivity (a whole engine, not served): a plain
// screen naming the device that SimpleU3dService was last given.
package com.dortatra.controls.u3dsimple.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.dortatra.app.R;
import com.dortatra.controls.u3dsimple.service.SimpleU3dService;

public class SimpleU3DPlayerActivity extends Activity {
    private TextView deviceView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        deviceView = new TextView(this);
        deviceView.setGravity(Gravity.CENTER);
        setContentView(deviceView);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String deviceName = SimpleU3dService.getDeviceName();
        deviceView.setText(getString(R.string.u3d_device, deviceName == null ? "-" : deviceName));
    }
}
