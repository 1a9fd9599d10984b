package com.fennotix.wonder_3.tools.util;

import com.fennotix.wonder_3.widget.ContactItem;

import java.util.Comparator;

/**
 * Orders contacts by their section letter, A to Z with "#" last, and inside a letter by the
 * pinyin of their names.
 */
public class PinyinComparator implements Comparator<ContactItem> {

    @Override
    public int compare(ContactItem o1, ContactItem o2) {
        String s1 = o1.getSortKey();
        String s2 = o2.getSortKey();
        boolean other1 = "#".equals(s1);
        boolean other2 = "#".equals(s2);
        if (other1 != other2) {
            return other1 ? 1 : -1;
        }
        int byLetter = other1 ? 0 : s1.compareTo(s2);
        if (byLetter != 0) {
            return byLetter;
        }
        PinyinHelper helper = PinyinHelper.getInstance();
        return helper.toPinyin(nonNull(o1.getName())).compareTo(helper.toPinyin(nonNull(o2.getName())));
    }

    private static String nonNull(String name) {
        return name == null ? "" : name;
    }
}
