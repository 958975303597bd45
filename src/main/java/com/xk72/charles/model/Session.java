/*
 * The root of one capture session, numbered 1, 2, 3 in creation order. It files each
 * EditableTransaction under a child node for its origin and creates that child on first use.
 * getTransactions gathers transactions depth-first in tree order, and clear empties the tree.
 */
package com.xk72.charles.model;

import java.util.ArrayList;
import java.util.List;

public class Session extends ModelNode {
    private static int count;

    public Session() { super(nextName()); }

    private static synchronized String nextName() { return "Session " + ++count; }

    public void addEditableTransaction(EditableTransaction eTx) {
        Transaction t = eTx.getTransaction();
        String key = t.getOrigin();
        ModelNode host = null;
        synchronized (this) {
            // Scans all children under the lock; if two children share the key, the last one is
            // used.
            for(ModelNode child : getChildren()) if(key.equals(child.getName())) host = child;
        }
        if(host == null) add(host = new ModelNode(key));
        host.add(eTx);
    }

    public List<Transaction> getTransactions() {
        List<Transaction> list = new ArrayList<Transaction>();
        collect(this, list);
        return list;
    }

    private static void collect(ModelNode node, List<Transaction> list) {
        // Recursion stops at an EditableTransaction, so nodes beneath one are not searched.
        if(node instanceof EditableTransaction) list.add(((EditableTransaction) node).getTransaction());
        else for(ModelNode child : node.getChildren()) collect(child, list);
    }

    public void clear() { removeAll(this); }

    // Bottom up, so the removal of each transaction reaches the session's listeners.
    private static void removeAll(ModelNode node) {
        for(int i = node.getChildCount() - 1; i >= 0; i--) {
            ModelNode child = node.getChildren().get(i);
            if(!(child instanceof TransactionNode)) removeAll(child);
            node.remove(child);
        }
    }
}
