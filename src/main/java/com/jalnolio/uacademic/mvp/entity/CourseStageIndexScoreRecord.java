/*
 * A process index score that also names the scored person, read from the person key as an
 * OidCommonObj; every other field comes from CourseStageIndexScore.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.OidCommonObj;

/**
 * 课程过程指标记录
 */

public class CourseStageIndexScoreRecord extends CourseStageIndexScore {

    @SerializedName("person")
    private OidCommonObj person;

    public OidCommonObj getPerson() {
        return person;
    }

    public void setPerson(OidCommonObj person) {
        this.person = person;
    }

}
