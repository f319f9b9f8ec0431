/*
 * Collects a presenter's Rx subscriptions in one lazily created CompositeSubscription so
 * unsubcrible cancels them together, and builds a JSON-quoted regular expression that matches any
 * text containing a keyword literally.
 */
package com.jalnolio.uacademic.mvp.presenter.base;

import com.google.gson.Gson;

import java.util.regex.Pattern;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

//Presenter基类
public class BasePresenter {
    private CompositeSubscription mCompositeSubscription;

    protected void addSucription(Subscription subscription) {
        if(mCompositeSubscription == null){
            mCompositeSubscription = new CompositeSubscription(subscription);
        }
        mCompositeSubscription.add(subscription);
    }

    public void unsubcrible(){
        if(mCompositeSubscription != null) mCompositeSubscription.unsubscribe();
    }

    protected static String keywordRegex(Gson gson, String keyword) {
        // Example: keyword ab gives the JSON string "(.*?)\\Qab\\E.*", and a null keyword becomes
        // the literal text null.
        return gson.toJson("(.*?)" + Pattern.quote(String.valueOf(keyword)) + ".*");
    }
}
