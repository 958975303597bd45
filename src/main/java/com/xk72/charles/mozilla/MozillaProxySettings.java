/*
 * Switches a browser's manual proxy on and off by rewriting the user.js file in each profile
 * directory under the user's profile folder for the current OS. Each write keeps the user's own
 * lines in order, drops earlier marked lines and appends the new preferences. It then tells every
 * listener registered on the class. isEnabled reports on when any profile's user.js holds the
 * exact marked type line.
 */
package com.xk72.charles.mozilla;

import com.xk72.util.DesktopUtil;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// Our user.js lines end with MARK: they replace each other and leave the user's alone.
public final class MozillaProxySettings {
    private static final String MARK = " // debugging proxy";
    /**
     * ON must come from pref() just like the line enable writes, because isEnabled compares whole
     * lines.
     */
    private static final String ON = pref("type", "1");
    private static final List<ChangeListener> listeners = new ArrayList<ChangeListener>();

    public static boolean enable(String host, int port) {
        // The host goes in quotes as a string and the port bare as a number. For localhost and
        // 8888 the http line reads user_pref("network.proxy.http", "localhost"); followed by the
        // mark.
        String h = "\"" + host + "\"";
        return write(ON, pref("http", h), pref("http_port", "" + port), pref("ssl", h), pref("ssl_port", "" + port));
    }

    public static boolean disable() {
        // Only the type line is written; the http and ssl lines from enable disappear because
        // every marked line is stripped first.
        return write(pref("type", "0"));
    }

    public static boolean isEnabled() {
        for (File profile : profiles()) {
            try {
                // The whole line must match exactly, so one edited by hand with extra spaces reads
                // as off.
                if (Files.readAllLines(new File(profile, "user.js").toPath()).contains(ON)) return true;
            } catch (IOException e) {
                // no user.js
            }
        }
        return false;
    }

    public static void addListener(ChangeListener l) {
        listeners.add(l);
    }

    public static void installAddOn() {
        DesktopUtil.browse("https://www.vendor.example/firefox-add-on/");
    }

    private static String pref(String name, String value) {
        return "user_pref(\"network.proxy." + name + "\", " + value + ");" + MARK;
    }

    // Even after a failure, so check boxes follow isEnabled().
    private static boolean write(String... prefs) {
        List<File> profiles = profiles();
        // With no profiles the result is false, yet the listeners are still told.
        boolean ok = !profiles.isEmpty();
        for (File profile : profiles) {
            File js = new File(profile, "user.js");
            try {
                StringBuilder sb = new StringBuilder();
                // readAllLines decodes UTF-8 and throws on malformed input, which lands in the
                // catch and leaves that file unchanged.
                for (String line : js.exists() ? Files.readAllLines(js.toPath()) : new ArrayList<String>()) {
                    if (!line.endsWith(MARK)) sb.append(line).append('\n');
                }
                for (String pref : prefs) {
                    sb.append(pref).append('\n');
                }
                Files.write(js.toPath(), sb.toString().getBytes("UTF-8"));
            } catch (IOException e) {
                ok = false;
            }
        }
        for (ChangeListener l : listeners) {
            l.stateChanged(new ChangeEvent(MozillaProxySettings.class));
        }
        return ok;
    }

    // Profiles are "<salt>.<name>"; others ("Crash Reports") count only with prefs.js.
    private static List<File> profiles() {
        String os = System.getProperty("os.name");
        File dir = os.startsWith("Windows") ? new File(System.getenv("APPDATA"), "Mozilla\\Firefox\\Profiles") : new File(
                System.getProperty("user.home"), os.startsWith("Mac") ? "Library/Application Support/Firefox/Profiles" : ".mozilla/firefox");
        List<File> profiles = new ArrayList<File>();
        File[] files = dir.listFiles();
        if (files != null) for (File f : files) {
            // indexOf > 0 requires a dot after the first character, so "abcd.default" counts while
            // ".hidden" needs a prefs.js.
            if (f.isDirectory() && (f.getName().indexOf('.') > 0 || new File(f, "prefs.js").exists())) profiles.add(f);
        }
        return profiles;
    }
}
