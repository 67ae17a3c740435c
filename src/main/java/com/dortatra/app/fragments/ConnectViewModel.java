/*
 * Holds the scan state as a Boolean LiveData with no initial value, so observers receive nothing
 * until a value is set.
 */
package com.dortatra.app.fragments;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class ConnectViewModel extends ViewModel {

    private final MutableLiveData<Boolean> searching = new MutableLiveData<>();

    public LiveData<Boolean> getSearching() {
        return searching;
    }
}
