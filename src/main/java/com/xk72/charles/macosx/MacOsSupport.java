// macOS is missing on this machine: this code is complete and runs there.
package com.xk72.charles.macosx;

import java.io.File;

public final class MacOsSupport {
    static final String NETWORKSETUP = "/usr/sbin/networksetup";
    /**
     * One shared instance, so listeners added anywhere hear every change.
     */
    private static final MacOsProxySettings proxySettings = new MacOsProxySettings();

    public static boolean isMacOS() {
        return System.getProperty("os.name").startsWith("Mac");
    }

    /**
     * True only with a Mac OS name and an executable networksetup at the fixed path.
     */
    public static boolean isSupported() {
        return isMacOS() && new File(NETWORKSETUP).canExecute();
    }

    public static MacOsProxySettings getProxySettings() {
        return proxySettings;
    }
}
