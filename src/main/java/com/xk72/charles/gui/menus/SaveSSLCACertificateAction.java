/*
 * Opens a save dialog for the root certificate that offers crt and cer formats, then passes the
 * chosen file and filter to SSLCertificateSaveCallback, which copies the matching certificate
 * file.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.gui.lib.ExtensionFileFilter;
import com.xk72.charles.gui.lib.FileChooserHelper;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public class SaveSSLCACertificateAction extends AbstractAction
{
   public SaveSSLCACertificateAction()
   {
      super("Save Charles Root Certificate\u2026");
   }

   public void actionPerformed(final ActionEvent evt)
   {
      JFileChooser chooser = FileChooserHelper.createFileChooser();

      final ExtensionFileFilter crtFilter = new ExtensionFileFilter("crt", "Base 64 encoded certificate");
      final ExtensionFileFilter cerFilter = new ExtensionFileFilter("cer", "Binary certificate");
      chooser.addChoosableFileFilter(crtFilter);
      chooser.addChoosableFileFilter(cerFilter);
      // crt is preselected, and turning off the accept-all filter keeps the choice to the two
      // format filters the callback compares against.
      chooser.setFileFilter(crtFilter);
      chooser.setAcceptAllFileFilterUsed(false);
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      // Suggests a default file name, without an extension, in the chooser's current directory.
      chooser.setSelectedFile(new File(chooser.getCurrentDirectory(), "charles-ssl-proxying-certificate"));

      FileChooserHelper.showSaveDialog(chooser, new SSLCertificateSaveCallback(this, crtFilter, cerFilter));
   }
}
