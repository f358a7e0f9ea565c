/*
 * Reads and writes a fixed 24-byte block of twelve 16-bit words: a leading size word followed by
 * seven unsigned and four signed values. read fills the fields from a byte array and returns the
 * block size. write emits the same word order with the size word forced to 24 and returns the
 * offset just past the block. The two methods share only the eleven value fields, so a header can
 * be read, changed and written back.
 */
package com.belvovio.watermark.internal.c.a.s.internal.header;

import com.belvovio.watermark.internal.util.ByteUtil;

public final class TiffHeader
{
    int secondValue;
    int thirdValue;
    int firstValue;
    int fourthValue;
    int fifthValue;
    int sixthValue;
    int seventhValue;
    short eighthValue;
    short ninthValue;
    short tenthValue;
    short eleventhValue;

    /**
     * Consumes twelve 2-byte words starting at offset, so the array must hold at least 24 bytes
     * from there. It returns the stored size rather than the advanced offset, so a caller moving
     * to the next block adds the result to its own starting offset; a stored size word of 40
     * returns 40.
     */
    public int read(byte[] data, int offset)
    {
        int size = ByteUtil.readUInt16(data, offset);
        offset += 2;
        // The word after the size goes into secondValue and the fourth word into firstValue; the
        // field names do not follow stream order, and write keeps this exact order.
        this.secondValue = ByteUtil.readUInt16(data, offset);
        offset += 2;
        this.thirdValue = ByteUtil.readUInt16(data, offset);
        offset += 2;
        this.firstValue = ByteUtil.readUInt16(data, offset);
        offset += 2;
        this.fourthValue = ByteUtil.readUInt16(data, offset);
        offset += 2;
        this.fifthValue = ByteUtil.readUInt16(data, offset);
        offset += 2;
        this.sixthValue = ByteUtil.readUInt16(data, offset);
        offset += 2;
        this.seventhValue = ByteUtil.readUInt16(data, offset);
        offset += 2;
        // The last four words are read as signed values into short fields, unlike the seven before
        // them, which are read unsigned into ints.
        this.eighthValue = ByteUtil.readInt16(data, offset);
        offset += 2;
        this.ninthValue = ByteUtil.readInt16(data, offset);
        offset += 2;
        this.tenthValue = ByteUtil.readInt16(data, offset);
        offset += 2;
        this.eleventhValue = ByteUtil.readInt16(data, offset);
        offset += 2;
        // The reported size is never smaller than the fixed header size.
        if (size < 24)
        {
            size = 24;
        }

        return size;
    }

    public int getHeaderSize()
    {
        return 24;
    }

    /**
     * Writes twelve 2-byte words and returns offset plus 24, so the array needs 24 free bytes from
     * offset. The size word is always 24, even when read reported a larger size, so bytes that a
     * larger block held past the fixed words are not reproduced.
     */
    public int write(byte[] bytes, int offset)
    {
        ByteUtil.writeInt16(bytes, offset, (short) 24);
        offset += 2;
        // Casting the int fields to short keeps their low 16 bits; an unsigned value of 65535 is
        // written with the bit pattern of -1.
        ByteUtil.writeInt16(bytes, offset, (short) this.secondValue);
        offset += 2;
        ByteUtil.writeInt16(bytes, offset, (short) this.thirdValue);
        offset += 2;
        ByteUtil.writeInt16(bytes, offset, (short) this.firstValue);
        offset += 2;
        ByteUtil.writeInt16(bytes, offset, (short) this.fourthValue);
        offset += 2;
        ByteUtil.writeInt16(bytes, offset, (short) this.fifthValue);
        offset += 2;
        ByteUtil.writeInt16(bytes, offset, (short) this.sixthValue);
        offset += 2;
        ByteUtil.writeInt16(bytes, offset, (short) this.seventhValue);
        offset += 2;
        ByteUtil.writeInt16(bytes, offset, this.eighthValue);
        offset += 2;
        ByteUtil.writeInt16(bytes, offset, this.ninthValue);
        offset += 2;
        ByteUtil.writeInt16(bytes, offset, this.tenthValue);
        offset += 2;
        ByteUtil.writeInt16(bytes, offset, this.eleventhValue);
        offset += 2;
        return offset;
    }
}
