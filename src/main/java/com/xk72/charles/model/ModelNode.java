/*
 * A named tree node that Swing can use directly as a TreeNode, with a parent link, ordered
 * children and a property map. Each add, remove and putProperty changes state while holding the
 * node's lock. It then raises the event after releasing the lock, walking from the node up through
 * every ancestor, so a listener on the root hears of changes anywhere below. Listeners live in a
 * copy-on-write list that is not serialized and is created on first registration.
 */
package com.xk72.charles.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.tree.TreeNode;

public class ModelNode implements TreeNode, Serializable {
    private final String name;
    private ModelNode parent;
    private final List<ModelNode> children = new ArrayList<ModelNode>();
    private final Map<String, Object> properties = new HashMap<String, Object>();
    private transient List<ModelDescendantListener> listeners;

    public ModelNode(String name) { this.name = name; }

    public String getName() { return name; }
    public String toString() { return getName(); }
    public ModelNode getParent() { return parent; }
    /**
     * This is the live list, not a copy, so callers iterating it should hold this node's lock, as
     * Session does.
     */
    public List<ModelNode> getChildren() { return children; }

    public void add(ModelNode child) {
        synchronized (this) {
            child.parent = this;
            children.add(child);
        }
        fire(0, child);
    }

    public void remove(ModelNode child) {
        synchronized (this) {
            // Removing a node that is not a child changes nothing and fires no event.
            if(!children.remove(child)) return;
            child.parent = null;
        }
        fire(1, child);
    }

    public void putProperty(String key, Object value) {
        synchronized (this) {
            properties.put(key, value);
        }
        fire(2, this);
    }

    public synchronized Object getProperty(String key) { return properties.get(key); }

    public synchronized void addModelDescendantListener(ModelDescendantListener l) {
        // The field is transient, so it is null again after deserialization; creating the list
        // here covers that case.
        if(listeners == null) listeners = new CopyOnWriteArrayList<ModelDescendantListener>(); // transient
        listeners.add(l);
    }

    // 0 added, 1 removed, 2 changed
    private void fire(int type, ModelNode subject) {
        ModelEvent e = new ModelEvent(this, subject);
        for(ModelNode n = this; n != null; n = n.parent) {
            // The copy-on-write list lets a listener register during dispatch without breaking
            // this loop.
            if(n.listeners != null) for(ModelDescendantListener l : n.listeners) {
                if(type == 0) l.modelDescendantAdded(e);
                else if(type == 1) l.modelDescendantRemoved(e);
                else l.modelDescendantChanged(e);
            }
        }
    }

    public TreeNode getChildAt(int index) { return children.get(index); }
    public int getChildCount() { return children.size(); }
    public int getIndex(TreeNode node) { return children.indexOf(node); }
    public boolean getAllowsChildren() { return true; }
    public boolean isLeaf() { return children.isEmpty(); }
    public Enumeration children() { return Collections.enumeration(children); }
}
