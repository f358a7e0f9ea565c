package com.belvovio.watermark.internal.vendor.lib.ms.core.imaging.formats.raster.codec.curves;

import com.belvovio.watermark.internal.exceptions.BaseException;

/**
 * A tag of an ICC profile has another type signature than expected, or ends early.
 */
class InvalidTagException extends BaseException {
    InvalidTagException() {
        super("Invalid ICC tag.");
    }
}
