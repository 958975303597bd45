/*
 * Callback told which node to select, given either as a ModelNode or as a find hit.
 */
package com.xk72.charles.gui.session.nodecache;

import com.xk72.charles.gui.find.ModelNodeHit;
import com.xk72.charles.model.ModelNode;

public interface SelectListener {
    public boolean select(ModelNode minDepthNode);

    void select(ModelNodeHit hit);
}
