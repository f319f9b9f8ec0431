/*
 * Shows a RecyclerView list of CompositeData entries, each either a group title row or a person
 * row. getItemViewType picks TITLE or PERSON from isTitle, but every holder inflates the same
 * item_drag_person layout. onBindViewHolder therefore decides what appears by toggling the title
 * and person sections. refreashData swaps the backing list and redraws everything; the list from
 * the constructor or refreashData is read directly, with no copy taken here.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.CompositeData;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AutoGroupAdapter extends RecyclerView.Adapter<AutoGroupAdapter.AutoGroupViewHolder> {

    /**
     * View type values returned by getItemViewType; onCreateViewHolder tests only for PERSON.
     */
    public static final int TITLE = 1;

    public static final int PERSON = 0;

    private List<CompositeData> compositeDatas;
    private final Context context;

    public AutoGroupAdapter(Context context, List<CompositeData> compositeDatas) {
        this.context = context;
        this.compositeDatas = compositeDatas;
    }

    @Override
    public AutoGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Both view types inflate the same layout, so any holder can be rebound to either kind of
        // entry.
        if (viewType == PERSON) {
            view = LayoutInflater.from(context).inflate(R.layout.item_drag_person, parent, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_drag_person, parent, false);
        }
        return new AutoGroupViewHolder(view);
    }

    @Override
    public int getItemViewType(int position) {
        return compositeDatas.get(position).isTitle() ? TITLE : PERSON;
    }

    @Override
    public void onBindViewHolder(final AutoGroupViewHolder holder, int position) {
        CompositeData compositeData = compositeDatas.get(position);
        // Visibility is set in both branches because a recycled holder may still show the sections
        // of the other kind of entry.
        if (compositeData.isTitle()) {
            holder.tvTitle.setText(compositeData.getTitle());
            holder.lineTitle.setVisibility(View.VISIBLE);
            holder.linePerson.setVisibility(View.GONE);

            holder.iv.setVisibility(View.GONE);
        } else {
            holder.linePerson.setVisibility(View.VISIBLE);
            holder.lineTitle.setVisibility(View.GONE);
            holder.tvName.setText(compositeData.getData().getName());

            // A new UserPresenter is made on every bind; it receives the user's id and the avatar
            // view.
            UserPresenter userPresenter = new UserPresenter(null);
            userPresenter.getUserByID(compositeData.getData().getId().getId(), holder.userAvatar);
        }
    }

    @Override
    public int getItemCount() {
        return compositeDatas.size();
    }

    /**
     * Replaces the list reference and calls notifyDataSetChanged, so every visible row is rebound
     * from the new list.
     */
    public void refreashData(List<CompositeData> compositeDatas) {
        this.compositeDatas = compositeDatas;

        notifyDataSetChanged();
    }

    class AutoGroupViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.line_title)
        LinearLayout lineTitle;
        @BindView(R.id.user_avatar)
        CircleImageView userAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.iv)
        ImageView iv;
        @BindView(R.id.line_person)
        LinearLayout linePerson;

        public AutoGroupViewHolder(View itemView) {
            super(itemView);
            // Fills the six @BindView fields from itemView.
            ButterKnife.bind(this,itemView);
        }
    }
}
