/*
 * Writes the whole session as one Java-serialized object, so the session and everything it
 * references must be Serializable; flush pushes the buffer into out without closing it.
 */
package com.xk72.charles.export;

import com.xk72.charles.model.Session;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class ChlsSessionExporter extends ExportStrategy {
    protected void write(Session session, OutputStream out) throws IOException {
        ObjectOutputStream oos = new ObjectOutputStream(out);
        oos.writeObject(session);
        oos.flush();
    }
}
