/*
 * Builds a new request transaction from a URL, method and content type, and adds it to the session
 * as an editable entry. compose() gets the request from createTransaction(), which fills in
 * defaults and, for http and https only, the request line and headers. It then wraps the request
 * in an EditableTransaction flagged with the Select property before handing it to the session.
 */
package com.xk72.charles.gui.session.actions;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.model.EditableTransaction;
import com.xk72.charles.model.Session;
import com.xk72.charles.model.Transaction;
import com.xk72.proxy.http.HttpFields;

import java.net.URL;
import java.util.Date;

import javax.swing.AbstractAction;

public abstract class AbstractComposeAction extends AbstractAction {
    private static final byte[] EMPTY_BODY = new byte[0];
    private final Session session;

    public AbstractComposeAction(String name, Session session) {
        super(name);
        this.session = session;
    }

    public void compose(URL absoluteURL, String method, String contentType) {
        Transaction t = createTransaction(absoluteURL, method, contentType);
        EditableTransaction eTx = new EditableTransaction(t);
        eTx.putProperty("Select", Boolean.TRUE);
        session.addEditableTransaction(eTx);
    }

    private static Transaction createTransaction(URL url, String method, String contentType) {
        Transaction t = new Transaction();
        t.setURL(url);
        // An empty protocol falls back to http and an empty path falls back to "/", so the request
        // line built below always has a path.
        if(t.getProtocol() == null || t.getProtocol().isEmpty()) t.setProtocol("http"); // default
        if(t.getFile() == null || t.getFile().isEmpty()) t.setFile("/"); // default

        t.setStartTime(new Date());

        // For any other scheme no method, version or headers are set; only the empty body below is
        // applied.
        if(t.getProtocol().equals("http") || t.getProtocol().equals("https")) {
            t.setProtocolVersion("HTTP/1.1");
            t.setMethod(method);

            HttpFields fields = new HttpFields();
            fields.setFirstLine(t.getMethod() + " " + t.getFile() + " " + t.getProtocolVersion());
            fields.setField("Host", url.getHost() + (url.getPort() < 0 ? "" : ":" + url.getPort()));
            fields.setField("User-Agent", "Charles/" + CharlesContext.getInstance().getVersionName());
            if(contentType != null && !contentType.isEmpty()) fields.setField("Content-Type", contentType);
            t.setRequestHeader(fields);
        }

        t.setRequestBody(EMPTY_BODY);

        return t;
    }
}
