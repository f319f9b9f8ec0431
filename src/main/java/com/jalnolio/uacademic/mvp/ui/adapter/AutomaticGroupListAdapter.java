/*
 * Adapts a list of CompositeData entries for an adapter view that uses getView and getCount. Each
 * entry is drawn as a title row or a person row from one item_drag_person layout. The list goes to
 * the DragListAdapter superclass and is also kept here, because getView, getCount and getItem read
 * this copy; setData updates both and redraws. getView reuses rows through a ViewHolder stored in
 * each view's tag.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CompositeData;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.adapter.base.DragListAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AutomaticGroupListAdapter extends DragListAdapter {
    /**
     * Same list reference that is passed to super; setData must keep the two in step.
     */
    private List<CompositeData> compositeDatas;
    private Context context;

    public AutomaticGroupListAdapter(Context context, List<CompositeData> compositeDatas) {
        super(context, compositeDatas);
        this.context = context;
        this.compositeDatas = compositeDatas;
    }

    @Override
    public void setData(List arrayTitles) {
        super.setData(arrayTitles);
        // The raw List is stored as List<CompositeData> without a check, so callers must pass
        // CompositeData items or getView fails with a ClassCastException.
        this.compositeDatas = arrayTitles;
        notifyDataSetChanged();

    }

    @Override
    public View getView(int position,View convertView,ViewGroup parent){
        ViewHolder viewHolder;
        if(convertView == null){
            viewHolder =new ViewHolder();
            // Inflated with a null parent, so the list's layout params are not applied to the row
            // root.
            convertView =  LayoutInflater.from(context).inflate(R.layout.item_drag_person,null);
            viewHolder.line_title = (LinearLayout) convertView.findViewById(R.id.line_title);
            viewHolder.line_person = (LinearLayout) convertView.findViewById(R.id.line_person);
            viewHolder.user_avatar = (CircleImageView) convertView.findViewById(R.id.user_avatar);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.iv = (ImageView) convertView.findViewById(R.id.iv);
            // The holder is kept in the tag so that a recycled convertView skips the findViewById
            // lookups.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }

        CompositeData compositeData = compositeDatas.get(position);

        // Each branch sets the visibility of both sections and of iv, because the convertView may
        // last have shown the other kind of entry.
        if (compositeData.isTitle()) {
            viewHolder.tv_title.setText(compositeData.getTitle());
            viewHolder.line_title.setVisibility(View.VISIBLE);
            viewHolder.line_person.setVisibility(View.GONE);
            viewHolder.iv.setVisibility(View.GONE);
        } else {
            viewHolder.line_person.setVisibility(View.VISIBLE);
            viewHolder.line_title.setVisibility(View.GONE);
            viewHolder.iv.setVisibility(View.VISIBLE);
            viewHolder.tv_name.setText(compositeData.getData().getName());
            // A fresh UserPresenter per row receives the user's id and the avatar view.
            UserPresenter userPresenter = new UserPresenter(null);
            userPresenter.getUserByID(compositeData.getData().getId().getId(), viewHolder.user_avatar);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return compositeDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return compositeDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so an item's id changes when it moves.
        return position;
    }

    static class ViewHolder{
        LinearLayout line_title ;
        LinearLayout line_person;
        CircleImageView user_avatar;
        TextView tv_title;
        TextView tv_name;
        ImageView iv;
    }
}
