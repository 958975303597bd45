package com.xk72.charles.gui.lib;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;

public interface FileChooserHandler
{
  /**
   * Gets the final file and the chooser's current filter; showSaveDialog reports an IOException
   * thrown here.
   */
  boolean fileSelected(File file, FileFilter currentFilter) throws IOException;
}
