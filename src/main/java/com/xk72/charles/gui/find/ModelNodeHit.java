/*
 * Wraps one ModelNode as a search result and hands it back unchanged.
 */
package com.xk72.charles.gui.find;

import com.xk72.charles.model.ModelNode;

public class ModelNodeHit {
    private final ModelNode node;

    public ModelNodeHit(ModelNode node) { this.node = node; }

    public ModelNode getNode() { return node; }
}
