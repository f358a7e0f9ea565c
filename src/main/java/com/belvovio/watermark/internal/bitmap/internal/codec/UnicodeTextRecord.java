package com.belvovio.watermark.internal.bitmap.internal.codec;

import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;

import java.io.UnsupportedEncodingException;

public final class UnicodeTextRecord extends RecordBase {

    /**
     * Unmarshal array into record object
     *
     * @param chunk         Array to parse.
     * @param chunkOffset   Offset within array.
     * @param baseOffset    Base offset that string and range offsets are relative to.
     * @param extraFeatures Whether text is stored as UTF-16LE.
     * @return Bytes consumed from array.
     */
    public int parse(final byte[] chunk, int chunkOffset, final int baseOffset, boolean extraFeatures) throws RenderException {
        int offset = chunkOffset;

        this.location = ByteUtil.readPoint(chunk, chunkOffset);

        chunkOffset += 8;

        int dataChars = ByteUtil.readInt32(chunk, chunkOffset);
        chunkOffset += 4;
        int stringOffset = ByteUtil.readInt32(chunk, chunkOffset);
        chunkOffset += 4;
        this.flags = ByteUtil.readInt32(chunk, chunkOffset);
        chunkOffset += 4;
        this.bounds = ByteUtil.readRectangle(chunk, chunkOffset);
        chunkOffset += 16;

        int rangeOffset = ByteUtil.readInt32(chunk, chunkOffset);
        chunkOffset += 4;

        // reading string
        int position = baseOffset + stringOffset;
        if (extraFeatures) {
            try {
                this.data = copyRange(chunk, position, dataChars * 2);
                this.text = new String(chunk, position, dataChars * 2, "UTF-16LE");
                position += dataChars * 2;
            } catch (UnsupportedEncodingException ex) {
                char[] chars = new char[dataChars];
                for (int i = 0; i < dataChars; i++) {
                    chars[i] = ByteUtil.readChar(chunk, position);
                    position += 2;
                }
                this.text = new String(chars);
            }
        } else {
            this.data = copyRange(chunk, position, dataChars);
        }

        // read character offsets/positions if any present
        if (rangeOffset > 0) {
            position = baseOffset + rangeOffset;

            this.charOffsets = new int[(this.flags & 0x2000) != 0 ? dataChars * 2 : dataChars];

            for (int i = 0; i < this.charOffsets.length; i++) {
                this.charOffsets[i] = ByteUtil.readInt32(chunk, position);
                position += 4;
            }
        }

        return position - offset;
    }

    /**
     * Size of record
     *
     * @param extraFeatures Whether text is stored as UTF-16LE.
     * @param baseAddress   Absolute address to start writing record.
     * @return Returns size of record
     */
    public int getByteSize(boolean extraFeatures, final int baseAddress) {
        int result =
                32
                        +
                        8;
        if (extraFeatures) {
            result += ByteUtil.alignTo2(baseAddress) - baseAddress;
        }
        if (this.charOffsets != null) {
            return ByteUtil.alignTo4(
                    result
                            +
                            this.text.length()
                                    * (extraFeatures ? 2 : 1))
                    + this.charOffsets.length * 4;
        } else {
            return result +
                    this.text.length() * (extraFeatures ? 2 : 1);
        }
    }

    /**
     * Marshal record to array
     *
     * @param chunk         Array to write to.
     * @param chunkOffset   Offset to start writing to.
     * @param baseOffset    Absolute starting position of record.
     * @param extraFeatures Whether text is written as UTF-16LE.
     * @return Offset of next available byte for writing.
     */
    public int write(final byte[] chunk, int chunkOffset, final int baseOffset, boolean extraFeatures) {
        int offset = chunkOffset;


        ByteUtil.writePoint(chunk, chunkOffset, this.location);
        chunkOffset += 8;

        ByteUtil.writeInt32(chunk, chunkOffset, this.text.length());
        chunkOffset += 4;

        int baseOffsetPlusOffset = 32 + 8 // current relative offset
                + baseOffset;
        byte[] bytesArrToWrite = null;
        if (extraFeatures) {
            try {
                bytesArrToWrite = this.text.getBytes("UTF-16LE");
                baseOffsetPlusOffset = ByteUtil.alignTo2(baseOffsetPlusOffset);
            } catch (Exception ex) {
                // just to ignore potential error
            }
        } else {
            bytesArrToWrite = this.data;
        }

        int rangeOffset = this.charOffsets != null ? ByteUtil.alignTo4(baseOffsetPlusOffset + bytesArrToWrite.length) : 0;


        ByteUtil.writeInt32(chunk, chunkOffset, baseOffsetPlusOffset);
        chunkOffset += 4;

        ByteUtil.writeInt32(chunk, chunkOffset, this.flags);
        chunkOffset += 4;

        ByteUtil.writeRectangle(chunk, chunkOffset, this.bounds);
        chunkOffset += 16;

        ByteUtil.writeInt32(chunk, chunkOffset, rangeOffset); // offset to range array
        chunkOffset += 4;


        System.arraycopy(bytesArrToWrite, 0, chunk, chunkOffset, bytesArrToWrite.length);
        chunkOffset += bytesArrToWrite.length;

        // write range (char spacings)
        if (rangeOffset > 0) {
            chunkOffset = rangeOffset - baseOffset + offset;
            for (int i = 0; i < this.charOffsets.length; i++) {
                ByteUtil.writeInt32(chunk, chunkOffset, this.charOffsets[i]);
                chunkOffset += 4;
            }
        }

        return chunkOffset;
    }
}
