/*
 * Adapter for a list of strings that borrows ListDropDownTwoAdapter's row layout and ViewHolder.
 * One stored position, 0 until setCheckItem changes it, decides which row shows the tick image and
 * the highlight colours. setCheckItem redraws all rows, so the old highlight goes away.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.widget.ScrollTextView;

import java.util.List;

/**
 * Drop-down list of plain strings (the levels of the drill-downs). The row at the position given
 * to setCheckItem is highlighted the way ListDropDownTwoAdapter highlights its selected row.
 */
public class ListDropDownAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;
    private int checkItemPosition = 0;// 选中的Item

    public ListDropDownAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * There is no range check: a position outside the list leaves every row unhighlighted, since
     * no row position equals it.
     */
    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There is no null guard here, so the constructor must be given a non-null list.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListDropDownTwoAdapter.ViewHolder viewHolder;
        // Reused rows carry their holder in the view tag, so the lookups below run once per
        // inflated row.
        if (convertView != null) {
            viewHolder = (ListDropDownTwoAdapter.ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down_two, null);
            viewHolder = new ListDropDownTwoAdapter.ViewHolder(convertView);
            viewHolder.mText = (ScrollTextView) convertView.findViewById(R.id.text);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.line_choice = (LinearLayout) convertView.findViewById(R.id.line_choice);
            convertView.setTag(viewHolder);
        }
        viewHolder.mText.setText(list.get(position));
        // Both branches set the image visibility, the background and the text colour, so a
        // recycled row never keeps the other row's state.
        if (position == checkItemPosition) {
            viewHolder.img.setVisibility(View.VISIBLE);
            viewHolder.line_choice.setBackgroundColor(context.getResources().getColor(R.color.two_choice_on));
            viewHolder.mText.setTextColor(Color.parseColor("#5C96FF"));
        } else {
            viewHolder.img.setVisibility(View.GONE);
            viewHolder.mText.setTextColor(Color.parseColor("#427AAB"));
            viewHolder.line_choice.setBackgroundColor(context.getResources().getColor(R.color.choice_on));
        }
        return convertView;
    }
}
