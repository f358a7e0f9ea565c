package com.belvovio.watermark.internal.imaging.psd.layers;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;
import com.belvovio.watermark.internal.io.ImageStream;

/**
 * Channel data. The image data can be compressed using PackBits RLE
 * compression.
 */
public class ChannelData {
    private short compressionMethod;
    private short channelID;
    private byte[] data;
    private byte[] maskData;

    /**
     * Gets the compression method.
     *
     * @return The compression method.
     */
    public short getCompressionMethod() {
        return compressionMethod;
    }

    /**
     * Sets the compression method.
     *
     * @param value The compression method.
     */
    public void setCompressionMethod(short value) {
        compressionMethod = value;
    }

    /**
     * Channel ID.
     *
     * @return Channel ID.
     */
    public short getChannelID() {
        return channelID;
    }

    /**
     * Channel ID.
     *
     * @param value Channel ID.
     */
    public void setChannelID(short value) {
        channelID = value;
    }

    private int length;

    /**
     * Gets the size of the channel data.
     *
     * @return The size of the channel data.
     */
    public int getLength() {
        int size = 2;

        if (getData() != null) {
            size += getData().length;
        }

        // With data set, the length is 2 for the compression method plus the data bytes, so 100
        // bytes give 102; without data, the value from setLength is returned.
        return data != null ? size : length;
    }

    /**
     * Sets the size of the channel data.
     *
     * @param value The size of the channel data.
     */
    public void setLength(int value) {
        length = value;
    }

    /**
     * Gets the data.
     *
     * @return The data.
     */
    public byte[] getData() {
        return data;
    }

    /**
     * Sets the data.
     *
     * @param value The data.
     */
    public void setData(byte[] value) {
        data = value;
    }

    /**
     * Gets the mask data.
     *
     * @return The mask data.
     */
    public byte[] getMaskData() {
        return maskData;
    }

    /**
     * Sets the mask data.
     *
     * @param value The mask data.
     */
    public void setMaskData(byte[] value) {
        maskData = value;
    }

    /**
     * PackBits decoding into data from startIndex until count bytes are produced.
     */
    public static void decodeRle(ImageStream stream, byte[] data, int startIndex, int count) {
        int dataIndex = 0;

        while (dataIndex < count) {
            int byteVal = TypeHelper.convertToInt(Byte.valueOf((byte) stream.readByte()), 6);
            // A header below 128 means a literal run of header + 1 bytes follows.
            if (byteVal < 128) {
                byteVal += 1;

                // Writes never go past the end of data.
                while (byteVal != 0 && startIndex + dataIndex < data.length) {
                    data[startIndex + dataIndex] = (byte) stream.readByte();
                    dataIndex++;
                    byteVal--;
                }
            } else if (byteVal > 128) {
                // For 129..255 this gives 257 - header copies of the next byte: 255 gives 2, 129
                // gives 128. A header of 128 reads nothing more.
                byteVal ^= 0xff;
                byteVal += 2;
                final byte aByte = (byte) stream.readByte();

                while (byteVal != 0 && startIndex + dataIndex < data.length) {
                    data[startIndex + dataIndex] = aByte;
                    dataIndex++;
                    byteVal--;
                }
            }
        }
    }

    public void writeHeader(Stream stream) {
        stream.write(BigEndianConverter.getBytes(getChannelID()));
        // The length comes from getLength, so it includes the 2-byte compression field.
        stream.write(BigEndianConverter.getBytes(getLength()));
    }

    public void writeData(Stream stream) {
        // CompressionMethod
        stream.write(BigEndianConverter.getBytes(compressionMethod));

        // Null or empty data writes only the 2-byte compression method.
        if (getData() != null && getData().length > 0) {
            stream.write(getData());
        }
    }

    /** Writes the channel's image data: the compression method, then the data. */
    public void write(Stream stream) {
        writeData(stream);
    }
}
