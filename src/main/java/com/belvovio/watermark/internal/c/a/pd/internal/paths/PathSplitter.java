package com.belvovio.watermark.internal.c.a.pd.internal.paths;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a path of the XFA scripting object model (a SOM expression such as
 * {@code form1[0].page1[0].name[0]}) into its names. The names are separated by periods; a period
 * inside an occurrence index ({@code [...]}) does not separate, and a period escaped with a
 * backslash belongs to the name, without the backslash.
 */
public final class PathSplitter {
    private PathSplitter() {
    }

    /**
     * The names of the path in order, each with its occurrence index where it has one. An empty
     * or null path gives no names; empty names between two periods are dropped.
     */
    public static String[] split(String path) {
        List<String> names = new ArrayList<String>();
        if (path == null || path.length() == 0) {
            return new String[0];
        }
        StringBuilder current = new StringBuilder();
        int depth = 0;
        for (int i = 0; i < path.length(); i++) {
            char c = path.charAt(i);
            if (c == '\\' && i + 1 < path.length() && path.charAt(i + 1) == '.') {
                current.append('.');
                i++;
            } else if (c == '[') {
                depth++;
                current.append(c);
            } else if (c == ']') {
                if (depth > 0) {
                    depth--;
                }
                current.append(c);
            } else if (c == '.' && depth == 0) {
                if (current.length() > 0) {
                    names.add(current.toString());
                }
                current.setLength(0);
            } else {
                current.append(c);
            }
        }
        if (current.length() > 0) {
            names.add(current.toString());
        }
        return names.toArray(new String[0]);
    }
}
