/*
 * Decodes one compressed TIFF strip at a time into memory, then serves its bytes in order.
 * initialize() reads the reader's current strip and its image info, and chooses LZW for
 * compression 5 or Deflate for any other value. It then undoes predictor 2 in place and rewinds
 * the read position. decodeBlock() copies successive slices of the result, so initialize() must
 * run first for each strip. A decode failure is not thrown: the strip becomes empty and its
 * message is kept for decodeBlock's failure result.
 */
package com.belvovio.watermark.internal.thirdparty.engine.imaging.internals.codec;

import com.belvovio.watermark.internal.core.api.imaging.impl.strips.FieldEndNode;
import com.belvovio.watermark.internal.core.api.imaging.impl.tiling.ChartTypeHelper;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;

import java.io.ByteArrayOutputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Decodes an LZW (TIFF compression 5, TIFF 6.0 section 13) or Deflate (8 and 32946) strip and undoes
 * the horizontal predictor (Predictor 2, section 14: each sample of a row the difference from the
 * same sample of the pixel before, 8 and 16 bits), then hands the bytes out in order.
 */
public class CodecDecoder {
    /**
     * Supplies the stored strip bytes, the image info and the row width.
     */
    private final FieldEndNode reader;
    private final int predictor;
    /**
     * Decoded bytes of the current strip, replaced on each initialize(); empty until then, so an
     * earlier decodeBlock() with a count above zero fails.
     */
    private byte[] data = new byte[0];
    /**
     * Message of a decode failure; decodeBlock() reports it in place of its own shortfall message.
     */
    private String error;
    /**
     * Index in data of the next byte decodeBlock() hands out.
     */
    private int position;

    public CodecDecoder(FieldEndNode reader, int predictor) {
        this.reader = reader;
        this.predictor = predictor;
    }

    /** Decodes the reader's current strip. */
    public void initialize() {
        ImageInfo info = reader.getImageInfo();
        byte[] stored = reader.readStrip();
        try {
            int compression = info.getCompression();
            // Every compression other than 5 goes through Inflater, including 8 and 32946.
            data = compression == 5 ? decodeLzw(stored) : inflate(stored);
        } catch (RuntimeException | DataFormatException e) {
            data = new byte[0];
            error = e.getMessage() == null ? e.toString() : e.getMessage();
        }
        // Runs after a failure too; on empty data the row loop does not run.
        if (predictor == 2) {
            undoPredictor(info);
        }
        // Rewinds so the new strip is read from its first byte.
        position = 0;
    }

    /** Copies the next count bytes into the buffer; fewer where the strip ends, which fails. */
    public ChartTypeHelper decodeBlock(byte[] buffer, int count) {
        // Limited by count, by the bytes left and by the buffer, and never below zero. Example:
        // 100 bytes decoded, position 90, count 16 and a 16-byte buffer give 10 bytes and a
        // failure reading "after 10 of 16".
        int available = Math.max(0, Math.min(count, Math.min(data.length - position, buffer.length)));
        System.arraycopy(data, position, buffer, 0, available);
        position += available;
        // Success needs the whole count; a count of 0 always succeeds.
        if (available == count) {
            return new ChartTypeHelper(true, available, null);
        }
        return new ChartTypeHelper(false, available,
                error != null ? error : "The strip ends after " + available + " of " + count + " bytes.");
    }

    private void undoPredictor(ImageInfo info) {
        int[] bitsPerSample = info.getBitsPerSample();
        // Only the first sample's depth is used; when none is given, 8 bits are assumed.
        int bits = bitsPerSample == null || bitsPerSample.length == 0 ? 8 : bitsPerSample[0];
        // With planar configuration 2, each plane holds one sample per pixel, so the predictor's
        // step is a single sample.
        int samples = info.getPlanarConfiguration() == 2 ? 1 : Math.max(1, info.getSamplesPerPixel());
        int width = Math.max(1, reader.getRowWidth());
        int bytesPerSample = bits / 8;
        // Other depths, such as 4 or 32 bits, stay as decoded.
        if (bytesPerSample != 1 && bytesPerSample != 2) {
            return;
        }
        // Example: width 3 and RGB at 8 bits give rows of 9 bytes.
        int rowBytes = width * samples * bytesPerSample;
        // 0x4949 is the "II" byte-order mark, so 16-bit samples are read and written
        // little-endian.
        boolean littleEndian = info.getByteOrder() == 0x4949;
        // Only whole rows are restored; any trailing partial row is left as it is.
        for (int rowStart = 0; rowStart + rowBytes <= data.length; rowStart += rowBytes) {
            if (bytesPerSample == 1) {
                // The first pixel of a row is stored as it is. Each later byte adds the
                // already-restored byte one pixel back, a running sum modulo 256. Example: with
                // one sample, 10, 2, 3 become 10, 12, 15.
                for (int i = samples; i < width * samples; i++) {
                    data[rowStart + i] = (byte) (data[rowStart + i] + data[rowStart + i - samples]);
                }
            } else {
                for (int i = samples; i < width * samples; i++) {
                    int p = rowStart + i * 2;
                    int q = p - samples * 2;
                    // The sum wraps modulo 65536 and is written back in the file's byte order.
                    int value = (read16(p, littleEndian) + read16(q, littleEndian)) & 0xFFFF;
                    if (littleEndian) {
                        data[p] = (byte) value;
                        data[p + 1] = (byte) (value >> 8);
                    } else {
                        data[p] = (byte) (value >> 8);
                        data[p + 1] = (byte) value;
                    }
                }
            }
        }
    }

