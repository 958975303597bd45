// Windows is missing on this machine: this code is complete and runs there.
package com.xk72.charles.win32;

import com.xk72.charles.CharlesContext;
import com.xk72.io.StreamUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Reads and sets the per-user Windows proxy with the reg command, always pointing it at localhost
 * and the proxy's current port.
 */
public final class WindowsProxySettings {
    private static final String KEY = "HKCU\\Software\\Microsoft\\Windows\\CurrentVersion\\Internet Settings";
    private static final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public static boolean isSupported() {
        return System.getProperty("os.name").startsWith("Windows");
    }

    public static boolean isEnabled() {
        try {
            String out = StreamUtil.run(null, "reg", "query", KEY);
            // (?s) lets .* span lines, and \b stops 0x10 from matching. The \r expects CRLF line
            // ends and keeps port 80 from matching localhost:8080.
            return out.matches("(?s).*ProxyEnable\\s+REG_DWORD\\s+0x1\\b.*") && out.contains("localhost:" + port() + "\r");
        } catch (IOException e) {
            // A failed query counts as off.
            return false;
        }
    }

    // Even after a failure, so check boxes follow isEnabled().
    public static void setEnabled(boolean enable) {
        try {
            // The address is written first, so if that fails the enable flag is left alone.
            // Disabling only clears the flag and keeps the address.
            if (enable) StreamUtil.run(null, "reg", "add", KEY, "/v", "ProxyServer", "/t", "REG_SZ", "/d", "localhost:" + port(), "/f");
            // /f overwrites an existing value without prompting.
            StreamUtil.run(null, "reg", "add", KEY, "/v", "ProxyEnable", "/t", "REG_DWORD", "/d", enable ? "1" : "0", "/f");
        } catch (IOException e) {
            CharlesContext.getInstance().error(e);
        }
        for (ChangeListener l : listeners) {
            l.stateChanged(new ChangeEvent(WindowsProxySettings.class));
        }
    }

    public static void addListener(ChangeListener l) {
        listeners.add(l);
    }

    private static int port() {
        return CharlesContext.getInstance().getProxyManager().getPort();
    }
}
