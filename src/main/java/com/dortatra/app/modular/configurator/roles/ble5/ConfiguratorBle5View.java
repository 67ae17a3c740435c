/*
 * Shows a configuration menu for a sensor device and turns menu taps into register-write packets
 * sent through a DeviceModel. When attached to a window, the view registers a broadcast receiver
 * and builds an expandable list of four menu groups on the UI thread. Clicks are routed by group
 * and child position to methods that either write at once or open a choice dialog one second
 * later. Writes to protected registers go through writeLockReg, which sends an unlock packet
 * first, and many settings are followed by saveReg. setDeviceModel must be called before any menu
 * action, because every send dereferences deviceModel.
 */
package com.dortatra.app.modular.configurator.roles.ble5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.dortatra.app.R;
import com.dortatra.app.databinding.ViewConfiguratorBle5Binding;
import com.dortatra.app.modular.configurator.interfaces.IConfigurator;
import com.dortatra.app.modular.configurator.roles.ble5.entity.ChildBeen;
import com.dortatra.app.modular.configurator.roles.ble5.entity.GroupBeen;
import com.dortatra.witsdk.modular.broadcast.InvokeMethodBroadcastReceiver;
import com.dortatra.witsdk.modular.sensor.device.DeviceModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements IConfigurator so a host can hand it a DeviceModel through setDeviceModel.
 */
public class ConfiguratorBle5View extends ConstraintLayout implements IConfigurator {
    // Activity
    private Activity activity;
    /**
     * Built with this view as its target and the same action string that onAttachedToWindow adds
     * to its IntentFilter.
     */
    private BroadcastReceiver deviceClientBroadcastReceiver =
            new InvokeMethodBroadcastReceiver(this, "DeviceService.BROADCAST_CLIENT", "action");

    private ViewConfiguratorBle5Binding binding;
    private DeviceModel deviceModel;
    /**
     * Backing data for the adapter; cleared before each rebuild, so repeated rebuilds do not stack
     * duplicate groups.
     */
    private List<GroupBeen> groupList = new ArrayList<>();
    private ExLisViewAdapter adapter;//适配器

    /**
     * Index of the last algorithm picked; it preselects that option the next time the dialog opens
     * and is the value written to register 0x24.
     */
    private int algrithm = 0;
    private int direction = 0;
    /**
     * Kept one above the dialog index: the default 6 preselects item index 5, and choosing index 2
     * stores and writes 3.
     */
    private int outputRate = 6;
    public int address = 0x50;
    /**
     * Zero-based index into the ccSpeed list; the default 2 preselects "19200", and setBaud
     * receives index + 1, matching the one-based ids documented on setBaud.
     */
    private int iChipBaudSelect = 2;


