package com.xk72.charles.lib;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Order holds only while every insert goes through addSorted. Plain add and set skip the
 * comparator.
 */
public class SortedArrayList<T> extends ArrayList<T> {
    private final Comparator<? super T> comparator;

    public SortedArrayList(Comparator<? super T> comparator) { this.comparator = comparator; }

    // After any equal elements. From the end: nodes mostly come in order.
    public int addSorted(T o) {
        int i = size();
        while(i > 0 && comparator.compare(get(i - 1), o) > 0) i--;
        add(i, o);
        return i;
    }

    /**
     * Finds by equals, not the comparator. Returns the old index, or -1 when absent.
     */
    public int removeSorted(T o) {
        int i = indexOf(o);
        if(i >= 0) remove(i);
        return i;
    }
}
