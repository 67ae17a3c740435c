package com.dortatra.app.modular.dataview.entity;

import com.dortatra.app.modular.dataview.interfaces.IDataView;

/**
 * One tab of ContainerView: the button text and the view class that renders the page.
 */
public class DataViewOption {

    protected String tabName;

    /**
     * Set by each subclass's constructor. ContainerView builds it through its (Context,
     * AttributeSet, DataViewOption) constructor.
     */
    protected Class<? extends IDataView> dataViewType;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    public Class<? extends IDataView> getDataViewType() {
        return dataViewType;
    }

    public void setDataViewType(Class<? extends IDataView> dataViewType) {
        this.dataViewType = dataViewType;
    }
}
