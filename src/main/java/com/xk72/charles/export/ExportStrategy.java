/*
 * Base class for the session exporters. export opens the target file, hands the buffered stream to
 * the subclass's write, and closes the stream afterwards, turning an XML streaming error into an
 * IOException. The static helpers give every format the same view of a transaction, in which a
 * null method, version, time, header or body reads as an empty value. summary returns its values
 * in the order of COLUMNS.
 */
package com.xk72.charles.export;

import com.xk72.charles.model.Session;
import com.xk72.charles.model.Transaction;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.xml.stream.XMLStreamException;

public abstract class ExportStrategy implements ExportWriter {
    static final String[] COLUMNS = {"url", "method", "protocolVersion", "startTime", "requestBodySize"};

    public void export(Session session, File file) throws IOException {
        try (OutputStream out = new BufferedOutputStream(new FileOutputStream(file))) {
            write(session, out);
        } catch (XMLStreamException e) {
            // Keeps the XML error as the cause so callers deal only with IOException;
            // try-with-resources has already closed the stream by this point.
            throw new IOException(e);
        }
    }

    // Need not close out, but must flush its own buffers.
    protected abstract void write(Session session, OutputStream out) throws IOException, XMLStreamException;

    static String[] summary(Transaction t) {
        // The last value is the body's byte count, so "0" when there is no body.
        return new String[] {t.getURL(), str(t.getMethod()), str(t.getProtocolVersion()), time(t.getStartTime()), String.valueOf(body(t).length)};
    }

    static String time(Date date) {
        // ISO 8601 with milliseconds and a zone offset, where a zero offset prints as Z; a new
        // formatter is built per call, so no SimpleDateFormat instance is shared between threads.
        return date == null ? "" : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").format(date);
    }

    static List<String[]> fields(Transaction t) {
        return t.getRequestHeader() == null ? Collections.<String[]>emptyList() : t.getRequestHeader().getFields();
    }

    static byte[] body(Transaction t) {
        return t.getRequestBody() == null ? new byte[0] : t.getRequestBody();
    }

    static String str(Object o) {
        return o == null ? "" : o.toString();
    }

    static void text(OutputStream out, String s) throws IOException {
        out.write(s.getBytes(StandardCharsets.UTF_8));
    }
}
