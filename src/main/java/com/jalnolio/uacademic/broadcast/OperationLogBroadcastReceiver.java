/*
 * Turns each received broadcast into an operation log entry and hands it to OperationLogPresenter
 * to store. The entry holds the text of the "operation_content" extra, the current time, the
 * signed-in user's id and name when there is one, and the device IP from IpGetUtil. The
 * presenter's progress and error callbacks do nothing, so a failed save is not shown anywhere.
 */
package com.jalnolio.uacademic.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnolio.uacademic.AcademicApplication;
import com.jalnolio.uacademic.mvp.entity.OperationLog;
import com.jalnolio.uacademic.mvp.entity.common.Date;
import com.jalnolio.uacademic.mvp.presenter.OperationLogPresenter;
import com.jalnolio.uacademic.mvp.view.AbsView;
import com.jalnolio.uacademic.utils.IpGetUtil;

public class OperationLogBroadcastReceiver extends BroadcastReceiver {
    /**
     * Raw AbsView with no-op callbacks; the presenter needs a view, but nothing here reacts to
     * what it reports.
     */
    private AbsView view = new AbsView() {
        @Override
        public void showProgressDialog() {

        }

        @Override
        public void hideProgressDialog() {

        }

        @Override
        public void showError(String errorMsg) {

        }
    };
    private OperationLogPresenter operationLogPresenter = new OperationLogPresenter(view);

    @Override
    public void onReceive(Context context, Intent intent) {
        OperationLog operationLog = new OperationLog();
        operationLog.setOperation_content(intent.getStringExtra("operation_content"));
        operationLog.setCreate_date(new Date(System.currentTimeMillis()));
        // With no signed-in user, the person id and name stay unset and the entry is still sent.
        if (AcademicApplication.getApplication().getCurrentUser() != null) {
            operationLog.setAcademic_person_id(AcademicApplication.getApplication().getCurrentUser().getId());
            operationLog.setPerson_name(AcademicApplication.getApplication().getCurrentUser().getName());
        }
        operationLog.setIp_address(IpGetUtil.getIPAddress(context));
        operationLogPresenter.addOperationLog(operationLog);
    }
}
