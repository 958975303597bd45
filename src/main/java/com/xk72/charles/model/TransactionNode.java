/*
 * Base for tree nodes that carry a start time, ordered by it with null times first and two nulls
 * tied.
 */
package com.xk72.charles.model;

import java.util.Date;

public abstract class TransactionNode extends ModelNode {
    protected TransactionNode(String name) { super(name); }

    public abstract Date getStartTime();

    public static int compare(TransactionNode n1, TransactionNode n2) {
        Date d1 = n1.getStartTime(), d2 = n2.getStartTime();
        return d1 == null ? (d2 == null ? 0 : -1) : d2 == null ? 1 : d1.compareTo(d2);
    }
}
