package com.dortatra.app.modular.dataview.views.entity;

import com.dortatra.app.modular.dataview.entity.DataViewOption;

import java.util.ArrayList;
import java.util.List;

/**
 * The tabs of ContainerView, in display order. Callers add to the returned list.
 */
public class ContainerViewOption {

    private List<DataViewOption> dataViewOptionList = new ArrayList<>();

    public List<DataViewOption> getDataViewOptionList() {
        return dataViewOptionList;
    }
}
