/*
 * Builds a settings form from a bean's writable boolean, int and String properties found by
 * introspection, one row per property in the order the bean info lists them. Booleans become check
 * boxes across both columns, while ints and Strings get a label and a text field. save converts
 * every field first, so a non-numeric int field throws IllegalArgumentException before any setter
 * runs, and then writes each value back through its setter.
 */
package com.xk72.charles.gui.settings;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;

import net.miginfocom.swing.MigLayout;

public class ConfigurationSettingsPanel extends SettingsPanel {
    private final Object bean;
    private final Map<PropertyDescriptor, JComponent> fields = new LinkedHashMap<PropertyDescriptor, JComponent>();

    public ConfigurationSettingsPanel(String title, Object bean) {
        super(title);
        this.bean = bean;
        setLayout(new MigLayout("wrap 2", "[][grow,fill]"));
        try {
            // Stopping at Object.class leaves out getClass, which would otherwise be listed as a
            // read-only property.
            for (PropertyDescriptor p : Introspector.getBeanInfo(bean.getClass(), Object.class).getPropertyDescriptors()) {
                Class<?> type = p.getPropertyType();
                // Properties without a setter or of another type are skipped, so they never reach
                // fields.
                if (p.getWriteMethod() == null || (type != boolean.class && type != int.class && type != String.class)) continue;
                // A matching property needs a getter too, since its current value seeds the field.
                Object value = p.getReadMethod().invoke(bean);
                if (type != boolean.class) add(new JLabel(label(p) + ":"));
                // A null String shows as empty text; a boolean value is unboxed into the check
                // box.
                fields.put(p, type == boolean.class ? new JCheckBox(label(p), (Boolean) value) : new JTextField(value == null ? "" : value.toString(), 20));
                add(fields.get(p), type == boolean.class ? "span 2" : null);
            }
        } catch (Exception e) {
            // Any reflection failure becomes an unchecked IllegalStateException, so no panel is
            // built.
            throw new IllegalStateException(e);
        }
    }

    public void save() {
        // check every number first, so a bad one changes nothing
        for (PropertyDescriptor p : fields.keySet()) value(p);
        try {
            // Setters run in field order; if one throws partway, the earlier ones stay applied.
            for (PropertyDescriptor p : fields.keySet()) p.getWriteMethod().invoke(bean, value(p));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Object value(PropertyDescriptor p) {
        // Check boxes give a Boolean; text fields give the raw text for String properties or a
        // parsed Integer for int ones.
        if (fields.get(p) instanceof JCheckBox) return ((JCheckBox) fields.get(p)).isSelected();
        String text = ((JTextField) fields.get(p)).getText();
        try {
            // e.g. " 42 " parses to 42 after trimming, while String fields keep their spaces;
            // "4.5" or an empty int field fails.
            return p.getPropertyType() == int.class ? (Object) Integer.valueOf(text.trim()) : text;
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(label(p) + " must be a whole number.");
        }
    }

    private static String label(PropertyDescriptor p) {
        // e.g. maxTransactions becomes "Max transactions": the first letter is upper-cased, a
        // space goes before each later capital, and the rest is lower-cased.
        return p.getName().substring(0, 1).toUpperCase() + p.getName().substring(1).replaceAll("([A-Z])", " $1").toLowerCase();
    }
}
