/*
 * List model that shows a session's nodes as text rows, built on the session node cache that holds
 * the nodes and a value for each.
 */
package com.xk72.charles.gui.session;

import com.xk72.charles.gui.session.nodecache.SelectListener;
import com.xk72.charles.gui.session.nodecache.SessionNodeCache;
import com.xk72.charles.model.EditableTransaction;
import com.xk72.charles.model.ModelNode;
import com.xk72.charles.model.Session;
import com.xk72.charles.model.Transaction;

public class SequenceListModel extends SessionNodeCache {
    public SequenceListModel(Session session, SelectListener listener) { super(session, listener); }

    protected void initialize() { }

    public Object getElementAt(int index) { return getValue(nodes.get(index)); }

    /**
     * Editable transactions are unwrapped first; e.g. a GET transaction shows as "GET " followed
     * by the transaction's string form, and any other node shows only its string form.
     */
    protected Object createValue(ModelNode node, int index) {
        if(node instanceof EditableTransaction) node = ((EditableTransaction) node).getTransaction();
        return node instanceof Transaction ? ((Transaction) node).getMethod() + " " + node : node.toString();
    }

    // Filter and capacity removals fire nothing themselves, so every removal is told here.
    protected void disposeValue(int index, Object value) { fireIntervalRemoved(this, index, index); }

    /**
     * A node not in the list gives -1 and fires nothing.
     */
    protected void updateValue(ModelNode node, Object value) {
        int i = indexOf(node);
        if(i >= 0) fireContentsChanged(this, i, i);
    }
}
