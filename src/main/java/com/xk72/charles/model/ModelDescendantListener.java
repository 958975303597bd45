/*
 * Told by a ModelNode of additions, removals and property changes at that node or any descendant.
 */
package com.xk72.charles.model;

import java.util.EventListener;

public interface ModelDescendantListener extends EventListener {
    void modelDescendantAdded(ModelEvent event);

    void modelDescendantRemoved(ModelEvent event);

    void modelDescendantChanged(ModelEvent event);
}
