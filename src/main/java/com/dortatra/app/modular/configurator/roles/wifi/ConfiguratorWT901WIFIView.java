/*
 * Provides a panel of buttons that each set a device register by sending one frame. The frame is
 * 0xff, 0xaa, the register and the value's low and high bytes, wrapped between the bytes of "02"
 * and "\r\n". buildView wires the buttons, and Rate adds a dialog that maps eight output-rate
 * labels to values for one register. Every write goes through writeReg, which waits on a Handler
 * and then sends the frame five times from a new thread through the DeviceModel given to
 * setDeviceModel, so that model must be set before any button is used. A broadcast receiver is
 * registered while the view is attached and removed on detach.
 */
package com.dortatra.app.modular.configurator.roles.wifi;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.dortatra.app.R;
import com.dortatra.app.databinding.ViewConfiguratorWt901wifiBinding;
import com.dortatra.app.modular.configurator.interfaces.IConfigurator;
import com.dortatra.witsdk.modular.broadcast.InvokeMethodBroadcastReceiver;
import com.dortatra.witsdk.modular.sensor.device.DeviceModel;

public class ConfiguratorWT901WIFIView extends ConstraintLayout implements IConfigurator {

    private Activity activity;
    private DeviceModel deviceModel;
    private ViewConfiguratorWt901wifiBinding binding;

    /**
     * Index into the eight rate labels in Rate. It outlives each dialog, so the last tapped item
     * is preselected next time; it starts at 0, which is "1Hz".
     */
    private int outputRateIndex = 0;


    public ConfiguratorWT901WIFIView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        // The activity is then used for dialogs, toasts, strings and receiver registration.
        activity = (Activity) context;
        // Inflating with attachToRoot true adds the layout as this view's children, which is why
        // buildView can find the buttons with findViewById on this view.
        binding = ViewConfiguratorWt901wifiBinding.inflate(LayoutInflater.from(context), this, true);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DeviceService.BROADCAST_CLIENT");
        // The receiver is registered on the activity and unregistered in onDetachedFromWindow, so
        // each attach needs a matching detach. buildView runs after registration to wire the
        // buttons.
        ContextCompat.registerReceiver(activity, deviceClientBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        buildView();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        activity.unregisterReceiver(deviceClientBroadcastReceiver);
    }

    /**
     * The same instance is registered and unregistered, so it must not be reassigned while the
     * view is attached.
     */
    private BroadcastReceiver deviceClientBroadcastReceiver = new InvokeMethodBroadcastReceiver(this, "DeviceService.BROADCAST_CLIENT", "action");

    /**
     * Sends with no delay.
     */
    private void writeReg(int regAddr, int sValue) {
        writeReg(regAddr, sValue, 0);
    }

    /**
     * Copies bt1 and then bt2 into a new array of their combined length. Empty arrays add nothing,
     * and a null argument throws NullPointerException.
     */
    public static byte[] byteMerger(byte[] bt1, byte[] bt2) {
        byte[] bt3 = new byte[bt1.length + bt2.length];
        System.arraycopy(bt1, 0, bt3, 0, bt1.length);
        System.arraycopy(bt2, 0, bt3, bt1.length, bt2.length);
        return bt3;
    }

    /**
     * Writes value 0 to register 0 after ms milliseconds; the save button passes 0. The
     * factory-reset button writes value 1 to the same register.
     */
    private void saveReg(int ms) {
        writeReg(0, 0, ms);
    }

