/*
 * The expanding counterpart of the collapse action: it stores a tree and a set of paths, and when
 * fired passes each path to TreeHelper.expandAll with true. hasExpandablePath lets a caller first
 * check whether any of the paths ends at a non-leaf node.
 */
package com.xk72.charles.gui.lib.actions;

import com.xk72.charles.gui.lib.TreeHelper;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class ExpandPathAction extends AbstractAction
{
  private final JTree tree;
  private final TreePath paths[];

  public ExpandPathAction(JTree tree)
  {
    // The selection is read only here, so the action keeps acting on the paths selected when it
    // was built.
    this(tree, tree.getSelectionPaths());
  }

  public ExpandPathAction(JTree tree, TreePath paths[])
  {
    super("Expand All");
    this.tree = tree;
    this.paths = paths;
  }

  public void actionPerformed(ActionEvent e)
  {
    for (TreePath path : paths)
      TreeHelper.expandAll(tree, path, true);
  }

  /**
   * Returns true at the first path whose last component the tree model reports as not a leaf; an
   * empty array gives false.
   */
  public static boolean hasExpandablePath(JTree tree, TreePath paths[])
  {
    for (TreePath path : paths)
    {
      Object o = path.getLastPathComponent();
      if (tree.getModel().isLeaf(o) == false)
        return true;
    }
    return false;
  }
}
