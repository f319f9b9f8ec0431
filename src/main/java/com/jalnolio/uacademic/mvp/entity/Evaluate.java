/*
 * Gson-mapped teaching evaluation: a rating string, the written content and the evaluating person
 * as a CommonObj.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;

/**
 * 评教
 */

public class Evaluate extends BaseEntity {
    /**
     * The JSON key is spelled evaluate_setar as well, so the annotation must match the server; the
     * rating is kept as a string, not a number.
     */
    @SerializedName("evaluate_setar")
    private String evaluate_setar;

    @SerializedName("evaluate_content")
    private String evaluate_content;

    @SerializedName("person")
    private CommonObj person;     //评教老师

    public String getEvaluate_content() {
        return evaluate_content;
    }

    public void setEvaluate_content(String evaluate_content) {
        this.evaluate_content = evaluate_content;
    }

    public String getEvaluate_setar() {
        return evaluate_setar;
    }

    public void setEvaluate_setar(String evaluate_setar) {
        this.evaluate_setar = evaluate_setar;
    }

    public CommonObj getPerson() {
        return person;
    }

    public void setPerson(CommonObj person) {
        this.person = person;
    }
}
