/*
 * Dialog managing named settings profiles, stored as .config files in a folder under the user's
 * home. A list shows the profile names, and three buttons share one listener that passes the
 * button text to run. Save exports the current settings under a typed name, Apply imports the
 * selected profile and Delete removes its file. After each command the list is reread from disk
 * and the name just used is reselected.
 */
package com.xk72.charles.gui.settings;

import com.xk72.charles.CharlesContext;
import com.xk72.charles.gui.lib.DialogUtil;
import com.xk72.charles.gui.lib.PackAwareJDialog;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

import net.miginfocom.swing.MigLayout;

public class ProfilesDialog extends PackAwareJDialog {
    /**
     * The folder may not exist yet: save creates it, and refresh treats a missing folder as having
     * no profiles.
     */
    private final File dir = new File(System.getProperty("user.home"), ".charles.profiles");
    private final DefaultListModel<String> names = new DefaultListModel<String>();
    private final JList<String> list = new JList<String>(names);

    public ProfilesDialog(Frame owner, String title) {
        super(owner, title);
        setLayout(new MigLayout("wrap 2", "[grow,fill][fill]", "[][][grow]"));
        // The list spans all three rows beside the button column and takes the extra space.
        add(new JScrollPane(list), "spany 3, grow, w 200, h 150");
        ActionListener listener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                run(e.getActionCommand());
            }
        };
        // Each button's text is also its action command, which run matches on.
        for (String text : new String[] {"Save Current As\u2026", "Apply", "Delete"}) {
            JButton button = new JButton(text);
            button.addActionListener(listener);
            add(button, "aligny top");
        }
        refresh();
        DialogUtil.registerKeyBindings(this);
        DialogUtil.applyDefaults(this);
        pack();
        setLocationRelativeTo(owner);
    }

    private void run(String command) {
        CharlesContext context = CharlesContext.getInstance();
        String name = list.getSelectedValue();
        // Save ignores the selection and asks for a name; cancelling or entering only spaces stops
        // here.
        if (command.startsWith("Save")) {
            name = JOptionPane.showInputDialog(this, "Profile name:", "Save Profile", JOptionPane.QUESTION_MESSAGE);
            if (name == null || name.trim().length() == 0) return;
            name = name.trim();
        }
        // Apply and Delete need a selected profile; with none, nothing happens.
        if (name == null) return;
        // e.g. profile "work" maps to work.config in the profiles folder.
        File file = new File(dir, name + ".config");
        try {
            if (command.equals("Apply")) {
                context.importConfig(file);
                context.info("Profile \"" + name + "\" applied.");
            } else if (command.equals("Delete")) {
                // File.delete reports failure only by returning false, so it is turned into an
                // IOException to reach the same error message.
                if (!file.delete()) throw new IOException("the file could not be deleted");
            } else {
                // The folder is created before every export; mkdirs does nothing when it already
                // exists.
                dir.mkdirs();
                context.exportConfig(file);
            }
        } catch (IOException e) {
            context.error("Profile \"" + name + "\": " + e.getMessage());
        }
        // Refresh and reselect run even after an error; after a delete the name is no longer
        // listed, so it cannot be reselected.
        refresh();
        list.setSelectedValue(name, true);
    }

    private void refresh() {
        names.clear();
        // dir.list gives null when the folder is missing or cannot be read, which leaves the list
        // empty.
        String[] files = dir.list();
        if (files == null) return;
        // Sorting the file names gives the list a stable alphabetical order.
        Arrays.sort(files);
        for (String f : files) {
            // The 7 characters cut off are the ".config" suffix; other files in the folder are
            // ignored.
            if (f.endsWith(".config")) names.addElement(f.substring(0, f.length() - 7));
        }
    }
}
