/*
 * Runs a save dialog over the main frame and passes the final file to a handler. When the active
 * filter is an extension filter, that extension is appended if the name lacks it. An existing file
 * needs a Replace confirmation first. An IOException from the handler goes to the context's error
 * reporting instead of to the caller. The callback overload only adapts a save callback to a
 * handler.
 */
package com.xk72.charles.gui.lib;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.CharlesFrame;

import java.io.File;
import java.io.IOException;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileFilter;

public class FileChooserHelper
{
  public static JFileChooser createFileChooser()
  {
    return new JFileChooser();
  }

  public static void showSaveDialog(JFileChooser chooser, final FileSaveCallback callback)
  {
    showSaveDialog(chooser, new FileChooserHandler()
    {
      public boolean fileSelected(File file, FileFilter currentFilter) throws IOException
      {
        return callback.save(file, currentFilter);
      }
    });
  }

  public static void showSaveDialog(JFileChooser chooser, FileChooserHandler handler)
  {
    if (chooser.showSaveDialog(CharlesFrame.getMainFrame()) != JFileChooser.APPROVE_OPTION)
      return;

    File file = chooser.getSelectedFile();
    FileFilter filter = chooser.getFileFilter();
    if (filter instanceof ExtensionFileFilter)
    {
      // e.g. filter extension "chls" and typed name "run" give "run.chls" in the same folder;
      // "Run.CHLS" is kept as typed because the check lower-cases the name.
      String extension = "." + ((ExtensionFileFilter) filter).getExtension();
      if (!file.getName().toLowerCase().endsWith(extension))
        file = new File(file.getParentFile(), file.getName() + extension);
    }
    // The overwrite check runs after the extension is added, so it tests the file that will
    // actually be handed on.
    if (file.exists() && JOptionPane.showConfirmDialog(CharlesFrame.getMainFrame(), file.getName() + " already exists. Replace it?", "Replace File", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION)
      return;

    try
    {
      // The handler's boolean result is not used here.
      handler.fileSelected(file, filter);
    }
    catch (IOException e)
    {
      CharlesContext.getInstance().error(e);
    }
  }
}
