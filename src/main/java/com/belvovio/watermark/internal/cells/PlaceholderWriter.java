/*
 * Writes a fixed sequence to out: three empty arrays, then 31 zero-filled 16-byte blocks (496
 * bytes in all), then one more empty array.
 */
package com.belvovio.watermark.internal.cells;

class PlaceholderWriter {
    void writePlaceholders(RecordOutput out) throws Exception {
        out.write(new byte[]{});
        out.write(new byte[]{});
        out.write(new byte[]{});

        byte[] reserved = new byte[16];
        for (int i = 0; i < 31; ++i) {
            out.write(reserved);
        }
        out.write(new byte[]{});
    }
}
