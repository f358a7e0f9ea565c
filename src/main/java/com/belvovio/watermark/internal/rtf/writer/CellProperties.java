package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;

/**
 * The cell formatting of a table style or of one of its conditional formats, by attribute key
 * (see CellFormat).
 */
public class CellProperties extends CellFormat {
    /**
     * The cell attributes that belong to a cell itself and that a style does not give, by name:
     * its width, preferred width, merges and grid span.
     */
    static final HashMap<String, Integer> cellAttrKeys = new HashMap<String, Integer>();

    static {
        cellAttrKeys.put("width", 3010);
        cellAttrKeys.put("preferredWidth", 3020);
        cellAttrKeys.put("horizontalMerge", 3030);
        cellAttrKeys.put("verticalMerge", 3040);
        cellAttrKeys.put("gridSpan", 3230);
    }

    /**
     * The default of a cell attribute where nothing sets it (see CellFormat).
     */
    static Object getDefault(int key) {
        return new CellProperties().getDefaultAttr(key);
    }

    public void setAttr(int key, Object value) {
        set(key, value);
    }

    public void setWidth(int value) {
        set(3010, value);
    }
}
