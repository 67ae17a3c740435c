/*
 * Holds one LiveData string that the constructor sets to fixed text; getText exposes it read-only.
 */
package com.dortatra.app.fragments;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CloudViewModel extends ViewModel {

    private final MutableLiveData<String> mText;

    public CloudViewModel() {
        mText = new MutableLiveData<>();
        // setValue is used, so the view model must be created on the main thread.
        mText.setValue("This is dashboard fragment");
    }

    public LiveData<String> getText() {
        return mText;
    }
}
