/*
 * Immutable message carrier for the event bus; the message is fixed when the event is built.
 */
package com.jalnolio.uacademic.mvp.entity.eventbus;

/**
 * 分组后通知评分详情刷新的事件
 */
public class RefreshEvent {
    private String message;

    public RefreshEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
