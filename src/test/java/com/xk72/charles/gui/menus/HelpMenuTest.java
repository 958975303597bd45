/*
 * These tests cover the update check and the registration dialog. The check reads a version from a
 * temporary file whose URI is set as the charles.update.url system property, and each case asserts
 * which message dialog appears. Registration must refuse a missing name and must refuse the key
 * given.
 */
package com.xk72.charles.gui.menus;

import static com.xk72.charles.TestDialogs.*;
import static org.junit.Assert.*;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.UpdateChecker;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JTextField;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpMenuTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String check(String served, String title) throws Exception {
        File f = new File(tmp.getRoot(), "latest.txt");
        // With null no file is written, so the URL points at a missing file and the check must
        // show an Error dialog.
        if (served != null) Files.write(f.toPath(), served.getBytes("UTF-8"));
        System.setProperty("charles.update.url", f.toURI().toString());
        later(() -> UpdateChecker.checkForUpdates(true));
        return answer(title);
    }

    @Test
    public void checkForUpdatesComparesVersionNumbers() throws Exception {
        assertTrue(check(null, "Error").startsWith("Could not check for updates"));
        assertTrue(check("4.2\n", "Information").startsWith("This is the latest version"));
        // 4.10 must count as newer than 4.2, so the parts are compared as numbers; compared as
        // text, 4.10 would sort below 4.2.
        assertTrue(check("4.10\n", "Information").startsWith("Version 4.10 is available"));
    }

    @Test
    public void registerRefusesNoNameAndAnyKey() {
        RegisterJDialog d = new RegisterJDialog(null);
        onEdt(() -> find(d, JTextField.class, 1).setText("ABCD-1234"));
        // With only a key filled in, the name field is empty, so the error must ask for it.
        click(d, "Register");
        assertTrue(answer("Error").contains("enter the name"));
        onEdt(() -> find(d, JTextField.class, 0).setText("Jane Doe"));
        click(d, "Register");
        assertTrue(answer("Error").contains("not valid"));
        // No license key may be stored after either refusal.
        assertNull(CharlesContext.getInstance().getConfiguration().getLicenseKey());
    }
}
