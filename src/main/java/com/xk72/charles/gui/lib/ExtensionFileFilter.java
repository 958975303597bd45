/*
 * Swing file filter that passes folders and any file whose lower-cased name ends in a dot plus the
 * extension, and shows its description with a wildcard pattern, e.g. "Session (*.chls)".
 */
package com.xk72.charles.gui.lib;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class ExtensionFileFilter extends FileFilter
{
  private final String extension;
  private final String description;

  public ExtensionFileFilter(String extension, String description)
  {
    this.extension = extension;
    this.description = description;
  }

  public String getExtension()
  {
    return extension;
  }

  public boolean accept(File f)
  {
    // Folders always pass so the chooser can still be navigated; e.g. with extension "har",
    // "Trace.HAR" passes and "trace.har.txt" does not.
    return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension);
  }

  public String getDescription()
  {
    return description + " (*." + extension + ")";
  }
}
