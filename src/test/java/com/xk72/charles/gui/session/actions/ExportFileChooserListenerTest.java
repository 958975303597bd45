/*
 * These tests check that the session export listener writes the format chosen by the chooser
 * filter. Before each test the same GET and POST are composed into a fresh session. The session is
 * exported to a temporary file with one of six filters and read back as a serialized session, CSV,
 * trace text, XML or HAR JSON.
 */
package com.xk72.charles.gui.session.actions;

import static org.junit.Assert.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xk72.charles.gui.lib.ExtensionFileFilter;
import com.xk72.charles.model.Session;
import java.io.*;
import java.net.URL;
import java.nio.file.Files;
import javax.swing.filechooser.FileFilter;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class ExportFileChooserListenerTest {
    @Rule public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * summary and xml share an extension, but they are separate objects. The refused fresh filter
     * shows the listener tells filters apart by object, not by extension.
     */
    private final ExtensionFileFilter chls = filter("chls"), csv = filter("csv"), trace = filter("trace"), summary = filter("xml"),
            xml = filter("xml"), har = filter("har");
    private final Session session = new Session();

    private static ExtensionFileFilter filter(String extension) {
        return new ExtensionFileFilter(extension, extension);
    }

    @Before
    public void compose() throws Exception {
        new ComposeAction(session).compose(new URL("http://example.org/a?b=1"), "GET", null);
        // The comma in this path checks quoting in the CSV output.
        new ComposeAction(session).compose(new URL("http://example.org/c,d"), "POST", "text/plain");
    }

    private File export(FileFilter filter) throws IOException {
        File f = tmp.newFile();
        // fileSelected must return true once the export is written.
        assertTrue(new ExportFileChooserListener(new ExportSessionAction(session), chls, csv, trace, summary, xml, har).fileSelected(f, filter));
        return f;
    }

    private String text(FileFilter filter) throws IOException {
        return new String(Files.readAllBytes(export(filter).toPath()), "UTF-8");
    }

    @Test
    public void chlsReadsBack() throws Exception {
        // The chls file is a Java-serialized Session holding both transactions.
        assertEquals(2, ((Session) new ObjectInputStream(new FileInputStream(export(chls))).readObject()).getTransactions().size());
    }

    @Test
    public void csvAndTrace() throws Exception {
        // The output has a header row plus one row per transaction, with CRLF line ends.
        String[] rows = text(csv).split("\r\n");
        assertEquals(3, rows.length);
        // The URL that contains a comma must be quoted.
        assertTrue(rows[0].startsWith("url,method,") && rows[2].startsWith("\"http://example.org/c,d\",POST,"));
        String s = text(trace);
        assertTrue(s.contains("GET /a?b=1 HTTP/1.1\r\nHost: example.org\r\n") && s.contains("POST /c,d HTTP/1.1\r\n"));
        assertTrue(s.contains("Content-Type: text/plain\r\n"));
    }

    @Test
    public void xmlParses() throws Exception {
        DocumentBuilder db = DocumentBuilderFactory.newInstance().newDocumentBuilder();
        // The summary format has one transaction element per request.
        assertEquals(2, db.parse(export(summary)).getElementsByTagName("transaction").getLength());
        String s = text(xml);
        // Header fields from both requests add up to five field elements.
        assertEquals(5, db.parse(new ByteArrayInputStream(s.getBytes("UTF-8"))).getElementsByTagName("field").getLength());
        assertTrue(s.contains("<field name=\"Content-Type\">text/plain</field>"));
    }

    @Test
    public void harHasBothEntries() throws Exception {
        JsonArray e = JsonParser.parseString(text(har)).getAsJsonObject().getAsJsonObject("log").getAsJsonArray("entries");
        assertEquals(2, e.size());
        for (int i = 0; i < 2; i++) {
            JsonObject r = e.get(i).getAsJsonObject().getAsJsonObject("request");
            // Entries keep session order, with the GET first.
            assertEquals(i == 0 ? "GET http://example.org/a?b=1" : "POST http://example.org/c,d", r.get("method").getAsString() + " " + r.get("url").getAsString());
        }
    }

    @Test
    public void unknownFilterIsRefused() {
        // A new filter with a known extension is still refused, because only the six objects given
        // to the listener match.
        IOException e = assertThrows(IOException.class, () -> export(filter("xml")));
        assertTrue(e.getMessage().startsWith("Unknown export type"));
    }
}
