package com.jalnolio.uacademic.utils;

import com.jalnolio.uacademic.mvp.entity.User;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * 人员列表按姓名排序
 */
public class ComparatorUser implements Comparator<User> {
    private Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(User user1, User user2) {
        String name1 = user1.getName() == null ? "" : user1.getName();
        String name2 = user2.getName() == null ? "" : user2.getName();
        return collator.compare(name1, name2);
    }
}
