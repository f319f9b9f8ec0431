/*
 * Shows Course entities in item_course rows. The owner hands over its list through
 * notifyDataSetChanged(List), and each bind writes the name, description and formatted creation
 * time into a ViewHolder whose three TextViews ButterKnife fills.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Course;
import com.jalnolio.uacademic.mvp.ui.adapter.base.BaseAdapter;
import com.jalnolio.uacademic.utils.MyUtil;

import java.util.Date;
import java.util.List;

/**
 * 课程列表 adapter: course name, description and creation time. Rows come from the list passed to
 * notifyDataSetChanged(List).
 */
public class CourseListAdapter extends BaseAdapter<CourseListAdapter.ViewHolder> {

    /**
     * Null until the first notifyDataSetChanged(List); getItemCount reports that as zero rows.
     */
    private List<Course> mDataList;

    public CourseListAdapter(Context context) {
        super(context);
    }

    /**
     * Keeps the caller's list itself rather than a copy, then redraws every row.
     */
    public void notifyDataSetChanged(List<Course> dataList) {
        mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with parent but not attached, so its layout params come from the
        // RecyclerView, which adds the row itself.
        return new ViewHolder(getInflater().inflate(R.layout.item_course, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The position is within mDataList because getItemCount reads the same list.
        Course course = mDataList.get(position);
        holder.tvCourseName.setText(course.getCourse_name());
        holder.tvDescribe.setText(course.getDescribe());
        // A missing date clears the text, so a recycled row does not keep another course's time.
        if (course.getCreate_date() != null) {
            holder.tvCreaterTime.setText(MyUtil.getTime(new Date(course.getCreate_date().getDate())));
        } else {
            holder.tvCreaterTime.setText("");
        }
    }

    /**
     * The fields stay non-private because the ButterKnife binding class assigns and clears them
     * directly.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_course_name)
        TextView tvCourseName;
        @BindView(R.id.tv_describe)
        TextView tvDescribe;
        @BindView(R.id.tv_creater_time)
        TextView tvCreaterTime;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
