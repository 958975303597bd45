/*
 * Shows a save dialog that lists six export formats, then hands the chosen file and format to the
 * subclass's doExport. actionPerformed builds the filters and passes them to an
 * ExportFileChooserListener. When the user saves, that listener maps the selected filter to an
 * exporter and calls back into doExport.
 */
package com.xk72.charles.gui.session.actions;

import com.xk72.charles.export.ExportWriter;
import com.xk72.charles.gui.lib.ExtensionFileFilter;
import com.xk72.charles.gui.lib.FileChooserHelper;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;

public abstract class AbstractExportAction extends AbstractAction {
    public AbstractExportAction() {
    }

    public AbstractExportAction(String name) {
        super(name);
    }

    /**
     * Called back from ExportFileChooserListener with the exporter that matches the chosen filter;
     * an IOException thrown here propagates out of fileSelected.
     */
    public abstract void doExport(ExportWriter exportWriter, File file) throws IOException;

    public void actionPerformed(ActionEvent e) {
        ExtensionFileFilter chlsFilter = new ExtensionFileFilter("chls", "Charles Session File");
        ExtensionFileFilter csvFilter = new ExtensionFileFilter("csv", "Comma Separated File");
        ExtensionFileFilter traceFilter = new ExtensionFileFilter("trace", "HTTP Trace File");
        ExtensionFileFilter xmlSummaryFilter = new ExtensionFileFilter("xml", "XML Summary File");
        // The summary and session filters both use the "xml" extension, so the listener tells them
        // apart by object identity rather than by extension.
        ExtensionFileFilter xmlSessionFilter = new ExtensionFileFilter("xml", "XML Session File");
        ExtensionFileFilter harFilter = new ExtensionFileFilter("har", "HTTP Archive");

        JFileChooser fc = FileChooserHelper.createFileChooser();
        // With the accept-all filter removed, the user can only pick among the six formats, and
        // the listener maps each of them to an exporter.
        fc.setAcceptAllFileFilterUsed(false);
        fc.addChoosableFileFilter(chlsFilter);
        fc.addChoosableFileFilter(csvFilter);
        fc.addChoosableFileFilter(traceFilter);
        fc.addChoosableFileFilter(xmlSummaryFilter);
        fc.addChoosableFileFilter(xmlSessionFilter);
        fc.addChoosableFileFilter(harFilter);
        fc.setFileFilter(chlsFilter);

        ExportFileChooserListener listener = new ExportFileChooserListener(this, chlsFilter, csvFilter, traceFilter, xmlSummaryFilter, xmlSessionFilter, harFilter);

        FileChooserHelper.showSaveDialog(fc, listener);
    }

}
