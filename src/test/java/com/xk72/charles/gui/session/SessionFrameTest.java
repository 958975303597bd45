/*
 * These tests cover a session frame's tree, request list and actions, using frames added to the
 * shared main frame. Transactions are added on the EDT and followed by an empty EDT task, so work
 * the session posts later has run before any assertion. The cases cover composing from a dialog,
 * the prompt before clearing, the tree popup's expand and collapse, the sequence model's filter
 * and capacity, and the sorted list's insertion order.
 */
package com.xk72.charles.gui.session;

import static com.xk72.charles.TestDialogs.*;
import static org.junit.Assert.*;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.Configuration;
import com.xk72.charles.gui.session.actions.ComposeAction;
import com.xk72.charles.lib.SortedArrayList;
import com.xk72.charles.model.*;
import com.xk72.proxy.http.HttpFields;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import javax.swing.*;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

public class SessionFrameTest {
    /**
     * Tests change the prompt and max-transaction settings on this shared configuration, so each
     * sets what it needs.
     */
    private final Configuration conf = CharlesContext.getInstance().getConfiguration();

    private static SessionFrame open(Session s) {
        SessionFrame f = new SessionFrame(s);
        onEdt(() -> frame().addFrame(f));
        return f;
    }

    private static void tx(Session s, String file, long time) throws Exception {
        Transaction t = new Transaction();
        t.setURL(new URL("http://h/" + file));
        t.setMethod("GET");
        t.setStartTime(new Date(time));
        onEdt(() -> s.addEditableTransaction(new EditableTransaction(t)));
        // This flushes events the session posted while adding the transaction.
        onEdt(() -> { });
    }

    @Test
    public void composeAddsTheSelectedRequestAndRefusesBadUrls() throws Exception {
        Session s = new Session();
        SessionFrame f = open(s);
        click(f, "Compose");
        JDialog d = waitFor("Compose Request");
        // The first two URLs are refused, so the dialog must still be showing before each try. The
        // last one, which has no scheme, is taken as http and closes the dialog.
        for (String url : new String[] {"", "ftp://x", "example.org/a?b=1"}) {
            assertTrue(d.isShowing());
            onEdt(() -> {
                find(d, JTextField.class, 0).setText(url);
                find(d, JComboBox.class, 0).setSelectedItem("POST");
            });
            await(click(d, "Compose"));
        }
        onEdt(() -> { }); // the cache adds the row later, and selects it later still
        onEdt(() -> { });
        assertFalse(d.isShowing());
        // The host node is named with its scheme, and the composed request is its first child.
        ModelNode host = s.getChildren().get(0), added = host.getChildren().get(0);
        assertEquals("http://example.org", host.getName());
        HttpFields h = ((EditableTransaction) added).getTransaction().getRequestHeader();
        // A POST composed with no content type gets the form type, and the Host header comes from
        // the URL.
        assertEquals("application/x-www-form-urlencoded example.org", h.getField("Content-Type") + " " + h.getField("Host"));
        assertTrue(h.getField("User-Agent").endsWith("/" + CharlesContext.getInstance().getVersionName()));
        assertSame(added, find(f, JTree.class, 0).getSelectionPath().getLastPathComponent());
        assertEquals("POST http://example.org/a?b=1", find(f, JList.class, 0).getSelectedValue());
    }

    @Test
    public void clearSessionAsksUntilToldNotTo() throws Exception {
        // This test turns prompting off on the shared configuration, so it switches it on first.
        conf.getUserInterfaceConfiguration().setPromptToClearSession(true);
        Session s = new Session();
        SessionFrame f = open(s);
        tx(s, "", 0);
        CountDownLatch done = click(f, "Clear Session");
        click(waitFor("Clear Session"), "No");
        await(done);
        // Answering No keeps the single host node.
        assertEquals(1, s.getChildCount());
        done = click(f, "Clear Session");
        JDialog d = waitFor("Clear Session");
        // Ticking the checkbox stops future prompts, so the last clear runs without a dialog and
        // can be awaited directly.
        onEdt(() -> find(d, JCheckBox.class, 0).setSelected(true));
        click(d, "Yes");
        await(done);
        onEdt(() -> { });
        assertEquals(0, find(f, JList.class, 0).getModel().getSize());
        assertFalse(conf.getUserInterfaceConfiguration().isPromptToClearSession());
        tx(s, "", 0);
        await(click(f, "Clear Session"));
        assertEquals(0, s.getChildCount());
    }

