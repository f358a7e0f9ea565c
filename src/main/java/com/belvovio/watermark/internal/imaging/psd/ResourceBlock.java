package com.belvovio.watermark.internal.imaging.psd;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.c.a.i.t.tiling.BigEndianConverter;

/**
 * ResourceBlock base object.
 */
public abstract class ResourceBlock {
    private short id;
    private String name;

    public short getID() {
        return id;
    }

    public void setID(short value) {
        id = value;
    }

    public void setName(String value) {
        name = value;
    }

    public abstract int getDataSize();

    /**
     * Gets size of this resource block.
     */
    public int getSize() {
        // A null name counts as the two zero bytes writeResource emits for it.
        int size = 2;
        if (name != null) {
            int nameSize = Encoding.getBigEndianUnicode().getByteCount(name);
            // Length byte plus UTF-16 bytes, padded to an even total: "ab" gives 4 + 1 + 1 = 6.
            size = nameSize + (1 + nameSize) % 2 + 1;
        }

        int blockSize = getDataSize();
        blockSize = (blockSize % 2 != 0) ? blockSize + 1 : blockSize;

        // 10 is the 4-byte signature, 2-byte ID and 4-byte data size; "ab" with 5 data bytes gives
        // 10 + 6 + 6 = 22.
        return 10 + size + blockSize;
    }

    /**
     * Gets the minimal version of this resource.
     *
     * @return The minimal version.
     */
    public abstract int getMinimalVersion();

    private int cacheState;

    public void setCacheState(int value) {
        cacheState = value;

        // Only 1 starts caching; any other value stops it.
        if (value == 1) {
            cacheData();
        } else {
            stopDataCache();
        }
    }

    /**
     * Writes current resource to a stream.
     *
     * @param stream The stream to write to.
     */
    public void writeResource(Stream stream) {
        validateValues();
        // write header ("8BIM" signature)
        stream.write(BigEndianConverter.getBytes(943868237));

        // write block Id
        stream.write(BigEndianConverter.getBytes(id));

        // write name as pascal string
        if (ErrorCodes.isNullOrEmpty(name)) {
            stream.write(new byte[2]);
        } else {
            byte[] name1 = Encoding.getBigEndianUnicode().getBytes(name);
            int length = name1.length;
            if (length > 255) {
                length = 255;
            }

            // Byte count, not character count, capped at 255 to fit in one byte.
            stream.writeByte((byte) length);
            stream.write(name1, 0, length);

            // Keeps the length byte plus the name bytes at an even count.
            if ((1 + length) % 2 != 0) {
                stream.writeByte((byte) 0);
            }
        }

        // write data size
        stream.write(BigEndianConverter.getBytes(getDataSize()));

        // write data
        writeData(stream);

        // Data is padded to make the size even (a multiple of 2 bytes).
        if (getDataSize() % 2 != 0) {
            stream.writeByte((byte) 0);
        }
    }

    protected abstract void writeData(Stream stream);

    protected void cacheData() {
    }

    protected void stopDataCache() {
    }

    public void validateValues() {
    }
}
