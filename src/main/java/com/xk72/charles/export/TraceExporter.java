/*
 * Writes each transaction as raw HTTP text: the first line, one "name: value" line per header
 * field, a blank line, the body bytes unchanged, then a CRLF before the next transaction.
 */
package com.xk72.charles.export;

import com.xk72.charles.model.Session;
import com.xk72.charles.model.Transaction;

import java.io.IOException;
import java.io.OutputStream;

public class TraceExporter extends ExportStrategy {
    protected void write(Session session, OutputStream out) throws IOException {
        for (Transaction t : session.getTransactions()) {
            // Not http or https: no headers, so no first line.
            String first = t.getRequestHeader() != null ? t.getRequestHeader().getFirstLine() : str(t.getMethod()) + " " + t.getURL();
            StringBuilder sb = new StringBuilder(first).append("\r\n");
            for (String[] f : fields(t)) {
                sb.append(f[0]).append(": ").append(f[1]).append("\r\n");
            }
            text(out, sb.append("\r\n").toString());
            out.write(body(t));
            text(out, "\r\n");
        }
    }
}