    /**
     * The casts keep only the low byte of regAddr and split sValue little-endian into two bytes,
     * dropping any bits above 16. Example: writeReg(0x68, 1000) builds ff aa 68 e8 03, since 1000
     * = 0x03e8. The buffer sent is the two bytes of "02", those five, then "\r\n", nine bytes in
     * all.
     */
    private void writeReg(int regAddr, int sValue, int ms) {
        // 建立发送指令
        byte[] TXBuffer = {(byte) 0xff, (byte) 0xaa, (byte) regAddr, (byte) (sValue & 0xff), (byte) ((sValue >> 8) & 0xff)};
        Log.e("--", String.format("%2x %2x %2x %2x %2x ", TXBuffer[0], TXBuffer[1], TXBuffer[2], TXBuffer[3], TXBuffer[4]));
        // getBytes uses the platform default charset; these ASCII characters give one byte each.
        byte[] send = "02".getBytes();
        byte[] newByte = byteMerger(send, TXBuffer);
        byte[] byteSend = byteMerger(newByte, "\r\n".getBytes());
        // new Handler() binds to the calling thread's Looper, here the UI thread that runs the
        // click handlers, and runs after ms milliseconds. The sending itself is moved off that
        // thread onto a fresh Thread.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new Thread(new Runnable() {
                    public void run() {
                        // The same frame goes out five times back to back with no pause.
                        // deviceModel is read at send time, so it must be set by then.
                        int i = 5;
                        while (i-- > 0) {
                            deviceModel.sendProtocolData(byteSend);
                        }
                    }
                }).start();//开启线程
            }
        }, ms);
    }


    private void Rate() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Labels and outputRateIndex share positions 0 to 7. A tap only records the index, and
        // nothing is written until OK; after Cancel the tapped index stays and is preselected next
        // time.
        builder.setTitle(R.string.SelectRate).setIcon(android.R.drawable.ic_dialog_alert)
                .setSingleChoiceItems(new String[]{"1Hz", "2Hz", "5Hz", "10Hz", "20Hz", "50Hz", "100Hz", "200Hz"}, outputRateIndex, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        outputRateIndex = which;
                    }
                }).setPositiveButton(R.string.OK, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Maps the index to a value for register 0x68. For example, "10Hz" at
                        // index 3 writes 100, giving the frame ff aa 68 64 00. An index outside 0
                        // to 7 matches no case and writes nothing.
                        switch (outputRateIndex) {
                            case 0:
                                writeReg(0x68, 1000);
                                break;
                            case 1:
                                writeReg(0x68, 500);
                                break;
                            case 2:
                                writeReg(0x68, 200);
                                break;
                            case 3:
                                writeReg(0x68, 100);
                                break;
                            case 4:
                                writeReg(0x68, 50);
                                break;
                            case 5:
                                writeReg(0x68, 20);
                                break;
                            case 6:
                                writeReg(0x68, 10);
                                break;
                            case 7:
                                writeReg(0x68, 5);
                                break;
                        }
                    }
                }).setNegativeButton(R.string.Cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).show();
    }

    /**
     * Resolves string resources through the activity for the toasts and dialogs below.
     */
    private String getString(int id) {
        return activity.getString(id);
    }

    /**
     * Runs on each attach and on each actionDeviceChange call. setOnClickListener replaces any
     * earlier listener, so repeated calls leave one listener per button instead of stacking them.
     */
    private synchronized void buildView() {

        findViewById(R.id.tv_acli).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Register 0x01 gets 0x01 here, 0x07 from the next button and 0x00 from the finish
                // button. All three buttons share the register and differ only in value.
                writeReg(0x01, 0x01);
                Toast toast = Toast.makeText(activity,
                        getString(R.string.toastCaliAcc), Toast.LENGTH_LONG);
                toast.show();
            }
        });

        findViewById(R.id.tv_magcali).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                writeReg(0x01, 0x07);
                Toast toast = Toast.makeText(activity,
                        getString(R.string.toastCali), Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        findViewById(R.id.tv_magcaliFinish).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                writeReg(0x01, 0x00);
                Toast toast = Toast.makeText(activity,
                        getString(R.string.toastCaliFinish), Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        findViewById(R.id.tv_resume).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation first: only OK writes 0x01 to register 0x00, and Cancel
                // has a null listener, so it just dismisses.
                new AlertDialog.Builder(activity).setTitle(getString(R.string.factory_reset)).setIcon(android.R.drawable.ic_dialog_alert)
                        .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                writeReg(0x00, 0x01);
                                Toast toast = Toast.makeText(activity,
                                        getString(R.string.toastResume), Toast.LENGTH_SHORT);
                                toast.show();
                            }
                        }).setNegativeButton(getString(R.string.Cancel), null).show();
            }
        });

        findViewById(R.id.tv_save).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saves at once by writing 0 to register 0.
                saveReg(0);
                Toast toast = Toast.makeText(activity,
                        getString(R.string.toastSave), Toast.LENGTH_SHORT);
                toast.show();
            }
        });

        findViewById(R.id.tv_rate).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Rate();
            }
        });
    }


    /**
     * Only rewires the buttons; deviceModel and outputRateIndex keep their values.
     */
    public void actionDeviceChange(Bundle bundle) {
        buildView();
    }

    @Override
    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }
}
