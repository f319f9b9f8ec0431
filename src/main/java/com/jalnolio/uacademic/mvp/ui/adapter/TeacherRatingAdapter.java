/*
 * Shows other teachers' scores, one row each, with the teacher's name put into a text template
 * from the row layout. Each holder reads the name view's layout text once and keeps it, and every
 * bind replaces "xxx" in that copy with the current name. The score is formatted with a shared
 * one-decimal DecimalFormat.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 老师评分 Adapter
 */

public class TeacherRatingAdapter extends RecyclerView.Adapter<TeacherRatingAdapter.TeacherViewHolder> {

    private Context context;
    private ArrayList<OidCommonObj> otherTeachers;
    /**
     * "0.#" prints at most one decimal and drops a zero fraction: 4.0 becomes "4" and 4.56 becomes
     * "4.6".
     */
    private static DecimalFormat df = new DecimalFormat("0.#");

    public TeacherRatingAdapter(Context context,ArrayList<OidCommonObj> otherTeachers){
        this.context = context;
        this.otherTeachers = otherTeachers;
    }


    @Override
    public TeacherViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_teacher_rating,parent,false);
        return new TeacherViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TeacherViewHolder holder, int position) {
        // The empty default keeps a null name from reaching String.replace, which would throw a
        // NullPointerException.
        String otherTeacherName = "";
        if (otherTeachers.get(position).getName() != null) {
            otherTeacherName = otherTeachers.get(position).getName();
        }
        // Works from the saved template, not from tvName's current text, so a recycled row still
        // finds the placeholder after an earlier name replaced it.
        holder.tvName.setText(holder.nameTemplate.replace("xxx",otherTeacherName));
        holder.tvScore.setText(df.format(otherTeachers.get(position).getScore()));
    }

    @Override
    public int getItemCount() {
        return otherTeachers.size();
    }

    class TeacherViewHolder extends RecyclerView.ViewHolder{

        private TextView tvName;
        private TextView tvScore;
        // Layout text with the "xxx" placeholder, kept so recycled holders can be filled again
        private String nameTemplate;

        public TeacherViewHolder(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvScore = (TextView) itemView.findViewById(R.id.tv_score);
            // Read in the constructor, before any bind has changed tvName's text, so the layout's
            // placeholder is still there.
            nameTemplate = tvName.getText().toString();
        }
    }
}
