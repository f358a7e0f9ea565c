/*
 * Builds the byte coder for a filter number: 0 and 2 give a zlib compressor, 1 gives an uppercase
 * hex writer, and any other number throws ArgumentOutOfRangeException. Each call returns a new
 * encoder object.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.filters;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import java.io.ByteArrayOutputStream;
import java.util.zip.Deflater;

/**
 * The encoders of the filters FilterFactory numbers: 0 and 2 FlateDecode (zlib data, RFC 1950, by the
 * JDK's Deflater), 1 ASCIIHexDecode (two hex digits a byte, ended by '&gt;').
 */
public final class ByteEncoderFactory {

    private ByteEncoderFactory() {
    }

    public static ByteEncoder create(int kind) {
        switch (kind) {
            case 0:
            case 2:
                return new ByteEncoder() {
                    public byte[] encode(byte[] data) {
                        // Each call uses its own Deflater and releases its native memory with
                        // end() in the finally block, even when deflating fails.
                        Deflater deflater = new Deflater();
                        try {
                            deflater.setInput(data);
                            // finish() must come before the loop; without it, finished() never
                            // turns true and the loop would not end.
                            deflater.finish();
                            ByteArrayOutputStream out = new ByteArrayOutputStream();
                            byte[] buffer = new byte[4096];
                            // Drains the output in 4096-byte pieces until all of it is written; a
                            // pass may return n = 0, which writes nothing.
                            while (!deflater.finished()) {
                                int n = deflater.deflate(buffer);
                                out.write(buffer, 0, n);
                            }
                            return out.toByteArray();
                        } finally {
                            deflater.end();
                        }
                    }
                };
            case 1:
                return new ByteEncoder() {
                    public byte[] encode(byte[] data) {
                        char[] digits = "0123456789ABCDEF".toCharArray();
                        // Two digits for each byte plus one slot for the closing '>', so empty
                        // input gives just ">".
                        byte[] out = new byte[data.length * 2 + 1];
                        for (int i = 0; i < data.length; i++) {
                            // The mask after the shift drops the sign bits: byte 0xA7 (-89) gives
                            // digits[10] 'A', then digits[7] '7'.
                            out[2 * i] = (byte) digits[(data[i] >> 4) & 15];
                            out[2 * i + 1] = (byte) digits[data[i] & 15];
                        }
                        out[out.length - 1] = '>';
                        return out;
                    }
                };
            default:
                throw new ArgumentOutOfRangeException("kind");
        }
    }
}
