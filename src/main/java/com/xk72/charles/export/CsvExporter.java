/*
 * Writes a header row of the shared column names, then one summary row per transaction, each row
 * ending in CRLF and encoded as UTF-8.
 */
package com.xk72.charles.export;

import com.xk72.charles.model.Session;
import com.xk72.charles.model.Transaction;

import java.io.IOException;
import java.io.OutputStream;

public class CsvExporter extends ExportStrategy {
    protected void write(Session session, OutputStream out) throws IOException {
        row(out, COLUMNS);
        for (Transaction t : session.getTransactions()) {
            row(out, summary(t));
        }
    }

    private static void row(OutputStream out, String[] values) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String v : values) {
            if (sb.length() > 0) sb.append(',');
            // A value containing a comma, quote, CR or LF is wrapped in quotes with inner quotes
            // doubled, e.g. a"b,c becomes "a""b,c"; (?s) lets the dot match across line breaks.
            if (v.matches("(?s).*[,\"\r\n].*")) sb.append('"').append(v.replace("\"", "\"\"")).append('"');
            else sb.append(v);
        }
        text(out, sb.append("\r\n").toString());
    }
}