    private int read16(int p, boolean littleEndian) {
        return littleEndian ? (data[p] & 0xFF) | ((data[p + 1] & 0xFF) << 8) : ((data[p] & 0xFF) << 8) | (data[p + 1] & 0xFF);
    }

    private static byte[] inflate(byte[] stored) throws DataFormatException {
        Inflater inflater = new Inflater();
        try {
            inflater.setInput(stored);
            // Only an initial capacity; the stream grows as needed.
            ByteArrayOutputStream out = new ByteArrayOutputStream(stored.length * 4 + 64);
            byte[] chunk = new byte[8192];
            while (!inflater.finished()) {
                int n = inflater.inflate(chunk);
                // With no output and more input or a dictionary needed, the loop stops instead of
                // spinning. What was inflated so far is returned.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    break;
                }
                out.write(chunk, 0, n);
            }
            return out.toByteArray();
        } finally {
            inflater.end();
        }
    }

    /** TIFF LZW: codes of 9 to 12 bits, high bit first, Clear 256, EndOfInformation 257, the width growing one code early. */
    private static byte[] decodeLzw(byte[] stored) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(stored.length * 3 + 64);
        byte[][] table = new byte[4096][];
        for (int i = 0; i < 256; i++) {
            table[i] = new byte[]{(byte) i};
        }
        // The first free code, after Clear (256) and EndOfInformation (257).
        int next = 258;
        int width = 9;
        byte[] previous = null;
        long bitBuffer = 0;
        int bitCount = 0;
        int index = 0;
        while (true) {
            // Tops up the buffer a byte at a time until it holds a whole code, at most 19 bits.
            // Older bits shift off the top and are masked out.
            while (bitCount < width && index < stored.length) {
                bitBuffer = (bitBuffer << 8) | (stored[index++] & 0xFF);
                bitCount += 8;
            }
            // If the data ends without EndOfInformation, the output so far is returned.
            if (bitCount < width) {
                break;
            }
            // Takes the highest unread bits. Example: width 9 and 16 buffered bits give a shift of
            // 7 and a mask of 0x1FF.
            int code = (int) ((bitBuffer >>> (bitCount - width)) & ((1 << width) - 1));
            bitCount -= width;
            if (code == 257) {
                break;
            }
            // Clear resets the code count and the width. Entries at or above 258 remain but are
            // unreachable until rewritten, because of the code < next test.
            if (code == 256) {
                next = 258;
                width = 9;
                previous = null;
                continue;
            }
            byte[] entry;
            if (code < next && table[code] != null) {
                entry = table[code];
            } else if (code == next && previous != null) {
                entry = new byte[previous.length + 1];
                System.arraycopy(previous, 0, entry, 0, previous.length);
                entry[previous.length] = previous[0];
            } else {
                // Codes beyond next, or code next just after a Clear, end the decode; initialize()
                // catches this.
                throw new IllegalStateException("Invalid LZW code " + code + ".");
            }
            out.write(entry, 0, entry.length);
            // After a Clear nothing is added for the first code. The table stops growing at 4096
            // entries.
            if (previous != null && next < 4096) {
                byte[] added = new byte[previous.length + 1];
                System.arraycopy(previous, 0, added, 0, previous.length);
                added[previous.length] = entry[0];
                table[next++] = added;
            }
            previous = entry;
            // The width grows one code early: when next reaches 511, 511 + 1 ≥ 512 gives width 10.
            // The width never exceeds 12.
            if (next + 1 >= (1 << width) && width < 12) {
                width++;
            }
        }
        return out.toByteArray();
    }
}
