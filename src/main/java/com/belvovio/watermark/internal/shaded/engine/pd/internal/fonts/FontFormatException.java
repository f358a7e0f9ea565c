package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * The data of a font file is not what its format allows: an unknown table format, an offset of
 * zero where a table must be, data that ends too soon.
 */
public class FontFormatException extends BaseException {
    public FontFormatException(String message) {
        super(message);
    }
}
