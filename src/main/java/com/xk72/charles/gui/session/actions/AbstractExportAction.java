package com.xk72.charles.gui.session.actions;

import com.xk72.charles.export.ExportWriter;
import com.xk72.charles.gui.lib.ExtensionFileFilter;
import com.xk72.charles.gui.lib.FileChooserHelper;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

/**
 * Lets the user pick a file and a format. The chosen filter decides which writer the subclass's
 * doExport receives.
 */
public abstract class AbstractExportAction extends AbstractAction {
    public AbstractExportAction() {
    }

    public AbstractExportAction(String name) {
        super(name);
    }

    public abstract void doExport(ExportWriter exportWriter, File file) throws IOException;

    public void actionPerformed(ActionEvent e) {
        // Fresh filters are created on each invocation. ExportFileChooserListener matches the
        // chosen filter by identity, and the two "xml" filters differ only as objects.
        ExtensionFileFilter CHLS_FILE_FILTER = new ExtensionFileFilter("chls", "Charles Session File");
        ExtensionFileFilter CSV_FILE_FILTER = new ExtensionFileFilter("csv", "Comma Separated File");
        ExtensionFileFilter TRACE_FILE_FILTER = new ExtensionFileFilter("trace", "HTTP Trace File");
        ExtensionFileFilter XML_SUMMARY_FILE_FILTER = new ExtensionFileFilter("xml", "XML Summary File");
        ExtensionFileFilter XML_SESSION_FILE_FILTER = new ExtensionFileFilter("xml", "XML Session File");
        ExtensionFileFilter HAR_FILE_FILTER = new ExtensionFileFilter("har", "HTTP Archive");

        JFileChooser fc = FileChooserHelper.createFileChooser();
        // The all-files filter is off because the listener throws "Unknown export type" for any
        // filter it doesn't hold.
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(CHLS_FILE_FILTER);
        fc.addChoosableFileFilter(CSV_FILE_FILTER);
        fc.addChoosableFileFilter(TRACE_FILE_FILTER);
        fc.addChoosableFileFilter(XML_SUMMARY_FILE_FILTER);
        fc.addChoosableFileFilter(XML_SESSION_FILE_FILTER);
        fc.addChoosableFileFilter(HAR_FILE_FILTER);
        // The session format is preselected.
        fc.setFileFilter(CHLS_FILE_FILTER);

        ExportFileChooserListener listener = new ExportFileChooserListener(this, CHLS_FILE_FILTER, CSV_FILE_FILTER, TRACE_FILE_FILTER, XML_SUMMARY_FILE_FILTER, XML_SESSION_FILE_FILTER, HAR_FILE_FILTER);

        FileChooserHelper.showSaveDialog(fc, listener);
    }

}
