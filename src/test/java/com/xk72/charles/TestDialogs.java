/*
 * Helpers let JUnit tests run Swing code on the event dispatch thread and find components and
 * dialogs by their text or title. Work that may open a modal dialog is queued with later, which
 * returns a latch. The test thread then polls for the dialog with waitFor, reads or clicks it, and
 * awaits the latch. Component searches walk the container tree depth first and also descend into
 * menu popups, so the indexes passed to find count in that order.
 */
package com.xk72.charles;

import com.xk72.charles.gui.CharlesFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Drives the app's dialogs from the test thread, so no test leaves a modal dialog waiting. */
public final class TestDialogs {
    /**
     * All test classes in the same JVM share this frame; frame() creates it once, under the class
     * lock.
     */
    private static CharlesFrame frame;

    public static synchronized CharlesFrame frame() {
        if (frame == null) {
            onEdt(() -> (frame = new CharlesFrame()).setVisible(true));
            // This empty task is queued behind the one that showed the frame, so events posted
            // while the frame opened have run before it is returned.
            onEdt(() -> { });
        }
        return frame;
    }

    public static void onEdt(Runnable r) {
        try {
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
            // This wraps both an interrupt and the exception that carries r's own failure, so a
            // throw on the EDT fails the test.
            throw new AssertionError(e);
        }
    }

    // later, as r may open a modal dialog; the latch opens when r ends
    public static CountDownLatch later(Runnable r) {
        CountDownLatch done = new CountDownLatch(1);
        SwingUtilities.invokeLater(() -> {
            try {
                r.run();
            } finally {
                done.countDown();
            }
        });
        return done;
    }

    public static void await(CountDownLatch done) throws InterruptedException {
        // Each wait is bounded at ten seconds. A false result means the queued task has not yet
        // finished.
        if (!done.await(10, TimeUnit.SECONDS)) throw new AssertionError("Still running");
    }

    public static CountDownLatch click(Container c, String text) {
        for (AbstractButton b : all(c, AbstractButton.class, new ArrayList<AbstractButton>())) {
            // The first match in tree order is clicked asynchronously, because the button may open
            // a modal dialog; callers await the returned latch.
            if (text.equals(b.getText())) return later(b::doClick);
        }
        throw new AssertionError("No button " + text);
    }

    public static JDialog waitFor(String title) {
        // This polls every 50 ms (50,000,000 ns) for up to 10 s. The title is matched as a
        // substring, so "Save" also finds longer titles.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle().contains(title)) return (JDialog) w;
            }
            LockSupport.parkNanos(50000000);
        }
        throw new AssertionError("No dialog " + title);
    }

    public static String answer(String title) {
        JDialog dialog = waitFor(title);
        String message = String.valueOf(find(dialog, JOptionPane.class, 0).getMessage());
        // Disposing the option pane's dialog releases the modal call that is blocked inside the
        // task queued by later.
        onEdt(dialog::dispose);
        return message;
    }

    public static <T extends Component> T find(Container c, Class<T> type, int n) {
        return all(c, type, new ArrayList<T>()).get(n);
    }

    private static <T extends Component> List<T> all(Container c, Class<T> type, List<T> found) {
        // A JMenu holds its items in a popup rather than as direct children, so getMenuComponents
        // is needed to reach them.
        for (Component child : c instanceof JMenu ? ((JMenu) c).getMenuComponents() : c.getComponents()) {
            if (type.isInstance(child)) found.add(type.cast(child));
            // The recursion runs after the add, which gives preorder: a container is counted
            // before anything inside it.
            if (child instanceof Container) all((Container) child, type, found);
        }
        return found;
    }

    public static JMenuItem menuItem(String text) {
        for (JMenuItem item : all(frame().getJMenuBar(), JMenuItem.class, new ArrayList<JMenuItem>())) {
            if (text.equals(item.getText())) return item;
        }
        // The result is null when no item has that text, and tests use this to check that an item
        // has gone.
        return null;
    }
}
