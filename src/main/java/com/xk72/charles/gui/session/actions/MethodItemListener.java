package com.xk72.charles.gui.session.actions;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

// Only POST and PUT carry a body, so only they take a content type.
final class MethodItemListener implements ItemListener {
    private final ComposeDialog dialog;

    MethodItemListener(ComposeDialog dialog) { this.dialog = dialog; }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // Exact, case-sensitive text match; any other method disables the content type.
        Object m = dialog.method.getSelectedItem();
        dialog.contentType.setEnabled("POST".equals(m) || "PUT".equals(m));
    }
}
