/*
 * Streams the session as HAR-style JSON through Gson's JsonWriter: a log object with version 1.2,
 * a creator naming the app version, and one entry per transaction. Each request carries its
 * method, URL, HTTP version, header fields and body size, with empty arrays for query string and
 * cookies. Only requests exist, so each response, cache and timing block is filled with fixed
 * empty or zero values. The writer is flushed, not closed, so the OutputStreamWriter's buffered
 * characters reach out while export still owns the stream.
 */
package com.xk72.charles.export;

import com.google.gson.stream.JsonWriter;
import com.xk72.charles.CharlesContext;
import com.xk72.charles.model.Session;
import com.xk72.charles.model.Transaction;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

// Composed requests were never sent: each response is empty.
public class HarExporter extends ExportStrategy {
    protected void write(Session session, OutputStream out) throws IOException {
        JsonWriter j = new JsonWriter(new OutputStreamWriter(out, StandardCharsets.UTF_8));
        j.setIndent("  ");
        j.beginObject().name("log").beginObject().name("version").value("1.2");
        j.name("creator").beginObject().name("name").value("Web Debugging Proxy")
                .name("version").value(CharlesContext.getInstance().getVersionName()).endObject();
        j.name("entries").beginArray();
        for (Transaction t : session.getTransactions()) {
            // time(null) gives an empty string, so an entry without a start time has
            // startedDateTime "".
            j.beginObject().name("startedDateTime").value(time(t.getStartTime())).name("time").value(0);
            j.name("request").beginObject().name("method").value(str(t.getMethod())).name("url").value(t.getURL())
                    .name("httpVersion").value(str(t.getProtocolVersion()));
            j.name("headers").beginArray();
            for (String[] f : fields(t)) {
                // Each header field is read as a name at index 0 and a value at index 1.
                j.beginObject().name("name").value(f[0]).name("value").value(f[1]).endObject();
            }
            j.endArray().name("queryString").beginArray().endArray().name("cookies").beginArray().endArray()
                    .name("headersSize").value(-1).name("bodySize").value(body(t).length).endObject();
            j.name("response").beginObject().name("status").value(0).name("statusText").value("")
                    .name("httpVersion").value("").name("headers").beginArray().endArray()
                    .name("cookies").beginArray().endArray()
                    .name("content").beginObject().name("size").value(0).name("mimeType").value("").endObject()
                    .name("redirectURL").value("").name("headersSize").value(-1).name("bodySize").value(-1).endObject();
            j.name("cache").beginObject().endObject().name("timings").beginObject()
                    .name("send").value(0).name("wait").value(0).name("receive").value(0).endObject().endObject();
        }
        j.endArray().endObject().endObject();
        j.flush();
    }
}
