package com.belvovio.watermark.internal.jpeg2000.boxreaders;

import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.imageformats.ImageFormatException;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.jpeg2000.boxes.Box;

/**
 * Provides reading of the box payload data
 */
public abstract class BoxLoader {
    /**
     * Holds the raw length field after readLength, then the resolved total box length after
     * readHeader.
     */
    protected long length;

    /**
     * Sets the length of the box
     * @param len
     */
    public void setLength(long len) {
        length = len;
    }

    /**
     * Gets the code of concrete box reader
     * @return
     */
    public abstract int getType();

    /**
     * Checks the box type with the type of reader
     * @param stream {@link ImageStream} source of data
     * @return {@link boolean}
     */
    public boolean matchesType(ImageStream stream) {
        // Skips the 4-byte length so that the type field can be read. The stream is left 8 bytes
        // further on; callers must restore the position, as detect does.
        stream.seek(4L, 1); // skip box length
        byte[] localTypeId = new byte[4];

        // A short read throws rather than comparing a partly filled type.
        if (localTypeId.length != stream.read(localTypeId, 0, localTypeId.length)) {
            throw new ImageFormatException(ErrorCodes.format("Failed to read {0} bytes from JPEG2000 file stream", new Object[]{TypeHelper.toText(localTypeId.length)}));
        }

        // The type is compared as a big-endian 32-bit value, the same way readHeader reads it.
        final int localId = BigEndianConverter.readInt32(localTypeId, 0);
        
        return localId == getType();
    }

    /**
     * Reads the box content
     * @param stream {@link ImageStream} source of data
     * @return
     */
    public Box read(ImageStream stream) {
        // The order matters: readBox expects the stream to be just past the length field, with the
        // type next.
        readLength(stream);

        return readBox(stream);
    }

    /**
     * Reads data of the box 
     * <remarks>
     * <para>Can be used only when the length header of the box is already read.</para>
     * </remarks>
     * @param stream The source of data.
     * @return {@link Box}
     */
    protected abstract Box readBox(ImageStream stream);

    /**
     * Reads JPEG2000 box length header
     * @param stream {@link ImageStream} source of data
     */
    private void readLength(ImageStream stream) {
        final byte[] valueData = new byte[4];
        if (valueData.length != stream.read(valueData, 0, valueData.length)) {
            throw new ImageFormatException(ErrorCodes.format("Failed to read {0} bytes from JPEG2000 file stream", new Object[]{TypeHelper.toText(valueData.length)}));
        }

        final long value = BigEndianConverter.readUInt32(valueData, 0);
        // The stored length may also be 0 or 1; readHeader resolves those special values.
        setLength(TypeHelper.toLong(value, 10));
    }

    /**
     * Helper: Reads the box type and size
     * @param stream The source of data
     * @param type {@link int} out value type
     * @param length {@link long} inout value of a length
     * @return the length of the box payload without the header
     */
    protected static long readHeader(ImageStream stream, int[] type, long[] length) {
        // Only the type is read here, because the length field was already consumed by readLength.
        byte[] data = new byte[4];

        if (data.length != stream.read(data, 0, data.length)) {
            throw new ImageFormatException(ErrorCodes.format("Failed to read {0} bytes from JPEG2000 file stream", new Object[]{TypeHelper.toText(data.length)}));
        }

        type[0] = BigEndianConverter.readInt32(data, 0);

        // consider the box extended length header
        int headerLength = 8;
        // A length of 1 means a 64-bit length follows the type, making the header 16 bytes.
        if (length[0] == 1) {
            byte[] lengthData = new byte[8];

            if (lengthData.length != stream.read(lengthData, 0, lengthData.length)) {
                throw new ImageFormatException(ErrorCodes.format("Failed to read {0} bytes from JPEG2000 file stream", new Object[]{TypeHelper.toText(lengthData.length)}));
            }

            length[0] = BigEndianConverter.readUInt64(lengthData, 0);

            headerLength = 16;
        } else if (length[0] == 0) {
            // box contents extends to the end of the file
            length[0] = stream.getLength() - stream.getPosition() + 8;
        }

        // E.g. a length field of 108 with an 8-byte header leaves 100 payload bytes.
        final long payloadLength = length[0] - headerLength;
        final long remaining = stream.getLength() - stream.getPosition();
        // Rejects lengths 2 to 7 (negative payload), payloads past the end of the stream, and
        // payloads too large for an int array.
        if (payloadLength < 0 || payloadLength > remaining || payloadLength > Integer.MAX_VALUE) {
            throw new ImageFormatException(ErrorCodes.format("Invalid JPEG2000 box length {0}", new Object[]{TypeHelper.toText(length[0])}));
        }

        return payloadLength;
    }
}
