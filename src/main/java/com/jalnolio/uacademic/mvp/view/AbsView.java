/*
 * Base for the callbacks that presenters invoke when a request finishes. The result and completion
 * hooks are optional no-ops, so subclasses override only the ones they need; the progress and
 * error methods must be implemented.
 */
package com.jalnolio.uacademic.mvp.view;

import com.jalnolio.uacademic.mvp.entity.common.CollObj;

/**
 * 各视图Presenter的回调接口，执行完调用
 */
public abstract class AbsView<T> {

    public void executeCompelete(){}

    public void executeUpdateCompelete(){}

    public void executeCompelete(int result_type,String msg){}

    public void resultColl(CollObj<T> result){}

    public void resultColl(int result_type,CollObj<T> result){}

    public void resultObj(T result){}

    public abstract void showProgressDialog();

    public abstract void hideProgressDialog();

    public abstract void showError(String msg);

}
