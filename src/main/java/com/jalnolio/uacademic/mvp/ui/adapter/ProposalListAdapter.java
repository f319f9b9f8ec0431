/*
 * Shows a list of Proposal items in a RecyclerView, each with its author, content and time, plus a
 * reply section and reply or delete buttons that depend on the current user's role.
 * notifyDataSetChanged(List) replaces the whole list, which getItemCount and onBindViewHolder then
 * read. Click listeners from the two setters are attached only while binding, so they take effect
 * only for rows bound after they are set. The role is read once in the constructor, so a different
 * current user needs a new adapter.
 */
package com.jalnolio.uacademic.mvp.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Proposal;
import com.jalnolio.uacademic.mvp.presenter.UserPresenter;
import com.jalnolio.uacademic.mvp.ui.adapter.base.BaseAdapter;
import com.jalnolio.uacademic.mvp.ui.listener.OnItemClickListener;
import com.jalnolio.uacademic.utils.MyUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Date;
import java.util.List;

public class ProposalListAdapter extends BaseAdapter<ProposalListAdapter.ViewHolder> {

    /**
     * Current items; null until the first notifyDataSetChanged(List) call, and while null the list
     * shows no rows.
     */
    private List<Proposal> mDataList;
    /**
     * Receives taps on the reply button, which is shown only to role "1" users and only for items
     * without reply content.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * Receives taps on the delete button, which is shown only to role "1" users and only for items
     * that have reply content.
     */
    private OnItemClickDelListener onItemClickDelListener;

    /**
     * True when the current user's role is "1"; it decides which buttons appear.
     */
    private boolean isTeacher;

    public ProposalListAdapter(Context context) {
        super(context);
        // AcademicApplication must already hold a current user, because that user's role is read
        // here.
        isTeacher = "1".equals(AcademicApplication.getApplication().getCurrentUser().getUser_role());
    }

    public void notifyDataSetChanged(List<Proposal> dataList) {
        // The caller's list is kept by reference, so later changes the caller makes to it appear
        // on the next rebind.
        mDataList = dataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ProposalListAdapter.ViewHolder(getInflater().inflate(R.layout.item_proposal, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Name and avatar are set only when the proposal has a person. When the anonymous flag is
        // "1", a fixed label and the default avatar are shown instead of the real name.
        if (mDataList.get(position).getPerson() != null){
            if ("1".equals(mDataList.get(position).getAnonymous())){
                holder.tvName.setText("匿名");
                holder.userAvatar.setImageResource(R.mipmap.person_avatar);
            }else {
                holder.tvName.setText(mDataList.get(position).getPerson().getName());
                UserPresenter userPresenter = new UserPresenter(null);
                userPresenter.getUserByID(mDataList.get(position).getPerson().getId(),holder.userAvatar);
            }
        }
        holder.tvContent.setText(mDataList.get(position).getProposal_content());
        if (mDataList.get(position).getCreate_date() != null){
            holder.tvTime.setText(MyUtil.getTime(new Date(mDataList.get(position).getCreate_date().getDate())));
        }
        // The reply button starts hidden and is made visible again only in the no-reply branch,
        // for role "1" users.
        holder.butReply.setVisibility(View.GONE);
        // A reply counts only when it exists and its content is non-empty. For example, a reply
        // whose content is "" takes the else branch, so a role "1" user sees the reply button and
        // the reply section stays hidden.
        if (mDataList.get(position).getProposal_reply() !=null && !TextUtils.isEmpty(mDataList.get(position).getProposal_reply().getReply_content())){
            holder.lineTeacher.setVisibility(View.VISIBLE);
            if (isTeacher){
                holder.butDel.setVisibility(View.VISIBLE);
                if (onItemClickDelListener != null){
                    holder.butDel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // position is the value captured when this row was bound, not one
                            // looked up at click time.
                            onItemClickDelListener.onItemClick(v,position);
                        }
                    });
                }
            }
            // The replying teacher's name and avatar are filled in only when a teacher is attached
            // to the proposal.
            if (mDataList.get(position).getTeacher() != null){
                holder.tvTeacherName.setText(mDataList.get(position).getTeacher().getName());
                UserPresenter userPresenter = new UserPresenter(null);
                userPresenter.getUserByID(mDataList.get(position).getTeacher().getId(),holder.userTeacherAvatar);
            }

            if (mDataList.get(position).getProposal_reply() != null){
                holder.tvReplyContent.setText(mDataList.get(position).getProposal_reply().getReply_content());
                if (mDataList.get(position).getProposal_reply().getCreater_time() != null){
                    holder.tvTeacherTime.setText(MyUtil.getTime(new Date(mDataList.get(position).getProposal_reply().getCreater_time().getDate())));
                }
            }
        }else {
            if (isTeacher){
                holder.butReply.setVisibility(View.VISIBLE);
                if (onItemClickListener != null){
                    holder.butReply.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onItemClickListener.onItemClick(v,position);
                        }
                    });
                }
            }else {
                holder.butReply.setVisibility(View.GONE);
            }
            holder.lineTeacher.setVisibility(View.GONE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnItemClickDelListener(OnItemClickDelListener onItemClickDelListener) {
        this.onItemClickDelListener = onItemClickDelListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.user_avatar)
        CircleImageView userAvatar;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_content)
        TextView tvContent;
        @BindView(R.id.but_reply)
        Button butReply;
        @BindView(R.id.user_teacher_avatar)
        CircleImageView userTeacherAvatar;
        @BindView(R.id.tv_teacher_name)
        TextView tvTeacherName;
        @BindView(R.id.tv_teacher_time)
        TextView tvTeacherTime;
        @BindView(R.id.tv_reply_content)
        TextView tvReplyContent;
        @BindView(R.id.line_teacher)
        LinearLayout lineTeacher;
        @BindView(R.id.but_del)
        Button butDel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callback for the delete button; it is kept separate from OnItemClickListener so that reply
     * taps and delete taps reach different handlers.
     */
    public interface OnItemClickDelListener {
        void onItemClick(View view, int position);
    }
}
