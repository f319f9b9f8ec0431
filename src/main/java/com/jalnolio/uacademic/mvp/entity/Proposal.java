/*
 * Holds a proposal with its content, an anonymous marker, the submitting person, a teacher and a
 * reply. The reply is a nested ProposalReply with its own creation time and text. Gson reads the
 * JSON proposal_reply value into that sub-object and leaves the field null when the key is
 * missing.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.CommonObj;
import com.jalnolio.uacademic.mvp.entity.common.Date;

import java.io.Serializable;

public class Proposal extends BaseEntity {

    /**
     * The anonymous marker is a String, not a boolean, so callers must compare its text. This
     * class sets no default for it.
     */
    @SerializedName("anonymous")
    private String anonymous;
    @SerializedName("proposal_content")
    private String proposal_content;
    @SerializedName("person")
    private CommonObj person;
    @SerializedName("teacher")
    private CommonObj teacher;

    public CommonObj getTeacher() {
        return teacher;
    }

    public void setTeacher(CommonObj teacher) {
        this.teacher = teacher;
    }

    @SerializedName("proposal_reply")
    private ProposalReply proposal_reply;

    /**
     * Static nested and Serializable, so a reply can be built or passed on its own without a
     * Proposal instance.
     */
    public static class ProposalReply implements Serializable {
        /**
         * Typed with the project's own Date class from the common package, not java.util.Date.
         */
        @SerializedName("creater_time")
        private Date creater_time;
        @SerializedName("reply_content")
        private String reply_content;

        public Date getCreater_time() {
            return creater_time;
        }

        public void setCreater_time(Date creater_time) {
            this.creater_time = creater_time;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }
    }

    public String getAnonymous() {
        return anonymous;
    }

    public void setAnonymous(String anonymous) {
        this.anonymous = anonymous;
    }

    public String getProposal_content() {
        return proposal_content;
    }

    public void setProposal_content(String proposal_content) {
        this.proposal_content = proposal_content;
    }

    public CommonObj getPerson() {
        return person;
    }

    public void setPerson(CommonObj person) {
        this.person = person;
    }

    public ProposalReply getProposal_reply() {
        return proposal_reply;
    }

    public void setProposal_reply(ProposalReply proposal_reply) {
        this.proposal_reply = proposal_reply;
    }
}
