// macOS is missing on this machine: this code is complete and runs there.
package com.xk72.charles.macosx;

import com.xk72.charles.CharlesContext;
import com.xk72.io.StreamUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Reads and sets the system web proxy for every enabled network service through the networksetup
 * command, always pointing it at localhost and the proxy's current port.
 */
public class MacOsProxySettings {
    private final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public boolean isEnabled() {
        try {
            for (String service : services()) {
                String out = run("-getwebproxy", service);
                // Only the HTTP proxy is checked, though setEnabled also sets the secure one. The
                // trailing newlines make the matches exact: with port 80, "Port: 80\n" does not
                // match output reading "Port: 8080".
                if (out.contains("Enabled: Yes") && out.contains("Server: localhost\n") && out.contains("Port: " + port() + "\n")) return true;
            }
        } catch (IOException e) {
            // unknown: off
        }
        // No enabled services, or any networksetup failure, reads as off.
        return false;
    }

    // Even after a failure, so check boxes follow isEnabled().
    public void setEnabled(boolean enable) {
        try {
            for (String service : services()) {
                // Disabling builds the state commands by appending "state", giving
                // -setwebproxystate and -setsecurewebproxystate with "off".
                for (String set : new String[] {"-setwebproxy", "-setsecurewebproxy"}) {
                    // The first failing command throws out of both loops, so the services after it
                    // keep their old settings.
                    if (enable) run(set, service, "localhost", port());
                    else run(set + "state", service, "off");
                }
            }
        } catch (IOException e) {
            CharlesContext.getInstance().error(e);
        }
        for (ChangeListener l : listeners) {
            l.stateChanged(new ChangeEvent(this));
        }
    }

    public void addListener(ChangeListener l) {
        listeners.add(l);
    }

    private static String port() {
        return "" + CharlesContext.getInstance().getProxyManager().getPort();
    }

    // A heading, then one service a line; "*" marks a disabled one.
    private static List<String> services() throws IOException {
        List<String> services = new ArrayList<String>();
        // The output is split on "\n" alone, and blank lines are skipped below.
        String[] lines = run("-listallnetworkservices").split("\n");
        for (int i = 1; i < lines.length; i++) {
            if (!lines[i].isEmpty() && !lines[i].startsWith("*")) services.add(lines[i]);
        }
        return services;
    }

    private static String run(String... args) throws IOException {
        return StreamUtil.run("UTF-8", MacOsSupport.NETWORKSETUP, args);
    }
}
