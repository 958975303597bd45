/*
 * These tests cover import and export of the whole configuration, named profiles, and two settings
 * panels. Ports are set on the shared configuration and read back through the proxy manager, and
 * saved settings are checked in .charles.config in the home directory. Buttons are clicked
 * asynchronously, and each file chooser is answered by setting a file and approving it on the EDT.
 */
package com.xk72.charles.gui.settings;

import static com.xk72.charles.TestDialogs.*;
import static org.junit.Assert.*;

import com.xk72.charles.CharlesContext;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SettingsDialogsTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final CharlesContext context = CharlesContext.getInstance();

    private void port(int port) {
        context.getConfiguration().getProxyConfiguration().setPort(port);
    }

    private String saved() throws Exception {
        return new String(Files.readAllBytes(new File(System.getProperty("user.home"), ".charles.config").toPath()), "UTF-8");
    }

    private CountDownLatch choose(JDialog d, String button, String title, File file) {
        // The click returns at once; the chooser it opens is then found by title and approved. The
        // latch opens when the click's task ends.
        CountDownLatch done = click(d, button);
        JFileChooser chooser = find(waitFor(title), JFileChooser.class, 0);
        onEdt(() -> {
            chooser.setSelectedFile(file);
            chooser.approveSelection();
        });
        return done;
    }

    @Test
    public void exportThenImportRestoresTheSettings() throws Exception {
        ImportExportDialog d = new ImportExportDialog(null, "Import/Export Settings");
        File f = new File(tmp.getRoot(), "s.config");
        port(9999);
        // The export happens while the port is 9999, and the port is then changed so the import's
        // effect can be seen.
        await(choose(d, "Export\u2026", "Export Settings", f));
        port(8888);
        CountDownLatch done = choose(d, "Import\u2026", "Import Settings", f);
        // The import reports success in a modal dialog, which must be closed before its latch can
        // open.
        assertTrue(answer("Information").contains("imported"));
        await(done);
        assertEquals(9999, context.getProxyManager().getPort());
        // The imported settings must also be written to the saved config.
        assertTrue(saved().contains("9999"));

        // Content that is not a config file must be rejected while the port stays 9999.
        Files.write(f.toPath(), "hello".getBytes("UTF-8"));
        choose(d, "Import\u2026", "Import Settings", f);
        assertTrue(answer("Error").contains("Not a configuration file"));
        assertEquals(9999, context.getProxyManager().getPort());
    }

    @Test
    public void profilesSaveApplyAndDelete() throws Exception {
        ProfilesDialog d = new ProfilesDialog(null, "Profiles");
        port(9999);
        CountDownLatch done = click(d, "Save Current As\u2026");
        JDialog ask = waitFor("Save Profile");
        onEdt(() -> find(ask, JTextField.class, 0).setText("work"));
        click(ask, "OK");
        await(done);
        port(8888);
        // Applying reports in a dialog that names the profile, and the port returns to the saved
        // 9999.
        click(d, "Apply");
        assertTrue(answer("Information").contains("work"));
        assertEquals(9999, context.getProxyManager().getPort());
        // Deleting the only profile empties the list and removes its file under .charles.profiles.
        await(click(d, "Delete"));
        assertEquals(0, find(d, JList.class, 0).getModel().getSize());
        assertFalse(new File(System.getProperty("user.home"), ".charles.profiles/work.config").exists());
    }

    @Test
    public void gistTokenIsSavedAndBadNumbersKeepTheDialogOpen() throws Exception {
        SettingsDialog d = new SettingsDialog(null, new GistIntegrationSettingsPanel());
        onEdt(() -> find(d, JTextField.class, 0).setText("tok123"));
        await(click(d, "OK"));
        // A new panel reads the stored token, which shows that OK saved it.
        assertEquals("tok123", find(new GistIntegrationSettingsPanel(), JTextField.class, 0).getText());
        assertTrue(saved().contains("tok123"));

        SettingsDialog throttle = new SettingsDialog(null, new ThrottleSettingsPanel());
        // The dialog is shown explicitly so the test can check it stays showing after the error.
        onEdt(() -> {
            throttle.setVisible(true);
            find(throttle, JTextField.class, 0).setText("x");
        });
        // This click is not awaited; answer reads and closes the error dialog it opens.
        click(throttle, "OK");
        assertEquals("Bandwidth must be a whole number.", answer("Error"));
        assertTrue(throttle.isShowing());
        // OK did not close this dialog, so it is disposed by hand.
        onEdt(throttle::dispose);
    }
}
