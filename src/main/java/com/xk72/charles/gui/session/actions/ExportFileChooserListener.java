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

/**
 * Maps the chooser's selected filter to an exporter and runs the export through the owning action.
 */
final class ExportFileChooserListener implements FileChooserHandler {
    private AbstractExportAction exportAction;
    private ExtensionFileFilter chlsFilter;
    private ExtensionFileFilter csvFilter;
    private ExtensionFileFilter traceFilter;
    private ExtensionFileFilter xmlSummaryFilter;
    private ExtensionFileFilter xmlSessionFilter;
    private ExtensionFileFilter harFilter;

    ExportFileChooserListener(AbstractExportAction exportAction, ExtensionFileFilter CHLS_FILE_FILTER, ExtensionFileFilter CSV_FILE_FILTER, ExtensionFileFilter TRACE_FILE_FILTER, ExtensionFileFilter XML_SUMMARY_FILE_FILTER, ExtensionFileFilter XML_SESSION_FILE_FILTER, ExtensionFileFilter HAR_FILE_FILTER) {
        this.exportAction = exportAction;
        chlsFilter = CHLS_FILE_FILTER;
        csvFilter = CSV_FILE_FILTER;
        traceFilter = TRACE_FILE_FILTER;
        xmlSummaryFilter = XML_SUMMARY_FILE_FILTER;
        xmlSessionFilter = XML_SESSION_FILE_FILTER;
        harFilter = HAR_FILE_FILTER;
    }

    @Override
    public final boolean fileSelected(File file, FileFilter currentFilter) throws IOException {
        ExportStrategy exportStrategy;
        if(currentFilter == chlsFilter) exportStrategy = new ChlsSessionExporter();
        else if(currentFilter == csvFilter) exportStrategy = new CsvExporter();
        else if(currentFilter == traceFilter) exportStrategy = new TraceExporter();
        else if(currentFilter == xmlSummaryFilter) exportStrategy = new XmlSummaryExporter();
        else if(currentFilter == xmlSessionFilter) exportStrategy = new XmlSessionExporter();
        else if(currentFilter == harFilter) exportStrategy = new HarExporter();
        else throw new IOException("Unknown export type: " + currentFilter);

        exportAction.doExport(exportStrategy, file);
        return true;
    }
}
