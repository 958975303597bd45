package com.xk72.charles.gui.navigator;

import javax.swing.AbstractListModel;

public abstract class NodeListModel<T> extends AbstractListModel<Object> {
    public abstract int size();
    public abstract int indexOf(T node);
    public int getSize() { return size(); }

    /**
     * The index is looked up once the node is in the list, and a one-row insert fires there.
     */
    protected void fireAdded(T node) {
        int i = indexOf(node);
        fireIntervalAdded(this, i, i);
    }

    // The node has already left the list, so its index is gone: a subclass tells the removal when
    // it disposes of the row.
    protected void fireRemoved(T node) { }
}
