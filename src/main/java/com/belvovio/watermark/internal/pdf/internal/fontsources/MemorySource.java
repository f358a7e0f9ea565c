/*
 * Supplies a font file from a byte array under a name the caller gives; each getStream call builds
 * a new MemoryStream over that array.
 */
package com.belvovio.watermark.internal.pdf.internal.fontsources;

import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;

/** A font file held in memory. */
public class MemorySource extends FontFileSource {
    private final String name;
    /**
     * The array given to the constructor, kept as passed rather than copied.
     */
    private final byte[] data;

    public MemorySource(String name, byte[] data) {
        this.name = name;
        this.data = data;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public ImageStream getStream() {
        return new MemoryStream(data, false);
    }
}
