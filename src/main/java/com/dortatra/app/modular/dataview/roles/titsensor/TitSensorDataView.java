/*
 * Shows one device's readings in TitSensorDataCard rows, with a rotating cube added when GL
 * rendering is judged available. The cards cover version, signal, charge, angles, acceleration,
 * angular rate and quaternion values. loadData stores the DeviceModel and sets the title, and each
 * later onAutoUpdate reads the device's string data by key and refreshes the cards on the UI
 * thread. refAngle is shared state: the reset button captures the current angles into it, and
 * onAutoUpdate rotates the cube by the difference from it. Two other buttons send broadcasts that
 * carry the device name.
 */
package com.dortatra.app.modular.dataview.roles.titsensor;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dortatra.app.databinding.ViewTitSensorDataBinding;
import com.dortatra.app.modular.dataview.utils.CubeRender;
import com.dortatra.controls.u3dsimple.activity.SimpleU3DPlayerActivity;
import com.dortatra.witsdk.modular.sensor.device.DeviceModel;
import com.dortatra.witsdk.utils.StringUtils;

public class TitSensorDataView extends LinearLayout {


    private Activity activity;
    private ViewTitSensorDataBinding binding;
    private DeviceModel deviceModel;

    private GLSurfaceView glView;
    private CubeRender cubeRender;

    /**
     * The reference angles start at 0, 0, 0, so the cube follows the raw angles until reset is
     * pressed; only the reset button writes them.
     */
    private float[] refAngle = new float[]{0f, 0f, 0f};

