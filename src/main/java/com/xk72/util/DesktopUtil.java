/*
 * Opens web addresses in the default browser and files in their default application through
 * java.awt.Desktop. Every failure is reported as an error message instead of being thrown.
 */
package com.xk72.util;

import com.xk72.charles.CharlesContext;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;

public final class DesktopUtil {
    public static void browse(String address) {
        try {
            // A malformed address throws URISyntaxException here, which the catch also reports.
            desktop(Desktop.Action.BROWSE).browse(new URI(address));
        } catch (Exception e) {
            CharlesContext.getInstance().error("Couldn't open " + address + ": " + e.getMessage());
        }
    }

    public static void open(File file) {
        try {
            desktop(Desktop.Action.OPEN).open(file);
        } catch (Exception e) {
            CharlesContext.getInstance().error("Couldn't open " + file + ": " + e.getMessage());
        }
    }

    private static Desktop desktop(Desktop.Action action) throws IOException {
        // An unsupported action becomes an IOException reading, for example, "this desktop cannot
        // browse".
        if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(action))
            throw new IOException("this desktop cannot " + action.name().toLowerCase());
        return Desktop.getDesktop();
    }
}
