package com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.codecs;

import com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.Jpeg2000Options;

/**
 * The settings of one JPEG 2000 encoding, made from its options.
 */
public class Jpeg2000Settings {
    private final Jpeg2000Options options;

    public Jpeg2000Settings(Jpeg2000Options options) {
        this.options = options;
    }

    public Jpeg2000Options getOptions() {
        return options;
    }
}
