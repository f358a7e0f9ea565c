package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * A layout table that can't be read; the table is left unloaded.
 */
public class DefaultTypeList extends FontFormatException {
    public DefaultTypeList(String message) {
        super(message);
    }
}
