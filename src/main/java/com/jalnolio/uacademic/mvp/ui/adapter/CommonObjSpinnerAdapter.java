package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;

import java.util.ArrayList;

/**
 * Spinner rows showing each CommonObj's name. Row i is element i of the caller's list, which is
 * kept (not copied), so the caller refills it and calls notifyDataSetChanged().
 */
public class CommonObjSpinnerAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CommonObj> commonObjs;

    public CommonObjSpinnerAdapter(Context context, ArrayList<CommonObj> commonObjs) {
        this.context = context;
        this.commonObjs = commonObjs;
    }

    @Override
    public int getCount() {
        return commonObjs == null ? 0 : commonObjs.size();
    }

    @Override
    public Object getItem(int position) {
        return commonObjs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spinner_item, parent, false);
        }
        ((TextView) convertView).setText(commonObjs.get(position).getName());
        return convertView;
    }
}
