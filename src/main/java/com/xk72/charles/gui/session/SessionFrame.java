/*
 * Internal frame that presents one session in two tabs: a tree of its nodes and a flat sequence
 * list backed by SequenceListModel. A descendant listener on the session turns model additions,
 * removals and changes into tree model events. A mouse listener offers expand and collapse popups
 * for the selected paths. The frame is the list model's select listener, and selections from the
 * model or from search hits all go through show, which later selects and scrolls to the node in
 * both views.
 */
package com.xk72.charles.gui.session;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.find.ModelNodeHit;
import com.xk72.charles.gui.lib.ToolFrame;
import com.xk72.charles.gui.lib.actions.CollapsePathAction;
import com.xk72.charles.gui.lib.actions.ExpandPathAction;
import com.xk72.charles.gui.session.actions.ClearSessionAction;
import com.xk72.charles.gui.session.actions.ComposeAction;
import com.xk72.charles.gui.session.actions.ExportSessionAction;
import com.xk72.charles.gui.session.nodecache.SelectListener;
import com.xk72.charles.model.ModelDescendantListener;
import com.xk72.charles.model.ModelEvent;
import com.xk72.charles.model.ModelNode;
import com.xk72.charles.model.Session;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.*;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class SessionFrame extends ToolFrame implements SelectListener {
    private final Session session;
    private final DefaultTreeModel treeModel;
    private final JTree tree;
    private final SequenceListModel listModel;
    private final JList<Object> list;

    public SessionFrame(final Session session) {
        super(session.getName());
        setName(session.getName());
        this.session = session;

        JToolBar toolBar = new JToolBar();
        toolBar.add(new ComposeAction(session));
        Action export = new ExportSessionAction(session);
        // Only this toolbar copy of the export action is renamed.
        export.putValue(Action.NAME, "Export Session\u2026");
        toolBar.add(export);
        toolBar.add(new ClearSessionAction(session));

        // The session itself is the tree root, so the model reads its nodes directly.
        tree = new JTree(treeModel = new DefaultTreeModel(session));
        session.addModelDescendantListener(new ModelDescendantListener() {
            public void modelDescendantAdded(ModelEvent e) {
                ModelNode parent = (ModelNode) e.getSource();
                // Only the added child's index is reported, so the parent must already hold the
                // child when the event arrives.
                treeModel.nodesWereInserted(parent, new int[] {parent.getIndex(e.getSubject())});
                // an empty root starts collapsed, which would hide its first host
                if(parent == session && parent.getChildCount() == 1) tree.expandRow(0);
            }

            // Removals refresh the parent's whole subtree, which needs no index for the removed
            // child.
            public void modelDescendantRemoved(ModelEvent e) { treeModel.nodeStructureChanged((ModelNode) e.getSource()); }

            // Changes only repaint the subject node.
            public void modelDescendantChanged(ModelEvent e) { treeModel.nodeChanged(e.getSubject()); }
        });
        tree.addMouseListener(new MouseAdapter() {
            // Press and release both call popup because platforms differ in which of them is the
            // popup trigger.
            public void mousePressed(MouseEvent e) { popup(e); }

            public void mouseReleased(MouseEvent e) { popup(e); }

            private void popup(MouseEvent e) {
                TreePath at = tree.getPathForLocation(e.getX(), e.getY());
                // Clicks that are not popup triggers, or that land off every row, do nothing.
                if(!e.isPopupTrigger() || at == null) return;
                // Right-clicking an unselected row replaces the selection with it; a click inside
                // a multi-selection keeps all of it.
                if(!tree.isPathSelected(at)) tree.setSelectionPath(at);
                TreePath[] paths = tree.getSelectionPaths();
                JPopupMenu menu = new JPopupMenu();
                // Expand is offered only when some selected path can expand; collapse is always
                // offered.
                if(ExpandPathAction.hasExpandablePath(tree, paths)) menu.add(new ExpandPathAction(tree, paths));
                menu.add(new CollapsePathAction(tree, paths));
                menu.show(tree, e.getX(), e.getY());
            }
        });

        listModel = new SequenceListModel(session, this);
        // The list capacity comes from the recording configuration's maximum transaction setting.
        listModel.setCapacity(CharlesContext.getInstance().getConfiguration().getRecordingConfiguration().getMaxTransactions());
        list = new JList<Object>(listModel);

        JTabbedPane tabs = new JTabbedPane();
        tabs.addTab("Structure", new JScrollPane(tree));
        tabs.addTab("Sequence", new JScrollPane(list));
        add(toolBar, BorderLayout.NORTH);
        add(tabs);
    }

    public Session getSession() { return session; }

    // Set on newly composed requests.
    public boolean select(ModelNode node) {
        // Only nodes whose "Select" property is Boolean.TRUE are shown, and the result says
        // whether this frame took the selection.
        if(!Boolean.TRUE.equals(node.getProperty("Select"))) return false;
        show(node);
        return true;
    }

    /**
     * Search hits are always shown, with no property check.
     */
    public void select(ModelNodeHit hit) { show(hit.getNode()); }

    // Later: the cache calls select before it tells the list of the new row.
    private void show(final ModelNode node) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // getPathToRoot builds the path from the session root down to the node.
                TreePath path = new TreePath(treeModel.getPathToRoot(node));
                tree.setSelectionPath(path);
                tree.scrollPathToVisible(path);
                int i = listModel.indexOf(node); // -1 does nothing
                list.setSelectedIndex(i);
                list.ensureIndexIsVisible(i);
            }
        });
    }
}
