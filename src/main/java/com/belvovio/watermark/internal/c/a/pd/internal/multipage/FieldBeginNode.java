package com.belvovio.watermark.internal.c.a.pd.internal.multipage;

import com.belvovio.watermark.internal.exceptions.ArgumentException;

/**
 * Thrown where the options a multi-page image is saved with don't allow the save: no page
 * selection, or an output format that holds one page only.
 */
public class FieldBeginNode extends ArgumentException {
    public FieldBeginNode(String message) {
        super(message);
    }
}
