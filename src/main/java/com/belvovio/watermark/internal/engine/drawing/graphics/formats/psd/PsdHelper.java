package com.belvovio.watermark.internal.engine.drawing.graphics.formats.psd;

import com.belvovio.watermark.internal.imaging.engine.core.options.LoadOptions;
import com.belvovio.watermark.internal.vendor.imaging.core.internal.drawing.Pen;

/** Helpers of the Photoshop reader. */
public final class PsdHelper {
    private PsdHelper() {
    }

    /**
     * The colour the load options give the image's background, as a pen of that colour; null
     * when the options give none (an empty colour) or there are no options.
     */
    public static Pen readPalette(LoadOptions loadOptions) {
        if (loadOptions == null || loadOptions.getBackground() == null || loadOptions.getBackground().isEmpty()) {
            return null;
        }
        return new Pen(loadOptions.getBackground().copy());
    }
}
