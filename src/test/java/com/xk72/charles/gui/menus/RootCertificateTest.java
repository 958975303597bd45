/*
 * These tests cover saving and exporting the root CA certificate held by the SSL manager. Saving
 * goes through a file chooser and must ask before replacing a file. The Base 64 filter writes PEM
 * and the Binary filter writes DER bytes. Export writes the key and certificate to PKCS#12 but
 * refuses an empty password, and the chain builder fails when empty and otherwise reports the
 * root's SHA-1.
 */
package com.xk72.charles.gui.menus;

import static com.xk72.charles.TestDialogs.*;
import static org.junit.Assert.*;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.lib.ExtensionFileFilter;
import com.xk72.charles.ssl.CertificateChainBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.CountDownLatch;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

import org.bouncycastle.util.encoders.Hex;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RootCertificateTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static X509Certificate root() throws Exception {
        return CharlesContext.getInstance().getSSLManager().getCACertificate();
    }

    private static void saveAs(String name, boolean replace) throws Exception {
        // The action runs through later because its chooser is modal; the latch is awaited only
        // after every dialog it opens is answered.
        CountDownLatch done = later(() -> new SaveSSLCACertificateAction().actionPerformed(null));
        JDialog d = waitFor("Save");
        assertTrue(find(d, JFileChooser.class, 0).isFileSelectionEnabled());
        onEdt(() -> find(d, JTextField.class, 0).setText(name));
        click(d, "Save");
        // Answering No must leave the existing file untouched.
        if (replace) click(waitFor("Replace File"), "No");
        await(done);
    }

    @Test
    public void savesPemAndDerOfTheRootAskingBeforeReplacing() throws Exception {
        // Typing root must produce root.crt in the home directory, so any file from an earlier run
        // is deleted first.
        File pem = new File(System.getProperty("user.home"), "root.crt"), der = tmp.newFile();
        pem.delete();
        saveAs("root", false);
        assertEquals(root(), CertificateFactory.getInstance("X.509").generateCertificate(new FileInputStream(pem)));
        // The file is overwritten with a single byte, so a refused replace shows up as the length
        // staying 1.
        Files.write(pem.toPath(), new byte[1]);
        saveAs("root", true);
        assertEquals(1, pem.length());

        ExtensionFileFilter crt = new ExtensionFileFilter("crt", "Base 64"), cer = new ExtensionFileFilter("cer", "Binary");
        // The callback is called directly with the Binary filter, which skips the chooser.
        new SSLCertificateSaveCallback(new SaveSSLCACertificateAction(), crt, cer).save(der, cer);
        assertArrayEquals(root().getEncoded(), Files.readAllBytes(der.toPath()));
    }

    @Test
    public void exportsKeyAndRootAsPkcs12UnlessThePasswordIsEmpty() throws Exception {
        later(() -> new ExportSSLCACertificateAction().actionPerformed(null));
        // Pressing OK with nothing typed submits an empty password.
        click(waitFor("Password"), "OK");
        assertTrue(answer("Error").contains("empty password"));

        ExtensionFileFilter p12 = new ExtensionFileFilter("p12", "PKCS#12 key file");
        File file = tmp.newFile();
        char[] password = "secret".toCharArray();
        new PKCS12ExportCallback(new ExportSSLCACertificateAction(), p12, password).save(file, p12);
        KeyStore ks = KeyStore.getInstance("PKCS12");
        ks.load(new FileInputStream(file), password);
        // Only the first alias is checked; it must hold both a key and the root certificate.
        String alias = ks.aliases().nextElement();
        assertNotNull(ks.getKey(alias, password));
        assertEquals(root(), ks.getCertificate(alias));
    }

    @Test
    public void chainBuilderGivesTheRootsSha1() throws Exception {
        try {
            new CertificateChainBuilder().build();
            // Building with nothing added must throw a CertificateException.
            fail();
        } catch (CertificateException expected) {
        }
        CertificateChainBuilder builder = new CertificateChainBuilder();
        builder.add(root());
        // The expected value is the SHA-1 of the DER bytes in lowercase hex.
        assertEquals(Hex.toHexString(MessageDigest.getInstance("SHA-1").digest(root().getEncoded())), builder.build().getSha1());
    }
}
