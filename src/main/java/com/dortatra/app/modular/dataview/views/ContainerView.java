/*
 * Shows a row of tab buttons above a content area, one button per data view, and switches tabs on
 * button clicks or on the swipes inherited from BCustomerLinearLayout. On attach it registers a
 * broadcast receiver, posts the tab build to the UI thread and starts a background loop that calls
 * onAutoUpdate on each data view about every 100 ms. On detach it unregisters the receiver, stops
 * the loop and removes itself as observer from every device model. Device changes arrive through
 * update, which forwards the model to all data views. dataViewList is shared between the UI
 * thread, the loop thread and observer callbacks, so its clearing, additions and both update loops
 * lock on it.
 */
package com.dortatra.app.modular.dataview.views;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.dortatra.app.R;
import com.dortatra.app.databinding.ViewContainerBinding;
import com.dortatra.app.modular.dataview.entity.DataViewOption;
import com.dortatra.app.modular.dataview.interfaces.IDataView;
import com.dortatra.app.modular.dataview.roles.titsensor.TitSensorDataViewLayout;
import com.dortatra.app.modular.dataview.roles.titsensor.entity.TitSensorDataViewOption;
import com.dortatra.app.modular.dataview.views.entity.ContainerViewOption;
import com.dortatra.app.modular.dataview.views.utils.ViewConfigUtils;
import com.dortatra.witsdk.modular.broadcast.InvokeMethodBroadcastReceiver;
import com.dortatra.witsdk.modular.sensor.device.DeviceModel;
import com.dortatra.witsdk.modular.sensor.device.DeviceModelManager;
import com.dortatra.witsdk.modular.sensor.device.interfaces.IListenKeyUpdateObserver;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

/**
 * 以标签页的形式展现
 */
public class ContainerView extends BCustomerLinearLayout implements IListenKeyUpdateObserver {
    private static String LogTag = "ContainerView";

    private Activity activity;
    private ViewContainerBinding binding;
    /**
     * Volatile so that the false written by stopAutoUpdate on the UI thread is seen by the loop
     * thread, which then exits after at most one more pass.
     */
    private volatile boolean bolAutoUpdate;

    /**
     * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so attaches and
     * detaches must come in pairs.
     */
    private BroadcastReceiver deviceClientBroadcastReceiver = new InvokeMethodBroadcastReceiver(this, "DeviceService.BROADCAST_CLIENT", "action");
    private DeviceModelManager deviceModelManager = DeviceModelManager.getInstance();

    /**
     * One data view per tab in tab order; index i here matches button i in titleButtonList and the
     * index passed by that button's click.
     */
    private List<IDataView> dataViewList = new ArrayList<>();
    /**
     * The tab that swipes move from; only setVisibilityView changes it.
     */
    private int currentIndex = 0;
    private List<Button> titleButtonList = new ArrayList<>();

    public ContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // The cast requires an Activity context; the activity supplies the theme, strings, UI
        // thread and receiver registration.
        activity = (Activity) context;
        // Passing this view as parent with attach set to true puts the inflated layout inside this
        // view, where titleLayout and contentLayout are reached through the binding.
        binding = ViewContainerBinding.inflate(LayoutInflater.from(context), this, true);

        // A right swipe shows the previous tab, a left swipe the next one.
        setOnGestureChangeListener(new OnGestureChangeListener() {

            @Override
            public void scrollRight() {
                lastVisibilityView();
            }

            @Override
            public void scrollLeft() {
                nextVisibilityView();
            }
        });
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction("DeviceService.BROADCAST_CLIENT");
        // Not exported, so broadcasts from other apps do not reach the receiver.
        ContextCompat.registerReceiver(activity, deviceClientBroadcastReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The build is only posted, so the tabs appear after this method returns, and the loop
        // started next may run while dataViewList is still empty.
        buildView();
        startAutoUpdate();
        Log.d(LogTag, "初始化view");
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        activity.unregisterReceiver(deviceClientBroadcastReceiver);

        stopAutoUpdate();
        // Walks every model the manager knows, matching bindingDevice, which registered on every
        // model whether opened or not.
        unbindingDevice();
        Log.d(LogTag, "销毁view");
    }

