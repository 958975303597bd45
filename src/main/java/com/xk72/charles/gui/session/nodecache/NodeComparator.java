package com.xk72.charles.gui.session.nodecache;

import com.xk72.charles.model.ModelNode;
import com.xk72.charles.model.Transaction;
import com.xk72.charles.model.TransactionNode;

import java.util.Comparator;

public final class NodeComparator implements Comparator {
    public NodeComparator() {
    }

    private static int compareNodes(ModelNode n1, ModelNode n2) {
        int i = TransactionNode.compare((TransactionNode) n1, (TransactionNode) n2);
        if (i != 0) {
            return i;
        } else if(n1 instanceof Transaction && !(n2 instanceof Transaction)) {
            return -1;
        } else if(!(n1 instanceof Transaction) && n2 instanceof Transaction) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Orders by TransactionNode.compare first. On a tie, Transaction instances sort before
     * other nodes, and two of the same kind compare equal. Both arguments are cast to
     * TransactionNode, so any other ModelNode throws ClassCastException.
     */
    public final int compare(Object o1, Object o2) {
        ModelNode n1 = (ModelNode) o1;
        ModelNode n2 = (ModelNode) o2;
        int i = TransactionNode.compare((TransactionNode) n1, (TransactionNode) n2);
        if (i != 0) {
            return i;
        } else if(n1 instanceof Transaction && !(n2 instanceof Transaction)) {
            return -1;
        } else if(!(n1 instanceof Transaction) && n2 instanceof Transaction) {
            return 1;
        } else {
            return 0;
        }
    }
}
