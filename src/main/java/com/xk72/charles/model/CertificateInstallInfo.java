/*
 * Turns one X.509 certificate into hex strings for installing it: the SHA-1 fingerprint of its DER
 * encoding, its DER-encoded subject name, the full DER bytes, and a fixed trust-settings property
 * list. Everything except the trust settings is computed once in the constructor.
 */
package com.xk72.charles.model;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.cert.X509Certificate;

import org.bouncycastle.util.encoders.Hex;

public class CertificateInstallInfo {
    // Trust settings for the iOS Simulator: an empty array, always trust.
    private static final String TRUST_ALWAYS = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
            + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n"
            + "<plist version=\"1.0\">\n<array/>\n</plist>\n";
    private final String sha1, subject, data;

    public CertificateInstallInfo(X509Certificate certificate) throws GeneralSecurityException {
        byte[] der = certificate.getEncoded();
        // Lower-case hex, 40 characters for the 20-byte SHA-1 digest.
        sha1 = Hex.toHexString(MessageDigest.getInstance("SHA-1").digest(der));
        subject = Hex.toHexString(certificate.getSubjectX500Principal().getEncoded());
        data = Hex.toHexString(der);
    }

    public String getSha1() {
        return sha1;
    }

    public String getSubject() {
        return subject;
    }

    public String getTrustSettings() {
        // Rebuilt from the constant on each call, so it always returns the same hex text.
        return Hex.toHexString(TRUST_ALWAYS.getBytes(StandardCharsets.UTF_8));
    }

    public String getData() {
        return data;
    }
}
