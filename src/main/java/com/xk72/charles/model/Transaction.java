/*
 * A mutable record of one HTTP request: URL parts, method, protocol version, start time, request
 * header and body. Its node name is null, and getName rebuilds the URL on each call, so the name
 * follows later setURL or setter changes. getOrigin is package-private; Session uses it as the
 * grouping key.
 */
package com.xk72.charles.model;

import com.xk72.proxy.http.HttpFields;

import java.net.URL;
import java.util.Date;

public class Transaction extends TransactionNode {
    private String protocol;
    private String host;
    /**
     * -1 means no explicit port, the same value URL.getPort gives in that case.
     */
    private int port = -1;
    private String file;
    private String method;
    private String protocolVersion;
    private Date startTime;
    private HttpFields requestHeader;
    private byte[] requestBody;

    public Transaction() { super(null); }

    public String getName() { return getURL(); }

    public void setURL(URL url) {
        protocol = url.getProtocol();
        host = url.getHost();
        port = url.getPort();
        // URL.getFile keeps the query string, so a path /a with query b=1 stores file "/a?b=1".
        file = url.getFile();
    }

    String getOrigin() { return protocol + "://" + host + (port < 0 ? "" : ":" + port); }
    public String getURL() { return getOrigin() + (file == null ? "" : file); }

    public String getProtocol() { return protocol; }
    public void setProtocol(String protocol) { this.protocol = protocol; }
    public String getFile() { return file; }
    public void setFile(String file) { this.file = file; }
    public String getMethod() { return method; }
    public void setMethod(String method) { this.method = method; }
    public String getProtocolVersion() { return protocolVersion; }
    public void setProtocolVersion(String protocolVersion) { this.protocolVersion = protocolVersion; }
    public Date getStartTime() { return startTime; }
    public void setStartTime(Date startTime) { this.startTime = startTime; }
    public HttpFields getRequestHeader() { return requestHeader; }
    public void setRequestHeader(HttpFields requestHeader) { this.requestHeader = requestHeader; }
    public byte[] getRequestBody() { return requestBody; }
    public void setRequestBody(byte[] requestBody) { this.requestBody = requestBody; }
}
