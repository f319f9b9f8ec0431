/*
 * Placeholder fragment that only inflates fragment_default. newInstance takes no arguments.
 */
package com.jalnolio.uacademic.mvp.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalnolio.uacademic.R;

/**
 * 首页未选择评分项时的占位页
 */
public class DefaultFragment extends Fragment {

    public static DefaultFragment newInstance() {
        return new DefaultFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view itself.
        return inflater.inflate(R.layout.fragment_default, container, false);
    }
}
