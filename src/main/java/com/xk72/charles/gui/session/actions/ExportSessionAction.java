/*
 * Export action for a whole session: the exporter chosen by format in the save dialog writes the
 * session held here to the selected file.
 */
package com.xk72.charles.gui.session.actions;

import com.xk72.charles.export.ExportWriter;
import com.xk72.charles.model.Session;

import java.io.File;
import java.io.IOException;

public class ExportSessionAction extends AbstractExportAction {
    private final Session session;

    public ExportSessionAction(Session session) {
        this.session = session;
    }

    public void doExport(ExportWriter exporter, File file) throws IOException {
        exporter.export(session, file);
    }
}
