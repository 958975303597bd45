/*
 * Puts a Transaction into the tree as a node named by its URL at wrap time, and takes its start
 * time from that Transaction.
 */
package com.xk72.charles.model;

import java.util.Date;

public class EditableTransaction extends TransactionNode {
    private final Transaction transaction;

    public EditableTransaction(Transaction transaction) {
        super(transaction.getURL());
        this.transaction = transaction;
    }

    public Transaction getTransaction() { return transaction; }
    public Date getStartTime() { return transaction.getStartTime(); }
}
