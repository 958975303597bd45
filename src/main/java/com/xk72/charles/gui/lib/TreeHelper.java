/*
 * Expands or collapses a tree path and every descendant by walking the tree model, so rows not yet
 * visible are reached too.
 */
package com.xk72.charles.gui.lib;

import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

public class TreeHelper
{
  // children first, so a collapsed parent leaves nothing open beneath it
  public static void expandAll(JTree tree, TreePath path, boolean expand)
  {
    TreeModel model = tree.getModel();
    Object node = path.getLastPathComponent();
    // Recursion goes as deep as the tree; a node with zero children only has its own path expanded
    // or collapsed.
    for (int i = 0; i < model.getChildCount(node); i++)
      expandAll(tree, path.pathByAddingChild(model.getChild(node, i)), expand);
    if (expand)
      tree.expandPath(path);
    else
      tree.collapsePath(path);
  }
}
