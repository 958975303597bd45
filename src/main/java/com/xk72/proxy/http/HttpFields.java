/*
 * The header block of an HTTP message: a first line plus name/value pairs kept in insertion order
 * and matched by name regardless of case.
 */
package com.xk72.proxy.http;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HttpFields implements Serializable {
    private String firstLine;
    private final List<String[]> fields = new ArrayList<String[]>();

    public String getFirstLine() { return firstLine; }
    public void setFirstLine(String firstLine) { this.firstLine = firstLine; }
    public List<String[]> getFields() { return fields; }

    public void setField(String name, String value) {
        // Overwrites the first pair with that name in place, keeping its position and spelling;
        // otherwise appends a new pair.
        for(String[] f : fields) if(f[0].equalsIgnoreCase(name)) { f[1] = value; return; }
        fields.add(new String[] {name, value});
    }

    public String getField(String name) {
        for(String[] f : fields) if(f[0].equalsIgnoreCase(name)) return f[1];
        return null;
    }
}
