package com.xk72.charles.model;

import java.util.Date;

public abstract class TransactionNode extends ModelNode {
    protected TransactionNode(String name) { super(name); }

    public abstract Date getStartTime();
}
