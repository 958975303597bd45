/*
 * A yes-or-no test that selects model nodes.
 */
package com.xk72.charles.model;

public interface NodeFilter {
    boolean accept(ModelNode node);
}
