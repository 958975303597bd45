/*
 * Save callback that receives the destination file and the chooser's active filter;
 * FileChooserHelper wraps it as a FileChooserHandler.
 */
package com.xk72.charles.gui.lib;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;

public interface FileSaveCallback
{
  boolean save(File file, FileFilter fileFilter) throws IOException;
}
