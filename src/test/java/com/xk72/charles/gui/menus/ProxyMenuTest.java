/*
 * These tests check that Proxy menu items track the state they control. Recording follows the
 * selected session and its title, and the throttling and breakpoint items follow changes made in
 * code. Settings check marks change only on OK, and the Firefox item writes proxy prefs into a
 * profile under the home directory. The frame, proxy manager and breakpoints tool come from shared
 * singletons, so state left by one test is seen by the next.
 */
package com.xk72.charles.gui.menus;

import static com.xk72.charles.TestDialogs.*;
import static org.junit.Assert.*;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.ProxyManager;
import com.xk72.charles.gui.CharlesFrame;
import com.xk72.charles.tools.breakpoints.IBreakpointsTool;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;

import org.junit.Test;

public class ProxyMenuTest {
    private final CharlesFrame frame = frame();
    private final ProxyManager proxy = CharlesContext.getInstance().getProxyManager();
    private final IBreakpointsTool breakpoints = CharlesContext.getInstance().getTool(IBreakpointsTool.class);

    @Test
    public void recordingFollowsTheSelectedSession() {
        JMenuItem recording = menuItem("Start Recording");
        onEdt(() -> menuItem("New Session").doClick());
        onEdt(recording::doClick);
        // The item text names the session being recorded.
        assertEquals("Stop Recording (" + frame.getSelectedFrame().getTitle() + ")", recording.getText());

        // A new session is selected first, then recording is stopped and started again, all in one
        // EDT task; recording must move to the new session.
        onEdt(() -> {
            menuItem("New Session").doClick();
            recording.doClick();
            recording.doClick();
        });
        assertEquals("Stop Recording (" + frame.getSelectedFrame().getTitle() + ")", recording.getText());
        assertSame(frame.findSessionFrame(proxy.getRecordingSession()), frame.getSelectedFrame());

        onEdt(recording::doClick);
        assertNull(proxy.getRecordingSession());
        // Once recording has stopped, the item must still read plain Start Recording even after
        // the frame is renamed.
        onEdt(() -> frame.getSelectedFrame().setName("Renamed"));
        assertEquals("Start Recording", recording.getText());
    }

    @Test
    public void throttlingAndBreakpointsFollowTheirState() {
        JMenuItem throttling = menuItem("Start Throttling");
        onEdt(throttling::doClick);
        assertTrue(proxy.isThrottling());
        // Changing the state directly, not through the menu, must still clear the check mark.
        onEdt(() -> proxy.setThrottling(false));
        assertFalse(throttling.isSelected());

        JMenuItem item = menuItem("Enable Breakpoints");
        onEdt(item::doClick);
        assertTrue(breakpoints.isActive());
        assertEquals("Disable Breakpoints", item.getText());
        onEdt(() -> breakpoints.setActive(false));
        assertFalse(item.isSelected());
        assertEquals("Enable Breakpoints", item.getText());
    }

    @Test
    public void settingsCheckMarksFollowOkOnly() throws Exception {
        for (String name : new String[] {"External Proxy Settings", "Remote Control Settings"}) {
            JMenuItem item = menuItem(name + "\u2026");
            // The first checkbox is toggled before each button. Cancel must keep the mark, and
            // each OK flips it, so the sequence tests both outcomes and a return to the first
            // state.
            for (String button : new String[] {"Cancel", "OK", "OK"}) {
                boolean checked = item.isSelected();
                later(item::doClick);
                JDialog dialog = waitFor(name);
                onEdt(find(dialog, JCheckBox.class, 0)::doClick);
                await(click(dialog, button));
                // The expected mark is the earlier state flipped on OK and kept on Cancel.
                assertEquals(button.equals("OK") != checked, item.isSelected());
            }
        }
    }

    @Test
    public void firefoxProxyWritesTheProfilePrefs() throws Exception {
        JMenuItem firefox = menuItem("Mozilla Firefox Proxy");
        File profile = new File(System.getProperty("user.home"), ".mozilla/firefox/test.default");
        File prefs = new File(profile, "user.js");
        later(firefox::doClick);
        // No profile directory exists yet, so the item reports an error and must stay unchecked.
        assertTrue(answer("Error").contains("not currently active"));
        // This lets the click's task finish after the dialog closes, before the mark is read.
        onEdt(() -> { });
        assertFalse(firefox.isSelected());

        // With a profile directory present, the item writes user.js there. A second click must set
        // the proxy type back to 0.
        profile.mkdirs();
        onEdt(firefox::doClick);
        String text = new String(Files.readAllBytes(prefs.toPath()), "UTF-8");
        assertTrue(text.contains("\"network.proxy.type\", 1") && text.contains("\"network.proxy.http_port\", " + proxy.getPort()));
        onEdt(firefox::doClick);
        assertTrue(new String(Files.readAllBytes(prefs.toPath()), "UTF-8").contains("\"network.proxy.type\", 0"));
    }
}
