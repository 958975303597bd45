/*
 * Source is the node where the change happened; subject is the child added or removed, or that
 * node when a property changes.
 */
package com.xk72.charles.model;

import java.util.EventObject;

public class ModelEvent extends EventObject {
    private final ModelNode subject;

    public ModelEvent(ModelNode source, ModelNode subject) {
        super(source);
        this.subject = subject;
    }

    public ModelNode getSubject() { return subject; }
}
