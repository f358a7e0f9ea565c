package com.belvovio.watermark.internal.pdf.internal.filters;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * The image codings by the numbers the image writer uses: 0 and 8 JPEG data (DCTDecode), 2
 * Flate-encoded samples (FlateDecode), 9 JPEG 2000 data (JPXDecode).
 */
public final class CodingFactory {
    private CodingFactory() {
    }

    public static Coding create(int id) {
        switch (id) {
            case 0:
            case 8:
                return new Coding(id, "DCTDecode");
            case 2:
                return new Coding(id, "FlateDecode");
            case 9:
                return new Coding(id, "JPXDecode");
            default:
                throw new ArgumentOutOfRangeException("id");
        }
    }
}
