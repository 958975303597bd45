/*
 * Writes the root CA certificate to the file chosen in the save dialog, picking the source by the
 * selected filter. The crt filter copies the SSL manager's certificate file and the cer filter
 * copies its binary certificate file. Any other filter copies nothing.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.lib.FileSaveCallback;
import com.xk72.charles.gui.lib.ExtensionFileFilter;
import com.xk72.util.FileUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;

final class SSLCertificateSaveCallback implements FileSaveCallback
{
   private ExtensionFileFilter crtFilter;
   private ExtensionFileFilter cerFilter;
   private SaveSSLCACertificateAction action;

   SSLCertificateSaveCallback(final SaveSSLCACertificateAction action, final ExtensionFileFilter crtFilter, final ExtensionFileFilter cerFilter)
   {
      this.crtFilter = crtFilter;
      this.cerFilter = cerFilter;
   }

   public final boolean save(final File file, final FileFilter fileFilter) throws IOException
   {
      // Filters are matched by identity, so they must be the same instances that were added to the
      // chooser.
      if (fileFilter == crtFilter)
      {
         File cacert = CharlesContext.getInstance().getSSLManager().getCACertificateFile();
         // A missing source file fails the save with FileNotFoundException before any copy starts.
         if (!cacert.exists()) throw new FileNotFoundException("Couldn't find certificate file.");
         FileUtil.copyFile(cacert, file);
      }
      else if (fileFilter == cerFilter)
      {
         File cacert = CharlesContext.getInstance().getSSLManager().getCACertificateBinaryFile();
         if (!cacert.exists()) throw new FileNotFoundException("Couldn't find certificate file.");
         FileUtil.copyFile(cacert, file);
      }
      return true;
   }
}
