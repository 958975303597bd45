/*
 * These tests drive the shared main frame through its menu bar. They check the five top menus and
 * that the Window menu lists sessions, selecting or dropping them as frames change. They also
 * check that three Help items report the Java version, the host address and the version name in
 * message dialogs.
 */
package com.xk72.charles.gui;

import static com.xk72.charles.TestDialogs.*;
import static org.junit.Assert.*;

import com.xk72.charles.CharlesContext;

import java.net.InetAddress;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.Test;

public class CharlesFrameTest {
    private final CharlesFrame frame = frame();

    @Test
    public void opensWithFiveMenusAndASession() {
        JMenuBar bar = frame.getJMenuBar();
        String names = "";
        for (int i = 0; i < bar.getMenuCount(); i++) names += bar.getMenu(i).getText() + " ";
        assertEquals("File Proxy Tools Window Help ", names);
        JMenu window = bar.getMenu(3);
        // The newest frame is listed first, so the starting session is the last item.
        assertTrue(window.getItem(window.getItemCount() - 1).getText().startsWith("Session "));
    }

    @Test
    public void windowMenuFollowsFrames() {
        onEdt(() -> menuItem("New Session").doClick());
        JMenu window = frame.getJMenuBar().getMenu(3);
        String newest = window.getItem(0).getText();
        assertEquals(newest, frame.getSelectedFrame().getTitle());

        String older = window.getItem(1).getText();
        // Clicking the older item must select that frame.
        onEdt(() -> window.getItem(1).doClick());
        assertEquals(older, frame.getSelectedFrame().getTitle());

        onEdt(() -> frame.getSelectedFrame().doDefaultCloseAction());
        // Closing the selected frame must remove its item while the other item stays.
        assertNull(menuItem(older));
        assertNotNull(menuItem(newest));
    }

    @Test
    public void helpShowsJavaHostAndVersion() throws Exception {
        // Each item opens a modal dialog, so the click is queued and answer reads and disposes the
        // dialog.
        later(() -> menuItem("About Java\u2026").doClick());
        assertEquals(frame.getJavaVersion(), answer("Java Version"));
        later(() -> menuItem("Local IP Address\u2026").doClick());
        assertTrue(answer("Local IP Address").endsWith("\n" + InetAddress.getLocalHost().getHostAddress()));
        later(() -> menuItem("About\u2026").doClick());
        assertTrue(answer("About").contains(CharlesContext.getInstance().getVersionName()));
    }
}
