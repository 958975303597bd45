/*
 * A Swing action labelled "Collapse All" that, when fired, passes each stored tree path to
 * TreeHelper.expandAll with false, collapsing that path and what lies beneath it.
 */
package com.xk72.charles.gui.lib.actions;

import com.xk72.charles.gui.lib.TreeHelper;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

public class CollapsePathAction extends AbstractAction
{
  private final JTree tree;
  private final TreePath paths[];

  public CollapsePathAction(JTree tree)
  {
    // The paths are taken from the tree's selection once, at construction, so later selection
    // changes do not affect what this action collapses.
    this(tree, tree.getSelectionPaths());
  }

  public CollapsePathAction(JTree tree, TreePath paths[])
  {
    super("Collapse All");
    this.tree = tree;
    this.paths = paths;
  }

  public void actionPerformed(ActionEvent e)
  {
    for (TreePath path : paths)
      TreeHelper.expandAll(tree, path, false);
  }
}
