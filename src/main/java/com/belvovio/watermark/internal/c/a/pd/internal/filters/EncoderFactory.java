/*
 * Wraps the byte coder of a filter number as a StreamEncoder, which ignores the dictionary it is
 * given.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;

/**
 * The stream encoders by the numbers of FilterFactory.
 */
public final class EncoderFactory {
    private EncoderFactory() {
    }

    /** The same as createEncoder. */
    public static StreamEncoder create(int kind) {
        return createEncoder(kind);
    }

    public static StreamEncoder createEncoder(int kind) {
        // Made once here, so an unknown number throws ArgumentOutOfRangeException now rather than
        // at encode time.
        final ByteEncoder encoder = ByteEncoderFactory.create(kind);
        return new StreamEncoder() {
            public byte[] encode(byte[] data, PdfDictionary dictionary) {
                return encoder.encode(data);
            }
        };
    }
}