    public ConfiguratorBle5View(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The cast requires the view to be inflated with an Activity context; any other context
        // fails here with ClassCastException.
        activity = (Activity) context;
        // attachToParent is true, so the inflated layout's views become children of this
        // ConstraintLayout.
        binding = ViewConfiguratorBle5Binding.inflate(LayoutInflater.from(context), this, true);
        // Forces the list to the full screen width in pixels, replacing whatever width the layout
        // gave it.
        binding.expandableLisView.getLayoutParams().width = getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Register Broadcast receiver
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DeviceService.BROADCAST_CLIENT");
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from inside this app; the
        // registration is held by the activity, not the view, so onDetachedFromWindow must undo
        // it.
        ContextCompat.registerReceiver(activity, deviceClientBroadcastReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Rebuild View
        buildView();
    }

    /**
     * Unregisters the receiver registered in onAttachedToWindow; attach and detach must stay
     * paired for this to balance.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Unregister Broadcast receiver
        activity.unregisterReceiver(deviceClientBroadcastReceiver);
    }

    /**
     * Synchronized so calls from onAttachedToWindow and actionDeviceChange enter one at a time;
     * the list work itself is posted to the UI thread by axis9MenuInit.
     */
    private synchronized void buildView() {
        axis9MenuInit();
    }

    /**
     * Rebuilds the whole menu; the Bundle is not read.
     */
    public void actionDeviceChange(Bundle bundle) {
        buildView();
    }


    @Override
    public void setDeviceModel(DeviceModel deviceModel) {
        this.deviceModel = deviceModel;
    }

    /*
     * 写寄存器
     */
    public void writeReg(int addr, int data){
        // Builds a five-byte packet: two fixed header bytes, the register address, then data as
        // little-endian low and high bytes. Example: writeReg(0x24, 1) sends FF AA 24 01 00; bits
        // of data above 16 are dropped.
        deviceModel.sendProtocolData(new byte[]{(byte) 0xff, (byte) 0xaa, (byte) addr, (byte) (data & 0xff), (byte) ((data >> 8) & 0xff)});
    }

    /*
     * 读寄存器
     */
    public void readReg(int regAddr){
        deviceModel.sendProtocolData(new byte[]{});
    }

    // 解锁寄存器
    public void unLockReg(){
        // Sends 0xB588 with the low byte first, giving the packet FF AA 69 88 B5.
        writeReg(0x69, 0xB588);
    }

    // 写寄存器
    public void writeLockReg(int addr, int data){
        // Every locked write is two packets in this order, unlock then target; restore(), for
        // example, sends FF AA 69 88 B5 and then FF AA 00 01 00.
        unLockReg();
        writeReg(addr, data);
    }

    /*
     * 恢复出厂设置
     */
    public void restore(){
        writeLockReg(0x00, 0x01);
    }
    // 保存参数
    public void saveReg(){
        // Writes 0 to register 0x00 with no unlock packet, whereas restore writes 1 to the same
        // register after unlocking.
        writeReg(0x00, 0x00);
    }

    private void algrithmSet() {
        // After the read, a toast shows and the dialog opens one second later; the no-argument
        // Handler binds to the calling thread's Looper, which is the UI thread when reached from
        // the menu click.
        readReg(0x24);
        Toast.makeText(activity, getString(R.string.read_param),Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                final String[] items = { getString(R.string.NineAxisAlgorithm),getString(R.string.SixAxisAlgorithm)};

                new AlertDialog.Builder(activity)
                        .setTitle(getString(R.string.choose_algorithm))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setSingleChoiceItems(items, algrithm, new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int which) {
                                // Only records the choice; nothing is sent until the positive
                                // button is pressed.
                                algrithm = which;
                            }
                        })
                        .setPositiveButton(getString(R.string.end), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                // Writes the cached index after an unlock packet; no saveReg
                                // follows here, unlike the calibration, address and baud actions.
                                writeLockReg(0x24, algrithm);
                            }
                        })
                        .setNegativeButton(getString(R.string.abolish), null).show();

            }
        }, 1000);
    }
    // 设置安装方向
    public void setDirection() {
        readReg(0x23);
        Toast.makeText(activity, getString(R.string.read_param),Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                final String[] methods = {getString(R.string.Horizontal_installation), getString(R.string.Vertical_installation)};

                new AlertDialog.Builder(activity)
                        .setTitle(getString(R.string.please_choose_install_derection))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setSingleChoiceItems(methods, direction, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                direction = which;
                            }
                        })
                        .setPositiveButton(getString(R.string.OK), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Writes direction index 0 or 1 to register 0x23 after unlocking;
                                // the choice stays in the field and preselects the same item next
                                // time.
                                writeLockReg(0x23, direction);
                            }
                        })
                        .setNegativeButton(getString(R.string.abolish), null).show();
            }
        }, 1000);
    }

    /*
     * 修改设备名称
     */
    private void ChangeDeviceName(){
        DeviceNameDialog dialog = DeviceNameDialog.newIntence();
        dialog.setDeviceNameDialogCallBack(new DeviceNameDialog.DeviceNameDialogCallBack() {
            @Override
            public void sure(String name) {
                // Null or empty input sends nothing and only prompts the user for a new name.
                if (name != null && !name.equals("")) {
                    String command = "";
                    command += name;
                    command += "\r\n";
                    // Goes out through sendData as raw text, not as a register packet: the name
                    // plus CR LF in the platform default charset, so "abc" becomes 61 62 63 0D 0A.
                    deviceModel.sendData(command.getBytes());
                    Toast.makeText(activity, getString(R.string.toast_Change_Name), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, getString(R.string.input_new_name), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void abolish() {

            }
        });
        // The dialog is shown through a FragmentManager, so with a plain Activity nothing appears.
        if(activity instanceof FragmentActivity)
            dialog.show(((FragmentActivity)activity).getSupportFragmentManager());
    }
    /*
     * 加速度校准.
     */
    public void accCali(){
        writeLockReg(0x01, 0x01);
        // Saves three seconds after the calibration command; the menu handler posts its
        // "Calibrated" toast with the same 3000 ms delay, so both run at about the same time.
        new Handler().postDelayed(new Runnable(){
            public void run() {
                saveReg();
            }
        }, 3000);
    }
    // 磁场校准
    public void startMagCali(){
        // Sends command 7 with no save; saving happens only in stopMagCali, after it writes 0 to
        // the same register.
        writeLockReg(0x01, 0x07);
    }
    // 磁场校准结束
    public void stopMagCali(){
        writeLockReg(0x01, 0x00);
        saveReg();
    }
    // 角度清零
    public void clearZAngle(){
        writeLockReg(0x01, 0x04);
        saveReg();
    }
    // 设置角度参考
    public void setRefAngle(){
        writeLockReg(0x01, 0x08);
        saveReg();
    }

    /**
     * 设置波特率
     * @param baudId 波特率Id ：1 4800 ,2 9600 ,3 19200 ,4 38400 ,5 57600
     */
    public void setBaud(int baudId){
        // The byte cast keeps only the low 8 bits; ids 1 to 5 pass unchanged, so id 2 gives data
        // bytes 02 00.
        writeLockReg(0x04, (byte)baudId);
        saveReg();
    }

    private void outputRate() {
        readReg(0x03);
        Toast.makeText(activity, getString(R.string.read_param),Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable(){
            public void run() {
                final String[] methods = { "","","","","","","","","","",""};

                new AlertDialog.Builder(activity)
                        .setTitle(getString(R.string.PleaseSelectTheReturnRate))
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setSingleChoiceItems(methods, outputRate - 1, new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog , int which) {
                                outputRate = which + 1;
                            }
                        })
                        .setPositiveButton(getString(R.string.end), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Writes the one-based value to register 0x03 after unlocking;
                                // picking the first item writes 1.
                                writeLockReg(0x03, outputRate);
                            }
                        })
                        .setNegativeButton(getString(R.string.abolish), null).show();
            }
        }, 1000);
    }


    private void myAddress() {
        readReg(0x1A);
        Toast.makeText(activity, getString(R.string.read_param),Toast.LENGTH_SHORT).show();
        new Handler().postDelayed(new Runnable(){
            public void run() {

                final AddressDialog dialog = AddressDialog.newInstance();
                dialog.setAddressDialogCallBack(new AddressDialog.AddressDialogCallBack() {
                    @Override
                    public void save(String text) {
                        // Integer.parseInt reads the text as base 10, so "80" writes 80, the same
                        // value as the 0x50 default; text that is not an integer throws
                        // NumberFormatException.
                        int inputValue = Integer.parseInt(text);
                        writeLockReg(0x1A, inputValue);
                        // Unlike the rate and algorithm dialogs, the address write is followed by
                        // saveReg.
                        saveReg();

                    }

                    @Override
                    public void back() {

                    }
                });
                dialog.setText(String.format("",address));

                // Shown only when the host is a FragmentActivity, because the dialog needs its
                // FragmentManager.
                if(activity instanceof FragmentActivity)
                    dialog.show(((FragmentActivity)activity).getSupportFragmentManager());

            }
        }, 1000);
    }

    private void ccSpeed() {
        final String[] methods = { "4800", "9600", "19200", "38400", "57600","","","",""};

        new AlertDialog.Builder(activity)
                .setTitle("")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setSingleChoiceItems(methods, iChipBaudSelect, new DialogInterface.OnClickListener(){

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        iChipBaudSelect = which;
                    }

                })

                .setPositiveButton("", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Turns the zero-based index into setBaud's one-based id: index 3,
                        // "38400", becomes id 4, sending FF AA 69 88 B5, then FF AA 04 04 00, then
                        // FF AA 00 00 00.
                        setBaud(iChipBaudSelect+1);
                    }
                })
                .setNegativeButton("", null).show();
    }


    /*
     *  解锁后向寄存器0x65写0，再转到OTA升级界面
     */
    public void DFUUpdate() {
        // Unlocks and writes 0 to register 0x65; startDFU runs 200 ms later, leaving that gap
        // between the write and closeDevice.
        writeLockReg(0x65, 0x00);
        new Handler().postDelayed(new Runnable(){
            public void run() {
                startDFU();
            }
        }, 200);
    }

    private void startDFU() {
        //跳转到升级界面
        deviceModel.closeDevice();
        // The device is closed before the external activity starts; the Intent names its target by
        // explicit package and class, and startActivity throws ActivityNotFoundException when no
        // such component is installed.
        Intent intent =new Intent(Intent.ACTION_MAIN);
        intent.setComponent(new ComponentName("no.nordicsemi.android.nrftoolbox","no.nordicsemi.android.nrftoolbox.SplashscreenActivity"));
        activity.startActivity(intent);
    }

    private void axis9MenuInit(){

        // Posted to the UI thread because it replaces the list's adapter and listener, while
        // buildView can be called from any thread.
        activity.runOnUiThread(()-> {

                    ExpandableListView expandableListView = binding.expandableLisView;
                    if (!groupList.isEmpty()) groupList.clear();
                    // The group and child order here fixes the positions the click switch below
                    // depends on; reordering items requires changing the switch to match.
                    groupList.add(getMenuGroup(
                            getString(R.string.system),
                            new String[]{
                                    getString(R.string.Resume_out_of_the_factory),
                                    getString(R.string.algorithm),
                                    getString(R.string.Installation_direction)
                            }));

                    groupList.add(getMenuGroup(
                            getString(R.string.calibration),
                            new String[]{
                                    getString(R.string.Add_calibration),
                                    getString(R.string.Magnetic_field_calibration),
                                    getString(R.string.Magnetic_field_calibration_finish),
                                    getString(R.string.Z_axis_angle_to_zero),
                                    getString(R.string.Setting_angle_reference)
                            }));

                    groupList.add(getMenuGroup(
                            getString(R.string.Range),
                            new String[]{
                                    getString(R.string.bandwidth)
                            }));

                    groupList.add(getMenuGroup(
                            getString(R.string.Signal_communication),
                            new String[]{
                                    getString(R.string.retrieval_rate),
                                    getString(R.string.address),
                                    getString(R.string.baudrate)
                            }));

                    // A new adapter is created on each rebuild instead of refreshing the previous
                    // one.
                    adapter = new ExLisViewAdapter(activity, groupList);

                    expandableListView.setAdapter(adapter);
                    // Passing null removes the default expand and collapse indicator from group
                    // rows.
                    expandableListView.setGroupIndicator(null);

                    expandableListView
                            .setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                @Override
                                public boolean onChildClick(ExpandableListView parent, View v,
                                                            int groupPosition, int childPosition, long id) {
                                    // Dispatch goes by position only: group 0 is system, 1 is
                                    // calibration and 3 is communication; positions with no
                                    // matching case fall through without an action.
                                    switch (groupPosition) {
                                        case 0:
                                            switch (childPosition) {
                                                case 0:
                                                    restore();
                                                    break;
                                                case 1:
                                                    algrithmSet();
                                                    break;
                                                case 2:
                                                    setDirection();
                                                    break;
                                                case 3:
                                                    ChangeDeviceName();
                                                    break;
                                                case 4:
                                                    DFUUpdate();
                                                    break;
                                            }
                                            break;
                                        case 1:
                                            switch (childPosition) {
                                                case 0:
                                                    accCali();
                                                    // Toasts use the application context, so they are
                                                    // not tied to this view's lifetime.
                                                    Toast.makeText(getApplicationContext(), getString(R.string.Calibrating), Toast.LENGTH_LONG).show();
                                                    new Handler().postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            Toast.makeText(getApplicationContext(), getString(R.string.Calibrated), Toast.LENGTH_SHORT).show();
                                                        }
                                                    }, 3000);
                                                    break;
                                                case 1:
                                                    startMagCali();
                                                    Toast.makeText(getApplicationContext(), getString(R.string.toastCali), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 2:
                                                    stopMagCali();
                                                    Toast.makeText(getApplicationContext(), getString(R.string.toastCaliFinish), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 3:
                                                    clearZAngle();
                                                    Toast.makeText(getApplicationContext(), getString(R.string.toastCaliFinish), Toast.LENGTH_LONG).show();
                                                    break;
                                                case 4:
                                                    setRefAngle();
                                                    Toast.makeText(getApplicationContext(), getString(R.string.toastCaliFinish), Toast.LENGTH_LONG).show();
                                                    break;
                                            }
                                            break;

                                        case 3:
                                            switch (childPosition) {
                                                case 0:
                                                    outputRate();
                                                    break;
                                                case 1:
                                                    myAddress();
                                                    break;
                                                case 2:
                                                    ccSpeed();
                                                    break;

                                            }
                                            break;
                                    }
                                    // Returns true for every child click, marking it as handled.
                                    return true;

                                }

                            });
                }
        );
    }

    /**
     * Builds one group with a child per name, in array order; an empty array gives a group with an
     * empty child list.
     */
    private GroupBeen getMenuGroup(String groupName, String[] childName) {
        GroupBeen group = new GroupBeen();
        List<ChildBeen> childList = new ArrayList<>();
        group.setName(groupName);
        for (int i = 0; i < childName.length; i++) {
            ChildBeen child = new ChildBeen();
            child.setName(childName[i]);
            childList.add(child);
        }
        group.setChildList(childList);
        return group;
    }

    // Method translator
    private String getString(int res) {
        return activity.getString(res);
    }
    /**
     * Both helpers resolve through the activity stored by initView, so they can be used only after
     * construction.
     */
    private Context getApplicationContext(){
        return activity.getApplicationContext();
    }
}
