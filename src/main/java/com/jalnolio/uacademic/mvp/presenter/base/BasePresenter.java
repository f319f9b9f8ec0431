package com.jalnolio.uacademic.mvp.presenter.base;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

//Presenter基类
public class BasePresenter {
    private CompositeSubscription mCompositeSubscription;

    /**
     * The composite is created on the first call, so a presenter that never subscribes allocates
     * nothing.
     */
    protected void addSucription(Subscription subscription) {
        if(mCompositeSubscription == null){
            mCompositeSubscription = new CompositeSubscription(subscription);
        }
        mCompositeSubscription.add(subscription);
    }

    /**
     * This does nothing if nothing was added. Once unsubscribed, RxJava unsubscribes any later
     * addition immediately.
     */
    public void unsubcrible(){
        if(mCompositeSubscription != null) mCompositeSubscription.unsubscribe();
    }
}
