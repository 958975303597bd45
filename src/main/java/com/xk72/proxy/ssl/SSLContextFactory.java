/*
 * Supplies the password SSLManager uses for its CA key store.
 */
package com.xk72.proxy.ssl;

public final class SSLContextFactory {
    public static String getKeystorePassword() {
        return "Kx72-proxy-keystore";
    }
}
