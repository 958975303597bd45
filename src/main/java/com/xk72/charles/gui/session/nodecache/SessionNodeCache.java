/*
 * Keeps a sorted list of the session's TransactionNodes that can be filtered and capped, pairing
 * each node with a value made by the subclass. The constructor registers for descendant events,
 * calls initialize(), then walks the session tree. Later add, remove and change events are queued
 * onto the Swing event thread. addNode and removeNode keep the nodes list and the values map in
 * step. Subclasses decide how values are created, disposed of and updated.
 */
package com.xk72.charles.gui.session.nodecache;

import com.xk72.charles.gui.navigator.NodeListModel;
import com.xk72.charles.lib.SortedArrayList;
import com.xk72.charles.model.ModelDescendantListener;
import com.xk72.charles.model.ModelEvent;
import com.xk72.charles.model.ModelNode;
import com.xk72.charles.model.NodeFilter;
import com.xk72.charles.model.Session;
import com.xk72.charles.model.TransactionNode;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.swing.SwingUtilities;

public abstract class SessionNodeCache extends NodeListModel<ModelNode> implements ModelDescendantListener {
    protected SortedArrayList<ModelNode> nodes;
    /**
     * Weak keys let an entry go once its node is otherwise unreferenced. containsKey on this map
     * is also how addNode spots duplicates and nodes that were just trimmed.
     */
    final Map<ModelNode, Object> values = new WeakHashMap<ModelNode, Object>();
    private final SelectListener listener;
    private NodeFilter filter;
    private final Session session;
    private int capacity;
    /**
     * True only while addNode runs, between sorting a node in and notifying the listener, so code
     * reached from createValue or select can tell an insertion is in progress.
     */
    private boolean inserting;

    public SessionNodeCache(Session session, SelectListener listener) {
        this.session = session;
        this.listener = listener;
        nodes = new SortedArrayList<ModelNode>(new NodeComparator());
        session.addModelDescendantListener(this);
        // initialize() runs before the first walk, so any subclass state that createValue needs
        // must be set up there. Subclass field initializers and constructor bodies run only after
        // this constructor returns.
        initialize();
        addDescendants(session);
    }

    protected abstract void initialize();

    public final Session getSession() {
        return session;
    }

    private void addDescendants(ModelNode node) {
        if(node instanceof TransactionNode) {
            addNode(node);
            return;
        }

        // Recursion stops at TransactionNodes, which are added and not descended into; each other
        // node is locked while its children are walked.
        synchronized (node) {
            List children = node.getChildren();
            for(int i=0; i < children.size(); i++) {
                addDescendants((ModelNode) children.get(i));
            }
        }
    }

    private static boolean isTransactionNode(ModelNode modelNode) {
        return modelNode instanceof TransactionNode;
    }

    final synchronized void addNode(ModelNode node) {
        // Nodes already held, or rejected by the filter, are skipped, so repeated walks of the
        // session add only the missing nodes.
        if(values.containsKey(node)) return;
        if(filter != null && !filter.accept(node)) return;

        inserting = true;
        int index = nodes.addSorted(node);
        Object value = createValue(node, index);
        values.put(node, value);

        // A capacity of zero or less means no limit. Otherwise the lowest-sorting nodes are
        // dropped from index 0: with capacity 3 and four nodes, the node at index 0 goes.
        if(capacity > 0) {
            while(nodes.size() > capacity) {
                removeNodeAt(0);
            }
        }

        // A new node that sorts lowest may have just been trimmed: nothing is told of it.
        if(!values.containsKey(node)) {
            inserting = false;
            return;
        }

        if(listener != null) {
            listener.select(node);
        }

        inserting = false;

        fireAdded(node);
    }

    public final boolean isInserting() {
        return inserting;
    }

    protected final synchronized Object getValue(ModelNode node) {
        return values.get(node);
    }

    protected abstract Object createValue(ModelNode node, int index);

    final synchronized void removeNode(ModelNode node) {
        int index = nodes.removeSorted(node);
        if(index == -1) return;

        Object value = values.remove(node);
        if(value == null) return;

        disposeValue(index, value);

        fireRemoved(node);
    }

    public final int indexOf(ModelNode node) {
        return nodes.indexOf(node);
    }

    public final int size() {
        return nodes.size();
    }

    protected abstract void disposeValue(int index, Object value);

    private synchronized void removeNodeAt(int index) {
        ModelNode node = nodes.remove(index);
        if(node == null) return;

        Object value = values.remove(node);
        if(value == null) return;

        disposeValue(index, value);
    }

    private synchronized ModelNode getNodeAt(int rowIndex) {
        return nodes.get(rowIndex);
    }

    public void modelDescendantAdded(ModelEvent event) {
        ModelNode node = event.getSubject();
        if (node instanceof TransactionNode) {
            // invokeLater defers the work, so the list changes on the Swing event thread, in the
            // order events were posted, rather than on the thread that raised the event.
            SwingUtilities.invokeLater(new NodeAddedRunnable(this, node));
        }
    }

    public void modelDescendantRemoved(ModelEvent event) {
        ModelNode node = event.getSubject();
        if(node instanceof TransactionNode) {
            SwingUtilities.invokeLater(new NodeRemovedRunnable(this, node));
        }
    }

    public void modelDescendantChanged(ModelEvent event) {
        ModelNode node = (ModelNode) event.getSource();
        if(node instanceof TransactionNode) {
            SwingUtilities.invokeLater(new NodeChangedRunnable(this, node));
        }
    }

    protected abstract void updateValue(ModelNode node, Object value);

    public final synchronized void setFilter(NodeFilter newFilter) {
        boolean hadFilter = filter != null;

        filter = newFilter;

        if(filter != null) {
            for (int i = 0; i < nodes.size(); i++) {
                // After a removal, i-- rechecks the index that now holds the next node; without
                // it, the node right after each removed one would be skipped.
                if(!newFilter.accept(nodes.get(i))) {
                    removeNodeAt(i);
                    i--;
                }
            }
        }

        // nodes rejected by the previous filter may pass the new one
        if(hadFilter) addDescendants(session);
    }

    private NodeFilter getFilter() {
        return filter;
    }

    private int getCapacity() {
        return capacity;
    }

    public final synchronized void setCapacity(int capacity) {
        this.capacity = capacity;
        if (capacity > 0) {
            while (nodes.size() > capacity) {
                removeNodeAt(0);
            }

            // Raising the capacity refills the list from the session: the walk re-adds missing
            // nodes, and addNode trims again whenever the limit is passed.
            if(nodes.size() < capacity) {
                addDescendants(session);
            }
        }
    }
}
