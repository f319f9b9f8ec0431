/*
 * Records one logged operation: who did it, by id and by name, the IP it came from, and a
 * description, all mapped to JSON by Gson. The class only holds values and fills none of them in,
 * so the code that creates entries must set or receive each one.
 */
package com.jalnolio.uacademic.mvp.entity;

import com.google.gson.annotations.SerializedName;
import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;
import com.jalnolio.uacademic.mvp.entity.common.ID;

/**
 * FileName: OperationLog
 * Profile: 操作日志-实体
 */
public class OperationLog extends BaseEntity {

    /**
     * academic_person_id ID  操作人  自动生成
     * person_name string 操作人姓名
     * ip_address string 操作IP
     * operation_content string 操作描述
     */

    @SerializedName("academic_person_id")
    private ID academic_person_id;
    /**
     * The name is stored beside the id, not looked up from it, so the two can disagree if only one
     * of them is set.
     */
    @SerializedName("person_name")
    private String person_name;
    @SerializedName("ip_address")
    private String ip_address;
    @SerializedName("operation_content")
    private String operation_content;

    public ID getAcademic_person_id() {
        return academic_person_id;
    }

    public void setAcademic_person_id(ID academic_person_id) {
        this.academic_person_id = academic_person_id;
    }

    public String getPerson_name() {
        return person_name;
    }

    public void setPerson_name(String person_name) {
        this.person_name = person_name;
    }

    public String getIp_address() {
        return ip_address;
    }

    public void setIp_address(String ip_address) {
        this.ip_address = ip_address;
    }

    public String getOperation_content() {
        return operation_content;
    }

    public void setOperation_content(String operation_content) {
        this.operation_content = operation_content;
    }
}
