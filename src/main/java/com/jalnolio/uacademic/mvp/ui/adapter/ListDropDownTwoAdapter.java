/*
 * Backs a drop-down list of CommonObj entries shown in item_default_drop_down_two rows. The id
 * string marks the selected entry. getView gives every row whose getId equals it an icon, a
 * background and a text colour, and other rows a plain look. tempPosition holds the index of the
 * last entry matching that id. The constructor and reFresh compute it, and getTempPosition and
 * getSelectPosition return it. ViewHolder caches a row's three views in the row's tag, so recycled
 * rows skip the lookups.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.widget.ScrollTextView;

import java.util.ArrayList;
import java.util.List;

public class ListDropDownTwoAdapter extends BaseAdapter{
    private Activity context;
    private List<CommonObj> commonObjs = new ArrayList<>();
    private int checkItemPosition = 0;// 选中的Item
    private int tempPosition = 0;
    /**
     * Selected id. A null or empty value matches no entry, so no row is highlighted and
     * tempPosition is left unchanged.
     */
    private String id;

    /**
     * Replaces only the list. Unlike reFresh, it recomputes neither id nor tempPosition.
     */
    public void setCommonObjs(List<CommonObj> commonObjs) {

        this.commonObjs = commonObjs;
        notifyDataSetChanged();
    }

    public ListDropDownTwoAdapter(Activity context, List<CommonObj> commonObjs, String id) {
        this.context = context;
        this.commonObjs = commonObjs;
        this.id=id;
        // Scans all entries without stopping, so with duplicate ids the last match wins. For
        // example, ids [a, b, a] with id "a" give tempPosition 2. With no match, tempPosition
        // keeps its initial 0.
        for(int i=0;i<commonObjs.size();i++){
            if(!TextUtils.isEmpty(id)){
                if(id.equals(commonObjs.get(i).getId())){
                    setTempPosition(i);
                }
            }

        }
    }

    public void setCheckItem(int position) {
        checkItemPosition = position;
        notifyDataSetChanged();
    }

    public int getTempPosition() {
        return tempPosition;
    }

    /**
     * Only stores the index and requests no redraw, because getView does not read tempPosition.
     */
    public void setTempPosition(int tempPosition) {
        this.tempPosition = tempPosition;
    }
    @Override
    public int getCount() {
        return commonObjs.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row index itself serves as the stable id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in the tag set below, so inflation and
        // findViewById run only for new rows.
        if (convertView != null) {
            viewHolder = (ViewHolder) convertView.getTag();
        }else {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_default_drop_down_two,null);
            viewHolder = new ViewHolder(convertView);
            viewHolder.mText = (ScrollTextView) convertView.findViewById(R.id.text);
            viewHolder.img = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.line_choice = (LinearLayout) convertView.findViewById(R.id.line_choice);
            convertView.setTag(viewHolder);
        }
        viewHolder.mText.setText(commonObjs.get(position).getName());
        // isEmpty is checked first, so a null id never reaches equals.
        if (!TextUtils.isEmpty(id) && id.equals(commonObjs.get(position).getId())){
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

    public int getSelectPosition() {
        return tempPosition;
    }

    public static class ViewHolder{
        public ScrollTextView mText;
        public ImageView img;
        public LinearLayout line_choice;

        public ViewHolder(View convertView) {

        }
    }
    /**
     * Replaces list and id together, then recomputes tempPosition with the same last-match rule as
     * the constructor and redraws.
     */
    public void reFresh(List<CommonObj> commonObjs,String id) {
        this.commonObjs = commonObjs;
        this.id=id;
        // Defaults to the first item unless a matching id is found
        setTempPosition(0);
        for (int i = 0; i < commonObjs.size(); i++) {
            if (!TextUtils.isEmpty(id) && id.equals(commonObjs.get(i).getId())) {
                setTempPosition(i);
            }
        }
        notifyDataSetChanged();
    }
}
