/*
 * Single-method interface for writing a session to a file in some format.
 */
package com.xk72.charles.export;

import com.xk72.charles.model.Session;

import java.io.File;
import java.io.IOException;

public interface ExportWriter {
    void export(Session session, File file) throws IOException;
}
