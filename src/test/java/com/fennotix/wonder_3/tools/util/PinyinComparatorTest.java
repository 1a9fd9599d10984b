package com.fennotix.wonder_3.tools.util;

import static org.junit.Assert.assertEquals;

import com.fennotix.wonder_3.widget.ContactItem;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PinyinComparatorTest {

    @Test
    public void contactsSortByThePinyinOfTheirNamesWithOthersLast() {
        List<ContactItem> contacts = new ArrayList<ContactItem>();
        for (String name : new String[]{"赵六", "9号", "王五", "张三", "李四", "Amy", "周七"}) {
            contacts.add(contact(name));
        }

        Collections.sort(contacts, new PinyinComparator());

        List<String> names = new ArrayList<String>();
        for (ContactItem item : contacts) {
            names.add(item.getSortKey() + ":" + item.getName());
        }
        assertEquals("[A:Amy, L:李四, W:王五, Z:张三, Z:赵六, Z:周七, #:9号]", names.toString());
    }

    /** A contact as the contact screens build it: the section letter is the pinyin's first letter. */
    private static ContactItem contact(String name) {
        ContactItem item = new ContactItem();
        item.setName(name);
        String letter = PinyinHelper.getInstance().toPinyin(name).substring(0, 1).toUpperCase();
        item.setSortLetters(letter.matches("[A-Z]") ? letter : "#");
        return item;
    }
}
