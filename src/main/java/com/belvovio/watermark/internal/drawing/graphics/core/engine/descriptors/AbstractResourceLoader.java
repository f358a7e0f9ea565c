/*
 * Static helpers shared by the descriptor loaders that implement ResourceReader. Each helper reads
 * big-endian values from a Stream and advances it. Subclasses call checkSizedBlock and then
 * readSignature inside matches, so a match consumes a sized block and a four-byte key. Their read
 * methods begin with readKeyedHeader, which returns the class identifier and checks the key.
 */
package com.belvovio.watermark.internal.drawing.graphics.core.engine.descriptors;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.c.a.i.t.imaging.PascalStringIO;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.psd.layers.layerresources.ClassId;
import com.belvovio.watermark.internal.drawing.graphics.core.formats.psd.layers.layerresources.ResourceReader;

public abstract class AbstractResourceLoader implements ResourceReader {
    /**
     * Reads a four-byte big-endian size. A size of 0 consumes four more bytes, and a positive size
     * skips that many bytes. A negative size or any short read returns false. Example: size 10
     * returns true only if all 10 following bytes could be read.
     */
    protected static boolean checkSizedBlock(Stream stream) {
        boolean result = false;

        byte[] size = new byte[4];
        if (stream.read(size) == size.length) {
            int itemSize = BigEndianConverter.toInt32(size, 0);

            if (itemSize == 0) {
                byte[] tmp = new byte[4];
                if (stream.read(tmp) == tmp.length) {
                    result = true;
                }
            } else if (itemSize > 0) {
                result = skipBytes(stream, itemSize);
            }
        }

        return result;
    }

    /**
     * Skips in chunks of at most 8192 bytes, shrinking the buffer for the last chunk so no byte
     * past count is consumed. Example: count 10000 reads 8192 bytes, then a 1808-byte chunk. Any
     * short read returns false at once.
     */
    private static boolean skipBytes(Stream stream, int count) {
        byte[] buffer = new byte[Math.min(count, 8192)];
        int remaining = count;
        while (remaining > 0) {
            if (remaining < buffer.length) {
                buffer = new byte[remaining];
            }
            if (stream.read(buffer) != buffer.length) {
                return false;
            }
            remaining -= buffer.length;
        }

        return true;
    }

    /**
     * Returns 0 when fewer than four bytes are available, so a truncated stream never equals a
     * nonzero key code.
     */
    protected static int readSignature(Stream stream) {
        int result = 0;

        byte[] signature = new byte[4];
        if (stream.read(signature) == 4) {
            result = BigEndianConverter.toInt32(signature, 0);
        }

        return result;
    }

    /**
     * expectedKey only supplies the type name for the error text; the check uses expectedKeyCode
     * alone. The stream is left after both the identifier and the key.
     */
    protected static ClassId readKeyedHeader(Stream stream, Class<?> expectedKey, int expectedKeyCode) {
        ClassId classID = new ClassId(PascalStringIO.readIdentifier(stream));
        final int key = BigEndianConverter.toInt32(PascalStringIO.readBytes(stream, 4), 0);
        if (key != expectedKeyCode) {
            throw new ImageFormatException(
                    ErrorCodes.concat(new String[]{"The OSType key does not correspond to the specified ", expectedKey.getSimpleName()}));
        }

        return classID;
    }
}
