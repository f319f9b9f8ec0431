/*
 * Gson-mapped record of an ability category: a name, a ratio and a link to an index score, added
 * to what BaseEntity holds.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;

/**
 * 能力分类
 */

public class AbilityClassification extends BaseEntity {
    /**
     * The index score this category belongs to, held as an ID object rather than a bare string.
     */
    @SerializedName("index_score_id")
    private ID index_score_id;

    @SerializedName("ability_name")
    private String ability_name;

    /**
     * Kept as text exactly as the JSON gives it; nothing here parses it as a number.
     */
    @SerializedName("ratio")
    private String ratio;

    public ID getIndex_score_id() {
        return index_score_id;
    }

    public void setIndex_score_id(ID index_score_id) {
        this.index_score_id = index_score_id;
    }

    public String getAbility_name() {
        return ability_name;
    }

    public void setAbility_name(String ability_name) {
        this.ability_name = ability_name;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }
}
