/*
 * Turns the save dialog's chosen file and active filter into an export. fileSelected picks the
 * exporter whose filter object is the current one and passes it to the owning action's doExport.
 * Filters are compared by reference, so they must be the same instances AbstractExportAction added
 * to the chooser. An equal-looking copy would fall through to the error branch.
 */
package com.xk72.charles.gui.session.actions;

import com.xk72.charles.export.ChlsSessionExporter;
import com.xk72.charles.export.CsvExporter;
import com.xk72.charles.export.ExportStrategy;
import com.xk72.charles.export.HarExporter;
import com.xk72.charles.export.TraceExporter;
import com.xk72.charles.export.XmlSessionExporter;
import com.xk72.charles.export.XmlSummaryExporter;
import com.xk72.charles.gui.lib.ExtensionFileFilter;
import com.xk72.charles.gui.lib.FileChooserHandler;

import java.io.File;
import java.io.IOException;

import javax.swing.filechooser.FileFilter;

final class ExportFileChooserListener implements FileChooserHandler {
    private AbstractExportAction exportAction;
    private ExtensionFileFilter chlsFilter;
    private ExtensionFileFilter csvFilter;
    private ExtensionFileFilter traceFilter;
    private ExtensionFileFilter xmlSummaryFilter;
    private ExtensionFileFilter xmlSessionFilter;
    private ExtensionFileFilter harFilter;

    ExportFileChooserListener(AbstractExportAction exportAction, ExtensionFileFilter chlsFilter, ExtensionFileFilter csvFilter, ExtensionFileFilter traceFilter, ExtensionFileFilter xmlSummaryFilter, ExtensionFileFilter xmlSessionFilter, ExtensionFileFilter harFilter) {
        this.exportAction = exportAction;
        this.chlsFilter = chlsFilter;
        this.csvFilter = csvFilter;
        this.traceFilter = traceFilter;
        this.xmlSummaryFilter = xmlSummaryFilter;
        this.xmlSessionFilter = xmlSessionFilter;
        this.harFilter = harFilter;
    }

    @Override
    public final boolean fileSelected(File file, FileFilter currentFilter) throws IOException {
        ExportStrategy exportStrategy;
        // A new exporter is created on every save. Any unlisted filter, including null, ends in an
        // IOException that names it, and nothing is written.
        if(currentFilter == chlsFilter) exportStrategy = new ChlsSessionExporter();
        else if(currentFilter == csvFilter) exportStrategy = new CsvExporter();
        else if(currentFilter == traceFilter) exportStrategy = new TraceExporter();
        else if(currentFilter == xmlSummaryFilter) exportStrategy = new XmlSummaryExporter();
        else if(currentFilter == xmlSessionFilter) exportStrategy = new XmlSessionExporter();
        else if(currentFilter == harFilter) exportStrategy = new HarExporter();
        else throw new IOException("Unknown export type: " + currentFilter);

        exportAction.doExport(exportStrategy, file);
        // Returns true only after doExport completes; if doExport throws an IOException, it
        // propagates instead.
        return true;
    }
}
