/*
 * Deferred task that adds one node to a session node cache when run, holding the cache and the
 * node until then.
 */
package com.xk72.charles.gui.session.nodecache;

import com.xk72.charles.model.ModelNode;

final class NodeAddedRunnable implements Runnable {
    private final SessionNodeCache cache;
    private final ModelNode node;

    NodeAddedRunnable(SessionNodeCache cache, ModelNode node) {
        this.cache = cache;
        this.node = node;
    }

    @Override
    public void run() { cache.addNode(node); }
}