    public TitSensorDataView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        this.initView(context);

    }

    private void initView(Context context) {
        activity = (Activity) context;

        this.binding = ViewTitSensorDataBinding.inflate(LayoutInflater.from(context), this, true);

        // The cube, its GL view and the reset listener are created only when this check passes;
        // otherwise cubeRender stays null and onAutoUpdate skips the rotation.
        boolean is3DSupported = checkGL3DSupported();//间接判断一下GPU是否支持3D渲染
        if (is3DSupported) {
            cubeRender = new CubeRender(activity);
            glView = new GLSurfaceView(activity);
            glView.setRenderer(cubeRender);
            binding.llModle.addView(glView);

            // 以当前角度作为参考角度
            binding.resetButton.setOnClickListener((e) -> {
                // Pressing reset before loadData does nothing.
                if (this.deviceModel == null) {
                    return;
                }

                String angleX = this.deviceModel.getDeviceData("AngleX");
                String angleY = this.deviceModel.getDeviceData("AngleY");
                String angleZ = this.deviceModel.getDeviceData("AngleZ");
                // The reference changes only when all three angles are present, so it never mixes
                // values from two samples; a non-blank value that is not numeric still makes
                // parseFloat throw.
                if (StringUtils.isNotBlank(angleX) && StringUtils.isNotBlank(angleY) && StringUtils.isNotBlank(angleZ)) {
                    float angle_x = Float.parseFloat(angleX);
                    float angle_y = Float.parseFloat(angleY);
                    float angle_z = Float.parseFloat(angleZ);
                    refAngle[0] = angle_x;
                    refAngle[1] = angle_y;
                    refAngle[2] = angle_z;
                }

            });
        }

        // Tapping the image broadcasts a show request under the action ConfiguratorView with the
        // device name, and nothing is sent before a device is loaded.
        this.binding.imageView.setOnClickListener(e -> {
            if (this.deviceModel != null) {
                Intent intent = new Intent();
                intent.setAction("ConfiguratorView");
                intent.putExtra("action", "actionShow");
                intent.putExtra("deviceName", deviceModel.getDeviceName());
                activity.sendBroadcast(intent);
            }
        });

        // The model broadcast needs a loaded device, but the player activity below is started
        // either way.
        this.binding.u3dButton.setOnClickListener(e -> {
            if (this.deviceModel != null) {
                Intent intent = new Intent();
                intent.setAction("SimpleU3dService");
                intent.putExtra("method", "actionSetDeviceModel");
                intent.putExtra("deviceName", deviceModel.getDeviceName());
                activity.sendBroadcast(intent);
            }

            Intent intent = new Intent(activity, SimpleU3DPlayerActivity.class);
            activity.startActivity(intent);
        });

        // Clipping is turned off on this view and on the card, so content may draw outside their
        // bounds.
        this.setClipChildren(false);
        this.binding.contentCard.setClipToOutline(false);
    }

    private boolean checkGL3DSupported() {
        // Reads the required GL ES version reported by ActivityManager and compares it with a
        // fixed threshold; above API level 15, a build whose fingerprint or model matches one of
        // the emulator patterns also counts as supported.
        boolean isSupported = (((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getDeviceConfigurationInfo().reqGlEsVersion >= 0x2000);
        boolean inEmulator = (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1 && (Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")));
        if (isSupported || inEmulator) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Must be called before onAutoUpdate, which reads this model without a null check.
     */
    public void loadData(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;

        activity.runOnUiThread(() -> {
            this.binding.titleView.setText(deviceModel.getDeviceName());
        });

    }

    public void onAutoUpdate() {
        // All reads and card updates run in one task posted to the UI thread, so one refresh is
        // applied as a batch; a null value shows as empty text through the card's null handling.
        activity.runOnUiThread(() -> {
            String Version = this.deviceModel.getDeviceData("VersionNumber");//固件版本
            this.binding.DcVersion.setValue(Version);

            String Signal = this.deviceModel.getDeviceData("SignalValue");
            this.binding.DcSignal.setValue(Signal);

            String Kwh = this.deviceModel.getDeviceData("ElectricQuantityPercentage");//剩余电量
            this.binding.DcKwh.setValue(Kwh);

            //设备模型Cube
            String AngleX = this.deviceModel.getDeviceData("AngleX");
            String AngleY = this.deviceModel.getDeviceData("AngleY");
            String AngleZ = this.deviceModel.getDeviceData("AngleZ");
            this.binding.DcAngleX.setValue(AngleX);
            this.binding.DcAngleY.setValue(AngleY);
            this.binding.DcAngleZ.setValue(AngleZ);
            // The cube is rotated only when rendering was set up and all three angles are present.
            if (cubeRender != null) {
                if (StringUtils.isNotBlank(AngleX) && StringUtils.isNotBlank(AngleY) && StringUtils.isNotBlank(AngleZ)) {
                    float angle_x = Float.parseFloat(AngleX);
                    float angle_y = Float.parseFloat(AngleY);
                    float angle_z = Float.parseFloat(AngleZ);

                    // Each rotation element is the angle minus its reference; for example, AngleX
                    // 30 after a reset at 10 gives 20 as the first element.
                    float[] rotateAgle = new float[3];
                    rotateAgle[0] = angle_x - refAngle[0];
                    rotateAgle[1] = angle_y - refAngle[1];
                    rotateAgle[2] = angle_z - refAngle[2];

                    cubeRender.rotate(rotateAgle);
                }
            }

            //加速度 AccX AccY AccZ Acc sqrt
            String AccX = this.deviceModel.getDeviceData("AccX");
            String AccY = this.deviceModel.getDeviceData("AccY");
            String AccZ = this.deviceModel.getDeviceData("AccZ");
            this.binding.DcAccX.setValue(AccX);
            this.binding.DcAccY.setValue(AccY);
            this.binding.DcAccZ.setValue(AccZ);
            // The magnitude is the square root of the sum of squares in double, shown with three
            // decimals, so 0, 0 and 1 give "1.000"; if any axis is blank, the magnitude card keeps
            // its previous text.
            if (StringUtils.isNotBlank(AccX) && StringUtils.isNotBlank(AccY) && StringUtils.isNotBlank(AccZ)) {
                float accX = Float.parseFloat(AccX);
                float accY = Float.parseFloat(AccY);
                float accZ = Float.parseFloat(AccZ);
                double acc = Math.sqrt((double) accX * accX + accY * accY + accZ * accZ);
                this.binding.DcAccA.setValue(String.format("%.3f", acc));
            }

            //角速度 AsX AsY AsZ As sqrt
            String AsX = this.deviceModel.getDeviceData("AsX");
            String AsY = this.deviceModel.getDeviceData("AsY");
            String AsZ = this.deviceModel.getDeviceData("AsZ");
            this.binding.DcGyroX.setValue(AsX);
            this.binding.DcGyroY.setValue(AsY);
            this.binding.DcGyroZ.setValue(AsZ);
            // The angular-rate magnitude follows the same rule, so 3, 4 and 0 give "5.000".
            if (StringUtils.isNotBlank(AsX) && StringUtils.isNotBlank(AsY) && StringUtils.isNotBlank(AsZ)) {
                float asX = Float.parseFloat(AsX);
                float asY = Float.parseFloat(AsY);
                float asZ = Float.parseFloat(AsZ);
                double As = Math.sqrt((double) asX * asX + asY * asY + asZ * asZ);
                this.binding.DcGyroA.setValue(String.format("%.3f", As));
            }

            //四元素 Q0 Q1 Q2 Q3
            String Q0 = this.deviceModel.getDeviceData("Q0");
            String Q1 = this.deviceModel.getDeviceData("Q1");
            String Q2 = this.deviceModel.getDeviceData("Q2");
            String Q3 = this.deviceModel.getDeviceData("Q3");
            this.binding.DcQ0.setValue(Q0);
            this.binding.DcQ1.setValue(Q1);
            this.binding.DcQ2.setValue(Q2);
            this.binding.DcQ3.setValue(Q3);

        });
    }

    /**
     * Nothing is released here; the layout calls this after removing the view from itself.
     */
    public void onDispose() {
    }
}
