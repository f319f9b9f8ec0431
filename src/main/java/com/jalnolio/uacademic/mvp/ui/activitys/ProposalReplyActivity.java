/*
 * Lets the user write a reply to one proposal and save it. initViews takes the proposal passed by
 * ProposalListActivity under PROPOSAL. The complete menu action calls saveProposal, which attaches
 * a time-stamped reply and asks ProposalPresenter to update the proposal. On success, the view
 * callback shows a toast, broadcasts an operation-log entry and closes the screen.
 */
package com.jalnolio.uacademic.mvp.ui.activitys;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnolio.uacademic.R;
import com.jalnolio.uacademic.mvp.entity.Proposal;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.presenter.ProposalPresenter;
import com.jalnolio.uacademic.mvp.ui.activitys.base.BaseActivity;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.ToastUtil;

public class ProposalReplyActivity extends BaseActivity {
    private ProposalPresenter proposalPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_proposal_reply;
    }

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.base_toolbar_title)
    TextView baseToolbarTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    private Context context;
    private Proposal proposal;
    private AbsView view = new AbsView() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void executeUpdateCompelete() {
            super.executeUpdateCompelete();
            ToastUtil.showToast(context, "提交成功");
            Intent intent = new Intent("broadcast.OperationLogBroadcastReceiver");
            intent.putExtra("operation_content", "学生建议回复操作");
            sendBroadcast(intent);
            finish();
        }

        @Override
        public void showError(String error) {

        }
    };

    @Override
    public void initInjector() {
        proposalPresenter = new ProposalPresenter(view);
    }

    @Override
    public void initViews() {
        context = this;
        this.setTitle("回复内容");
        // The proposal received from the list. saveProposal changes this object and sends it.
        proposal = (Proposal) getIntent().getSerializableExtra(ProposalReplyActivity.PROPOSAL);
    }

    @Override
    public boolean isHomeAsUpEnabled() {
        return true;
    }

    /**
     * Intent extra key for the proposal. ProposalListActivity uses the same "Proposal" literal
     * when it starts this screen.
     */
    public static final String PROPOSAL = "Proposal";

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_complete, menu);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_complete:

                saveProposal();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 保存建议回复
     */
    private void saveProposal() {
        // Empty text is ignored with no message. Otherwise the reply gets the text and the current
        // time in milliseconds and replaces any earlier reply on the proposal. The update is then
        // sent with the proposal's own id.
        if (!TextUtils.isEmpty(etContent.getText().toString())) {
            Proposal.ProposalReply proposal_reply = new Proposal.ProposalReply();
            proposal_reply.setReply_content(etContent.getText().toString());
            Date date = new Date();
            date.setDate(System.currentTimeMillis());
            proposal_reply.setCreater_time(date);
            proposal.setProposal_reply(proposal_reply);
            proposalPresenter.updateProposal(proposal.getId().getId(), proposal);
        }
    }
}
