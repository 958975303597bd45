/*
 * Receives the answer from the clear-session prompt: true turns off further prompting before
 * clearing and saves the configuration at once, while false changes nothing.
 */
package com.xk72.charles.gui.session.actions;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.lib.BooleanCallback;

final class ClearSessionPromptListener implements BooleanCallback {
    private ClearSessionAction clearAction;

    ClearSessionPromptListener(ClearSessionAction clearAction) {
    }

    @Override
    public final void onResult(boolean promptChoice) {
        if(promptChoice) {
            CharlesContext context = CharlesContext.getInstance();
            context.getConfiguration().getUserInterfaceConfiguration().setPromptToClearSession(false);
            context.saveConfig();
        }
    }
}
