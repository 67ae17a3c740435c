/*
 * Option whose constructor sets dataViewType to TitSensorDataViewLayout, the class that shows this
 * data view.
 */
package com.dortatra.app.modular.dataview.roles.titsensor.entity;

import com.dortatra.app.modular.dataview.entity.DataViewOption;
import com.dortatra.app.modular.dataview.roles.titsensor.TitSensorDataViewLayout;

public class TitSensorDataViewOption extends DataViewOption {
    public TitSensorDataViewOption() {
        this.dataViewType = TitSensorDataViewLayout.class;
    }
}
