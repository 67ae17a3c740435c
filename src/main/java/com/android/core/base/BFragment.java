/*
 * Abstract fragment base that records its class's simple name and a layout inflater in onCreate.
 * It then builds its view through an Annotation4View, whose initContainer inflates the given
 * layout id into container without attaching it and keeps the result as rootView.
 */
package com.android.core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BFragment extends Fragment {

    protected String TAG = "";
    protected LayoutInflater mInflater;
    protected View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TAG = this.getClass().getSimpleName();
        // onCreateView uses this mInflater rather than its inflater argument, so onCreate must run
        // first.
        mInflater = getLayoutInflater(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Annotation4View view = new Annotation4View(this, mInflater) {
            @Override
            public View initContainer(int rootLayoutId) {
                rootView = layoutInflater.inflate(rootLayoutId, container, false);
                return rootView;
            }
        };
        return view.prepareViews();
    }
}