    private void buildView() {
        // The new thread only hands the work to the UI thread; all view changes in toBuildView run
        // there.
        new Thread(() -> activity.runOnUiThread(() -> {
            try {
                toBuildView();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        })).start();
    }

    private void toBuildView() throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {
        // A build posted before a detach has nothing to show, and its observers would stay.
        if (!isAttachedToWindow()) return;
        // An earlier attach built the tabs already: they are built anew, not appended.
        binding.titleLayout.removeAllViews();
        binding.contentLayout.removeAllViews();
        synchronized (dataViewList) {
            dataViewList.clear();
        }
        titleButtonList.clear();
        // The option list fixes the tab order: dashboard, then acceleration, gyro, angle and
        // magnetic charts.
        ContainerViewOption containerViewOption = getContainerViewOption();
        List<DataViewOption> dataViewOptionList = containerViewOption.getDataViewOptionList();

        // Only opened models are given to the views for their first load, while bindingDevice
        // observes all models.
        List<DeviceModel> deviceModelList = getDeviceModelList();

        // Observers are registered before any view exists; updates arriving during the loop reach
        // only the views already added to dataViewList.
        bindingDevice();

        for (int i = 0; i < dataViewOptionList.size(); ++i) {
            DataViewOption dataViewOption = dataViewOptionList.get(i);
            String tabName = dataViewOption.getTabName();
            IDataView dataView = getDataView(dataViewOption);
            View dataViewLayout = (View) dataView;
            // Hidden at first, and not yet added to contentLayout; setVisibilityView adds it on
            // first display, so a tab that is never chosen is never laid out.
            dataViewLayout.setVisibility(GONE);

            //添加按钮
            Button button = (Button) LayoutInflater.from(activity).inflate(R.layout.view_container_button, null, true);
            button.setText(tabName);
            // The click lambda needs an effectively final copy of i; tab 2's button always calls
            // setVisibilityView(2).
            final int idx = i;
            button.setOnClickListener(v -> {
                setVisibilityView(idx);
            });
            binding.titleLayout.addView(button);

            // The view loads its data before it joins dataViewList, so update and onAutoUpdate
            // reach it only after its first load.
            dataView.loadData(deviceModelList);
            synchronized (dataViewList) {
                dataViewList.add(dataView);
            }
            titleButtonList.add(button);
        }

        //默认显示第一个
        setVisibilityView(0);
    }

    /**
     * Filters into a new list, so the manager's list is left as it is; with no opened model the
     * views load an empty list.
     */
    private List<DeviceModel> getDeviceModelList() {
        List<DeviceModel> deviceModelList = new ArrayList<>();
        List<DeviceModel> allByList = deviceModelManager.getAllByList();
        for (int i = 0; i < allByList.size(); ++i) {
            DeviceModel deviceModel = allByList.get(i);
            if (deviceModel.isOpen()) {
                deviceModelList.add(deviceModel);
            }
        }
        return deviceModelList;
    }

    private void bindingDevice() {
        List<DeviceModel> deviceModelList = deviceModelManager.getAllByList();
        for (int i = 0; i < deviceModelList.size(); ++i) {
            DeviceModel deviceModel = deviceModelList.get(i);
            deviceModel.registerListenKeyUpdateObserver(this);
        }
    }

    private void unbindingDevice() {
        List<DeviceModel> deviceModelList = deviceModelManager.getAllByList();
        for (int i = 0; i < deviceModelList.size(); ++i) {
            DeviceModel deviceModel = deviceModelList.get(i);
            deviceModel.removeListenKeyUpdateObserver(this);
        }
    }

    @Override
    public void update(DeviceModel deviceModel) {
        synchronized (dataViewList) {
            for (int i = 0; i < dataViewList.size(); ++i) {
                IDataView dataView = dataViewList.get(i);
                dataView.onRealUpdate(deviceModel);
            }
        }
    }

    /**
     * 设置所有inner view的显示状态
     */
    private void setVisibilityView(int index) {
        for (int i = 0; i < dataViewList.size(); ++i) {
            IDataView dataView = dataViewList.get(i);
            Button button = titleButtonList.get(i);

            View dataViewLayout = (View) dataView;
            if (i == index) {
                dataViewLayout.setVisibility(VISIBLE);

                currentIndex = index;

                TypedValue value = new TypedValue();
                // Resolves the theme attribute into value, whose data field then holds the colour
                // integer.
                activity.getTheme().resolveAttribute(R.attr.colorSecondary, value, true);
                button.setBackgroundColor(value.data);

                //移至到content层，渲染界面
                if (binding.contentLayout.indexOfChild(dataViewLayout) == -1) {
                    binding.contentLayout.addView(dataViewLayout);
                }
            } else {
                dataViewLayout.setVisibility(View.GONE);

                TypedValue value = new TypedValue();
                activity.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
                button.setBackgroundColor(value.data);
            }
        }
    }

    /**
     * 显示上一个view
     */
    private void lastVisibilityView() {
        int idx = currentIndex - 1;
        // Clamped at 0: a right swipe on the first tab shows the first tab again.
        if (idx < 0) {
            idx = 0;
        }
        setVisibilityView(idx);
    }

    /**
     * 显示下一个view
     */
    private void nextVisibilityView() {
        int lastIdx = dataViewList.size() - 1;
        int idx = currentIndex + 1;
        // With five tabs lastIdx is 4, so a left swipe on tab 4 stays on 4; with no tabs idx
        // becomes -1 and setVisibilityView changes nothing.
        if (idx > lastIdx) {
            idx = lastIdx;
        }
        setVisibilityView(idx);
    }

    /**
     * The view type must have a public constructor taking Context, AttributeSet and
     * DataViewOption; it is called with the activity, no attributes and the option. The result is
     * null for a null option or when construction throws.
     */
    private IDataView getDataView(DataViewOption option) {
        if (option == null) return null;
        Class<? extends IDataView> viewType = option.getDataViewType();
        IDataView dataView = null;
        try {
            dataView = viewType.getConstructor(Context.class, AttributeSet.class, DataViewOption.class).newInstance(activity, null, option);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return dataView;
    }

    /**
     * Creates fresh option objects on each build, with tab names taken from the activity's string
     * resources.
     */
    private ContainerViewOption getContainerViewOption() {
        ContainerViewOption containerViewOption = new ContainerViewOption();
        List<DataViewOption> dataViewOptionList = containerViewOption.getDataViewOptionList();

        //数据面板
        TitSensorDataViewOption titSensorDataViewOption = new TitSensorDataViewOption();
        titSensorDataViewOption.setTabName(activity.getString(R.string.TitleDashboard));
        titSensorDataViewOption.setDataViewType(TitSensorDataViewLayout.class);
        dataViewOptionList.add(titSensorDataViewOption);

        //动态数据图表
        dataViewOptionList.add(ViewConfigUtils.getAccChart(activity));
        dataViewOptionList.add(ViewConfigUtils.getGyroChart(activity));
        dataViewOptionList.add(ViewConfigUtils.getAngleChart(activity));
        dataViewOptionList.add(ViewConfigUtils.getMagChart(activity));

        return containerViewOption;
    }

    /**
     * inner view自动更新
     */
    private void startAutoUpdate() {
        bolAutoUpdate = true;
        new Thread(() -> {
            while (bolAutoUpdate) {
                try {
                    // An interrupt only shortens the wait; the loop goes on while bolAutoUpdate
                    // stays true.
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                synchronized (dataViewList) {
                    for (int i = 0; i < dataViewList.size(); ++i) {
                        dataViewList.get(i).onAutoUpdate();
                    }
                }
            }
        }).start();
    }

    private void stopAutoUpdate() {
        // The thread sees this only at its next check, so one more pass can run after detach.
        bolAutoUpdate = false;
    }

    public void actionDeviceChange(Bundle bundle) {
    }
}
