/*
 * Owns a root CA kept in a folder in the user's home directory. The first call that needs the key
 * store loads it from the PKCS#12 file. If that file is absent, it creates a self-signed RSA CA
 * and writes it as the key store, a PEM certificate and a DER certificate. The result is cached,
 * so later calls share one KeyStore. The file getters only trigger that step and return paths;
 * exportPKCS12 copies the CA key and chain into a new store under a password the caller picks.
 */
package com.xk72.charles.ssl;

import com.xk72.charles.CharlesContext;
import com.xk72.proxy.ssl.SSLContextFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Date;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.BasicConstraints;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.openssl.jcajce.JcaPEMWriter;
import org.bouncycastle.operator.OperatorCreationException;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;

public class SSLManager {
    /**
     * One password protects both the key store file and the "ca" key entry in it.
     */
    private static final char[] PW = SSLContextFactory.getKeystorePassword().toCharArray();
    private final File dir = new File(System.getProperty("user.home"), ".charles");
    private final File keyStoreFile = new File(dir, "ca-keystore.p12"), pemFile = new File(dir, "ca-certificate.pem"),
            derFile = new File(dir, "ca-certificate.cer");
    /**
     * Stays null until a load or creation finishes, so a failed attempt is retried on the next
     * call.
     */
    private KeyStore keyStore;

    public X509Certificate getCACertificate() throws IOException, GeneralSecurityException, OperatorCreationException {
        return (X509Certificate) keyStore().getCertificate("ca");
    }

    public File getCACertificateFile() {
        return load(pemFile);
    }

    public File getCACertificateBinaryFile() {
        return load(derFile);
    }

    public boolean exportPKCS12(char[] password, File file) throws IOException, UnrecoverableKeyException,
            NoSuchAlgorithmException, CertificateException, KeyStoreException, OperatorCreationException {
        KeyStore ks = keyStore();
        Key key = ks.getKey("ca", PW);
        Certificate[] chain = ks.getCertificateChain("ca");
        // Returns false before the output file is created when the alias is missing.
        if (key == null || chain == null) return false;
        KeyStore out = KeyStore.getInstance("PKCS12");
        // A fresh store must be initialised with load(null, null) before entries can be set.
        out.load(null, null);
        out.setKeyEntry("ca", key, password, chain);
        try (FileOutputStream os = new FileOutputStream(file)) {
            out.store(os, password);
        }
        return true;
    }

    // A failure leaves the files missing; callers report that.
    private File load(File f) {
        try {
            // Errors are reported rather than thrown, and the path is returned whether or not the
            // file exists.
            keyStore();
        } catch (Exception e) {
            CharlesContext.getInstance().error("Couldn't create the root certificate: " + e.getMessage());
        }
        return f;
    }

    private synchronized KeyStore keyStore() throws IOException, NoSuchAlgorithmException, CertificateException,
            KeyStoreException, OperatorCreationException {
        if (keyStore != null) return keyStore;
        KeyStore ks = KeyStore.getInstance("PKCS12");
        // An existing key store is loaded as it is; the PEM and DER files are neither checked nor
        // rewritten.
        if (keyStoreFile.exists()) {
            try (FileInputStream in = new FileInputStream(keyStoreFile)) {
                ks.load(in, PW);
            }
            return keyStore = ks;
        }
        KeyPairGenerator kpg = KeyPairGenerator.getInstance("RSA");
        kpg.initialize(2048);
        KeyPair kp = kpg.generateKeyPair();
        // The creation time in milliseconds doubles as the serial number, and its date goes into
        // the name's O field.
        long now = System.currentTimeMillis();
        X500Name name = new X500Name("CN=Debugging Proxy Root CA, O=Generated " + new Date(now));
        JcaX509v3CertificateBuilder b = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(now),
                new Date(now - 86400000L), new Date(now + 3650 * 86400000L), name, kp.getPublic());
        b.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
        X509Certificate cert = new JcaX509CertificateConverter()
                .getCertificate(b.build(new JcaContentSignerBuilder("SHA256withRSA").build(kp.getPrivate())));
        ks.load(null, null);
        ks.setKeyEntry("ca", kp.getPrivate(), PW, new Certificate[] {cert});
        dir.mkdirs();
        // If a write below fails, the key store file already exists, so the next call loads it and
        // never rewrites the certificate files.
        try (FileOutputStream out = new FileOutputStream(keyStoreFile)) {
            ks.store(out, PW);
        }
        try (JcaPEMWriter w = new JcaPEMWriter(new FileWriter(pemFile))) {
            w.writeObject(cert);
        }
        Files.write(derFile.toPath(), cert.getEncoded());
        return keyStore = ks;
    }
}
