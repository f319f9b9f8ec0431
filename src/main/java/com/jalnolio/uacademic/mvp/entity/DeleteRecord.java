package com.jalnolio.uacademic.mvp.entity;

import com.jalnolio.uacademic.mvp.entity.common.BaseEntity;

/**
 * 实体删除记录
 */
public class DeleteRecord extends BaseEntity {
}
