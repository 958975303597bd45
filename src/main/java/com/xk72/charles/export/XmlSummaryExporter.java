/*
 * Writes a UTF-8 XML document whose session element is named after the session and holds one
 * transaction element per transaction. The attributes of each transaction element are the COLUMNS
 * summary values, such as url and method. writeContent is an empty hook that subclasses fill with
 * child elements inside each transaction element.
 */
package com.xk72.charles.export;

import com.xk72.charles.model.Session;
import com.xk72.charles.model.Transaction;

import java.io.OutputStream;

import javax.xml.stream.XMLOutputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamWriter;

public class XmlSummaryExporter extends ExportStrategy {
    protected void write(Session session, OutputStream out) throws XMLStreamException {
        XMLStreamWriter x = XMLOutputFactory.newInstance().createXMLStreamWriter(out, "UTF-8");
        x.writeStartDocument("UTF-8", "1.0");
        x.writeStartElement("session");
        x.writeAttribute("name", session.getName());
        for (Transaction t : session.getTransactions()) {
            x.writeStartElement("transaction");
            String[] values = summary(t);
            for (int i = 0; i < COLUMNS.length; i++) {
                // Attribute names come from COLUMNS and values from summary at the same index, so
                // the two arrays must stay in the same order.
                x.writeAttribute(COLUMNS[i], values[i]);
            }
            writeContent(x, t);
            x.writeEndElement();
        }
        x.writeEndDocument();
        x.close(); // flushes; leaves the stream open
    }

    protected void writeContent(XMLStreamWriter x, Transaction t) throws XMLStreamException {
    }
}
