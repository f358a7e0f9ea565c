/*
 * Turns a device-independent bitmap (info header, color table, pixels) into a BMP file by putting
 * a 14-byte file header in front of it. convertToBmp reads the 40-byte info header through
 * DibHeader and fills in a missing image size and palette count. It then checks that header,
 * palette and pixels fit in the input, and has BitmapFileHeader write the file header before
 * copying the DIB bytes after it. Rejected or failing input yields null.
 */
package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

class DibConverter
{
    static byte[] convertToBmp(byte[] dib)
    {
        try
        {
            // The BMP file header size: two signature bytes plus the 12 bytes of numeric fields
            // written by writeTo.
            int num = 14;
            // Fewer than 40 bytes can't hold the fields DibHeader reads, so null is returned
            // before any read.
            if (dib == null || dib.length < 40)
                return null;
            DibHeader header = new DibHeader(dib, 0);
            // A zero image size is derived as row stride times row count, with each row padded to
            // a multiple of 32 bits. For example, width 10 at 24 bits gives 240 bits, rounded up
            // to 256, which is 32 bytes; times a height of 5 that gives 160.
            if (header.imageSize == 0)
                header.imageSize = ((((header.width * header.bitCount) + 0x1f) & -32) >> 3)
                                   * MathUtils.absInt(header.height);
            // The palette count defaults to 2^bitCount below 16 bits per pixel, so 8 bits gives
            // 256 entries. Deeper images keep the stored count.
            if ((header.colorsUsed == 0) && (header.bitCount < 0x10))
                header.colorsUsed = 1 << (header.bitCount & 0x1f);
            BitmapFileHeader fileHeader = new BitmapFileHeader();
            // Negative values from the signed reads are rejected before they enter the size sum.
            if (header.headerSize < 0 || header.colorsUsed < 0 || header.imageSize < 0)
                return null;
            // Summed as long so large header values cannot overflow int. A total above the input
            // length means the DIB is truncated, and null is returned.
            long totalSize = (long) header.headerSize + ((long) header.colorsUsed * 4L) + (long) header.imageSize;
            if (totalSize > dib.length)
                return null;
            int offset = 0;
            offset = (int) totalSize;
            fileHeader.signature = new char[] { 'B', 'M' };
            fileHeader.fileSize = num + offset;
            // The pixel offset skips the file header, the info header and the 4-byte palette
            // entries. A 40-byte header with 256 colors gives 14 + 40 + 1024 = 1078.
            fileHeader.pixelOffset = (num + header.headerSize) + (header.colorsUsed * 4);
            byte[] bytes = new byte[fileHeader.fileSize];
            fileHeader.writeTo(bytes, 0);
            // Copies only the first totalSize bytes of the DIB, so any bytes after the pixels are
            // dropped.
            System.arraycopy(dib, 0, bytes, num, offset);
            return bytes;
        }
        catch (BaseException ex)
        {
            // A BaseException thrown while reading or writing is swallowed and reported as null,
            // the same result as rejected input.
            CoreUtils.ignoreException(ex);
            return null;
        }
    }

    private static class BitmapFileHeader
    {
        char[] signature;
        int fileSize = 0;
        short reserved1 = 0;
        short reserved2 = 0;
        int pixelOffset = 0;

        /**
         * Twelve bytes of numeric fields plus one byte per signature character, which is 14 for
         * 'B','M'.
         */
        int getSize()
        {
            return (12 + (((signature == null) ? ((int) 0) : ((int) signature.length))));
        }

        /**
         * Writes nothing unless the buffer holds the whole header from startIndex. Each signature
         * char is narrowed to one byte, then the four numeric fields follow in little-endian
         * order.
         */
        void writeTo(byte[] buffer, int startIndex)
        {
            if (buffer.length >= getSize() + startIndex)
            {
                int pos = startIndex;

                for (int i = 0; i < signature.length; i++)
                    buffer[pos++] = (byte)signature[i];
                LittleEndian.writeInt32(buffer, pos, fileSize);
                LittleEndian.writeInt16(buffer, pos + 4, reserved1);
                LittleEndian.writeInt16(buffer, pos + 6, reserved2);
                LittleEndian.writeInt32(buffer, pos + 8, pixelOffset);
            }
        }

    }

    private static class DibHeader
    {
        int headerSize = 0;
        int width = 0;
        int height = 0;
        short planes = 0;
        short bitCount = 0;
        int compression = 0;
        int imageSize = 0;
        int xPelsPerMeter = 0;
        int yPelsPerMeter = 0;
        int colorsUsed = 0;
        int colorsImportant = 0;

        /**
         * Reads the fields at fixed little-endian offsets 0 to 36. The 40-byte length check in
         * convertToBmp keeps these reads inside the array for startIndex 0.
         */
        DibHeader(byte[] buffer, int startIndex)
        {
            headerSize = LittleEndian.readInt32(buffer, startIndex);
            width = LittleEndian.readInt32(buffer, startIndex + 4);
            height = LittleEndian.readInt32(buffer, startIndex + 8);
            planes = LittleEndian.readInt16(buffer, startIndex + 12);
            bitCount = LittleEndian.readInt16(buffer, startIndex + 14);
            compression = LittleEndian.readInt32(buffer, startIndex + 16);
            imageSize = LittleEndian.readInt32(buffer, startIndex + 20);
            xPelsPerMeter = LittleEndian.readInt32(buffer, startIndex + 24);
            yPelsPerMeter = LittleEndian.readInt32(buffer, startIndex + 28);
            colorsUsed = LittleEndian.readInt32(buffer, startIndex + 32);
            colorsImportant = LittleEndian.readInt32(buffer, startIndex + 36);
        }
    }
}