    // gives the number of items offered, then of rows
    private static String popup(JTree t, int row, String choose) throws Exception {
        onEdt(() -> {
            // A right-button press just inside the row's top-left corner, with the popup-trigger
            // flag set, makes the tree open its context menu.
            Point p = t.getRowBounds(row).getLocation();
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, 0, 0, p.x + 1, p.y + 1, 1, true, MouseEvent.BUTTON3));
        });
        // The open popup is the first element of the menu selection path.
        JPopupMenu m = (JPopupMenu) MenuSelectionManager.defaultManager().getSelectedPath()[0];
        await(click(m, choose));
        // Both counts are read after the choice has run, so the row count shows its effect.
        return m.getComponentCount() + " " + t.getRowCount();
    }

    @Test
    public void treePopupExpandsAndCollapsesSubtrees() throws Exception {
        Session s = new Session();
        JTree t = find(open(s), JTree.class, 0);
        tx(s, "", 0);
        // One transaction gives root, host and request, so 3 rows when expanded. A node with
        // children offers 2 items and a leaf offers 1, and collapsing the root leaves 1 row.
        assertEquals("2 3", popup(t, 1, "Expand All"));
        assertEquals("1 3", popup(t, 2, "Collapse All"));
        assertEquals("2 1", popup(t, 0, "Collapse All"));
        assertEquals("2 3", popup(t, 0, "Expand All"));
    }

    private static String rows(SequenceListModel m, int[] told) {
        onEdt(() -> { });
        // The listener's running count must match the size, so every add and remove was announced.
        assertEquals(m.getSize(), told[0]);
        String r = "";
        for (int i = 0; i < m.getSize(); i++) r += ((String) m.getElementAt(i)).substring(13);
        return r;
    }

    @Test
    public void sequenceFollowsSessionFilterAndCapacity() throws Exception {
        Session s = new Session();
        tx(s, "b", 2);
        SequenceListModel m = new SequenceListModel(s, null);
        // The count starts at 1 for the transaction already in the session when the model was
        // built.
        int[] told = {1};
        m.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) { told[0]++; }
            public void intervalRemoved(ListDataEvent e) { told[0]--; }
            public void contentsChanged(ListDataEvent e) { }
        });
        tx(s, "c", 3);
        tx(s, "a", 1);
        // Rows follow start time, not the order they were added.
        assertEquals("abc", rows(m, told));
        onEdt(() -> m.setFilter(n -> !n.getName().endsWith("b")));
        assertEquals("ac", rows(m, told));
        onEdt(() -> m.setFilter(n -> true));
        onEdt(() -> m.setCapacity(9)); // walks the session again: no duplicates
        assertEquals("abc", rows(m, told));
        // With capacity 2, the earliest rows drop out as d arrives, leaving c and d.
        onEdt(() -> m.setCapacity(2));
        tx(s, "d", 4);
        assertEquals("cd", rows(m, told));
        onEdt(s::clear);
        assertEquals("", rows(m, told));

        // With a limit of 1, the frame's list must hold a single row. b's start time of
        // Long.MAX_VALUE sorts after a request composed now.
        conf.getRecordingConfiguration().setMaxTransactions(1);
        tx(s, "a", 1);
        tx(s, "b", Long.MAX_VALUE);
        SessionFrame f = open(s);
        assertEquals(1, find(f, JList.class, 0).getModel().getSize());
        URL u = new URL("http://h/");
        onEdt(() -> new ComposeAction(s).compose(u, "GET", null)); // sorts lowest: trimmed, not selected
        onEdt(() -> { });
        onEdt(() -> { });
        assertNull(find(f, JTree.class, 0).getSelectionPath());
        // The limit is put back to 0 because the configuration is shared.
        conf.getRecordingConfiguration().setMaxTransactions(0);
    }

    @Test
    public void addSortedGoesAfterEqualElements() {
        SortedArrayList<String> l = new SortedArrayList<String>(Comparator.comparing(String::length));
        // Ties go after equal elements. bb goes in at 0, then a goes in before it at 0, then cc
        // goes after bb at 2.
        assertEquals("0 0 2", l.addSorted("bb") + " " + l.addSorted("a") + " " + l.addSorted("cc"));
        assertEquals("[a, bb, cc]", l.toString());
        assertEquals(1, l.removeSorted("bb"));
        // The result is -1 when the element is absent.
        assertEquals(-1, l.removeSorted("x"));
    }
}
