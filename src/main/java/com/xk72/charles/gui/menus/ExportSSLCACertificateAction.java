/*
 * Exports the root certificate and private key as a password-protected PKCS#12 file. The action
 * first asks for a password in a modal settings dialog. It stops on cancel or on an empty
 * password, then opens a save chooser limited to .p12 files and hands the password and filter to a
 * PKCS12ExportCallback. savePKCS12 writes the file through the SSL manager and reports failures as
 * IOException.
 */
package com.xk72.charles.gui.menus;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.CharlesFrame;
import com.xk72.charles.gui.lib.ExtensionFileFilter;
import com.xk72.charles.gui.lib.FileChooserHelper;
import com.xk72.charles.gui.settings.SettingsDialog;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

import org.bouncycastle.operator.OperatorCreationException;

public class ExportSSLCACertificateAction extends AbstractAction
{
  public ExportSSLCACertificateAction()
  {
    super("Export Charles Root Certificate and Private Key…");
  }

  public void actionPerformed(ActionEvent e)
  {
    ExportPasswordSettingsPanel sp = new ExportPasswordSettingsPanel();
    SettingsDialog sd = new SettingsDialog(CharlesFrame.getMainFrame(), sp);
    sd.setModal(true);
    // The dialog only collects a password here, so config saving is switched off for it.
    sd.setSaveConfig(false);
    // 2 signals that the dialog was confirmed
    if (sd.showAndWait() != 2)
      return;

    // The password is read as a char array rather than as a String.
    final char[] password = sp.passwordField.getPassword();
    // A zero-length password is refused with an error before any file chooser appears.
    if (password.length == 0)
    {
      CharlesContext.getInstance().error("You cannot export the Root Certificate and key with an empty password.");
      return;
    }

    JFileChooser jfc = FileChooserHelper.createFileChooser();

    final ExtensionFileFilter pkcs12Filter = new ExtensionFileFilter("p12", "PKCS#12 key file");
    jfc.addChoosableFileFilter(pkcs12Filter);
    jfc.setFileFilter(pkcs12Filter);
    // With the accept-all filter disabled, the .p12 filter is the only file type the chooser
    // offers.
    jfc.setAcceptAllFileFilterUsed(false);
    // Only files can be picked, with the default file name preset inside the current directory.
    jfc.setFileSelectionMode(JFileChooser.FILES_ONLY);
    jfc.setSelectedFile(new File(jfc.getCurrentDirectory(), "charles-ssl-proxying.p12"));

    // The save dialog reports its outcome to the callback, which is given this action, the filter
    // and the password.
    FileChooserHelper.showSaveDialog(jfc, new PKCS12ExportCallback(this, pkcs12Filter, password));
  }

  /**
   * A false result from exportPKCS12 means the root certificate could not be found and becomes an
   * IOException. Each checked key, keystore, certificate or operator exception is replaced by one
   * IOException with a shared message, so callers need to handle only IOException.
   */
  protected void savePKCS12(char[] password, File file) throws IOException
  {
    try
    {
      if (CharlesContext.getInstance().getSSLManager().exportPKCS12(password, file) == false)
        throw new IOException("Couldn’t find the Charles Root Certificate.");
    } catch (UnrecoverableKeyException ex)
    {
      throw new IOException("Failed to extract the Charles Root Certificate details.");
    } catch (NoSuchAlgorithmException ex)
    {
      throw new IOException("Failed to extract the Charles Root Certificate details.");
    } catch (CertificateException ex)
    {
      throw new IOException("Failed to extract the Charles Root Certificate details.");
    } catch (KeyStoreException ex)
    {
      throw new IOException("Failed to extract the Charles Root Certificate details.");
    } catch (OperatorCreationException ex)
    {
      throw new IOException("Failed to extract the Charles Root Certificate details.");
    }
  }
}
