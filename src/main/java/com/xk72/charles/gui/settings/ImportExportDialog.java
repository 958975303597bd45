/*
 * Dialog with Export and Import buttons that share one listener, which tells them apart by action
 * command. Export runs the shared save flow, so an existing file asks for replacement and write
 * errors are reported by that helper. Import opens a chooser over this dialog, loads the file into
 * the context and reports either success or the IOException message. Each click fetches the
 * context and a fresh chooser.
 */
package com.xk72.charles.gui.settings;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.lib.DialogUtil;
import com.xk72.charles.gui.lib.FileChooserHandler;
import com.xk72.charles.gui.lib.FileChooserHelper;
import com.xk72.charles.gui.lib.PackAwareJDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

import net.miginfocom.swing.MigLayout;

public class ImportExportDialog extends PackAwareJDialog {
    public ImportExportDialog(Frame owner, String title) {
        super(owner, title);
        JButton exportButton = new JButton("Export\u2026");
        JButton importButton = new JButton("Import\u2026");
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CharlesContext context = CharlesContext.getInstance();
                JFileChooser chooser = FileChooserHelper.createFileChooser();
                // The action command defaults to the button text, so "Export…" matches here and
                // anything else goes on to import.
                if (e.getActionCommand().startsWith("Export")) {
                    chooser.setDialogTitle("Export Settings");
                    FileChooserHelper.showSaveDialog(chooser, new FileChooserHandler() {
                        public boolean fileSelected(File file, FileFilter filter) throws IOException {
                            // The chooser has no extension filter, so the file name is used
                            // exactly as typed.
                            context.exportConfig(file);
                            return true;
                        }
                    });
                    // This return keeps an export click from falling through into the import path
                    // below.
                    return;
                }
                chooser.setDialogTitle("Import Settings");
                // Cancelling or closing the chooser ends the click with nothing imported.
                if (chooser.showOpenDialog(ImportExportDialog.this) != JFileChooser.APPROVE_OPTION) return;
                // The name is read first so both the success and the error message can show it.
                String name = chooser.getSelectedFile().getName();
                try {
                    context.importConfig(chooser.getSelectedFile());
                    context.info("Settings imported from " + name + ".");
                } catch (IOException ex) {
                    context.error("Could not import " + name + ": " + ex.getMessage());
                }
            }
        };
        exportButton.addActionListener(listener);
        importButton.addActionListener(listener);
        setLayout(new MigLayout("wrap"));
        // split 2 keeps both buttons on one row despite the wrap layout.
        add(exportButton, "split 2");
        add(importButton);
        DialogUtil.registerKeyBindings(this);
        DialogUtil.applyDefaults(this);
        pack();
        setLocationRelativeTo(owner);
    }
}
