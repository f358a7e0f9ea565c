package com.belvovio.watermark.internal.c.a.pd.internal.pixels;

import com.belvovio.watermark.internal.core.lib.pdf.internal.drawing.Compression;

/**
 * The settings of an image's data, handed on with its raw data settings: whether they are in
 * force, and the compression its data is kept with.
 */
public class TypedProperty {
    private boolean enabled;
    private Compression compression = Compression.getDefault();

    public boolean isEnabled() {
        return this.enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    public Compression getCompression() {
        return this.compression;
    }

    public void setCompression(Compression value) {
        this.compression = value;
    }
}
