/*
 * Keeps only the last certificate added and builds install info from it.
 */
package com.xk72.charles.ssl;

import com.xk72.charles.model.CertificateInstallInfo;

import java.security.GeneralSecurityException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

public class CertificateChainBuilder {
    // Added leaf first: the last is the root.
    private X509Certificate root;

    public void add(X509Certificate certificate) {
        root = certificate;
    }

    public CertificateInstallInfo build() throws GeneralSecurityException {
        // Fails with CertificateException when add was never called.
        if (root == null) throw new CertificateException("No certificate in the chain.");
        return new CertificateInstallInfo(root);
    }
}
