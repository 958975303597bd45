/*
 * Extends the summary XML with each transaction's header fields, as field elements named by
 * attribute, and its body as base64 text, so the document carries the full request.
 */
package com.xk72.charles.export;

import com.xk72.charles.model.Transaction;

import java.util.Base64;

import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class XmlSessionExporter extends XmlSummaryExporter {
    protected void writeContent(XMLStreamWriter x, Transaction t) throws XMLStreamException {
        for (String[] f : fields(t)) {
            x.writeStartElement("field");
            x.writeAttribute("name", f[0]);
            x.writeCharacters(f[1]);
            x.writeEndElement();
        }
        // A body may hold bytes XML 1.0 cannot carry.
        x.writeStartElement("body");
        x.writeAttribute("encoding", "base64");
        // A missing body encodes to an empty body element, since body() then gives zero bytes.
        x.writeCharacters(Base64.getEncoder().encodeToString(body(t)));
        x.writeEndElement();
    }
}
