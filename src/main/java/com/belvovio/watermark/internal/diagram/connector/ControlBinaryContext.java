package com.belvovio.watermark.internal.diagram.connector;

import java.util.HashMap;

/**
 * The tables a binary diagram's cell records refer to: the strings by id, the formulas of the
 * cells being read by cell index and the cells' texts by cell index.
 */
class ControlBinaryContext {
    private final HashMap<Integer, String> strings = new HashMap<Integer, String>();
    private final HashMap<Integer, String> formulas = new HashMap<Integer, String>();
    private final HashMap<Integer, TextEntry> entries = new HashMap<Integer, TextEntry>();

    /**
     * The string of that id; the empty string where there is none.
     */
    String getString(int id) {
        String text = strings.get(id);
        return text == null ? "" : text;
    }

    void setString(int id, String text) {
        strings.put(id, text);
    }

    String getFormula(int index) {
        return formulas.get(index);
    }

    void setFormula(int index, String formula) {
        formulas.put(index, formula);
    }

    TextEntry getEntry(int index) {
        return entries.get(index);
    }

    void setEntry(int index, TextEntry entry) {
        entries.put(index, entry);
    }
}
