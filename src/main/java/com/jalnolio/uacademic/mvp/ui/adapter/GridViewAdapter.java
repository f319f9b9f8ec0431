/*
 * Backs a grid of image tiles followed by one add tile. Paths starting with "http" load without a
 * fallback, and other paths get default_img as a fallback. Once there are exactly eight images the
 * add tile is dropped.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.utils.GlideLoad;

import java.util.List;

public class GridViewAdapter extends BaseAdapter {
    private List<String> mList;
    private Context mContext;

    public GridViewAdapter(Context context, List<String> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // Tile counts: a null list gives 1 (only the add tile), 3 images give 4, 8 images give 8.
        if (mList == null) {
            return 1;
        } else if (mList.size() == 8) {
            return 8;
        } else {
            return mList.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // Positions match the images, as in getView. With 3 images, position 0 returns the first
        // image and position 3, the add tile, returns null.
        if (mList != null && mList.size() == 8) {
            return mList.get(position);
        } else if (mList != null && (position >= 0) && (position < mList.size())) {
            return mList.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated for every position and convertView is ignored, so no holder is
        // needed.
        View view = View.inflate(mContext, R.layout.item_img, null);
        ImageView imageIv = view.findViewById(R.id.item_meeting_img);
        if (isShowAddItem(position)) {
            imageIv.setImageResource(R.drawable.btn_add_pic);
        } else {
            String imgPath = mList.get(position);
            if (imgPath.startsWith("http")) {
                GlideLoad.glideIntoView(imgPath, imageIv);
            } else {
                GlideLoad.glideIntoView(imgPath, imageIv, R.mipmap.default_img);
            }
        }

        return view;
    }

    /**
     * The add tile sits just after the last image: with 3 images, position 3. With 8 images the
     * count is 8, so position 8 is never requested.
     */
    private boolean isShowAddItem(int position) {
        int size = mList == null ? 0 : mList.size();
        return position == size;
    }
}
