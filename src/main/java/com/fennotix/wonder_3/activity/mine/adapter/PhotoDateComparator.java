/*
 * Sorts DateRecord items in descending order of getDate(), so the record whose date compares
 * greatest comes first.
 */
package com.fennotix.wonder_3.activity.mine.adapter;

import com.fennotix.wonder_3.bean.DateRecord;

import java.util.Comparator;

class PhotoDateComparator implements Comparator<DateRecord> {

    final PhotoListRequest owner;

    PhotoDateComparator(PhotoListRequest photolistRequest) {
        owner = photolistRequest;
    }

    @Override
    public int compare(DateRecord lhs, DateRecord rhs) {
        // Swapping the operands reverses natural order: a record whose date compares greater sorts
        // before one whose date compares smaller.
        return rhs.getDate().compareTo(lhs.getDate());
    }

}
