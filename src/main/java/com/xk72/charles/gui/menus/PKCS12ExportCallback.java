/*
 * Save callback for PKCS#12 export: when the chooser's selected filter is the PKCS#12 filter given
 * at construction, it passes the stored password and the chosen file to the export action's
 * savePKCS12.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.gui.lib.FileSaveCallback;
import com.xk72.charles.gui.lib.ExtensionFileFilter;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;

final class PKCS12ExportCallback implements FileSaveCallback
{
   private ExtensionFileFilter pkcs12Filter;
   private char[] password;
   private ExportSSLCACertificateAction exportAction;

   PKCS12ExportCallback(final ExportSSLCACertificateAction action, final ExtensionFileFilter pkcs12Filter, final char[] pass)
   {
      exportAction = action;
      this.pkcs12Filter = pkcs12Filter;
      password = pass;
   }

   public final boolean save(final File file, final FileFilter fileFilter) throws IOException
   {
      // Filters are matched by identity, so only that exact filter instance writes anything; with
      // any other filter nothing is written and the method still returns true.
      if (fileFilter == pkcs12Filter)
      {
         exportAction.savePKCS12(password, file);
      }
      return true;
   }
}
