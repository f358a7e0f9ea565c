package com.belvovio.watermark.internal.diagram.connector;

import java.util.HashMap;

/**
 * The string table a shape's binary rows refer to by id.
 */
class ql {
    private final HashMap<Integer, String> strings = new HashMap<Integer, String>();

    void setString(int id, String text) {
        strings.put(id, text);
    }

    /**
     * The string of that id; the empty string where there is none.
     */
    String getString(int id) {
        String text = strings.get(id);
        return text == null ? "" : text;
    }
}
