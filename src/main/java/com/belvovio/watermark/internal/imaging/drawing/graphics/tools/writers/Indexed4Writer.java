/*
 * Packs ARGB pixels into 4-bit palette indices found by
 * getWrappedAlphaStream().getNearestColorIndex. With compression code 2 it builds run-length rows
 * into a new array handed to setBuffer. Otherwise it ORs nibbles, high nibble first, into
 * byteRowBuffer, with rows rowInfo.stride bytes apart.
 */
package com.belvovio.watermark.internal.imaging.drawing.graphics.tools.writers;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Palette;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.arrays.ListConverter;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.BmpHeader;
import com.belvovio.watermark.internal.drawing.graphics.core.bmp.LowBitDepthDecoder;
import com.belvovio.watermark.internal.imaging.drawing.graphics.tools.bmp.RowInfo;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.MathUtil;

public class Indexed4Writer extends LowBitDepthDecoder
{
    /**
     * Initializes a new instance of the Indexed4Writer class.
     *
     * @param header           Bitmap header
     * @param stream           The bitmap stream
     * @param pal              The bitmap palette
     */
    public Indexed4Writer(BmpHeader header, Stream stream, Palette pal)
    {
        super(header, stream, pal);
    }

    @Override
    protected void packRow(byte[] byteRowBuffer, int[] rowPixels, Rectangle2 boundsToWrite, RowInfo rowInfo)
    {
        int height = boundsToWrite.getHeight();
        int width = boundsToWrite.getWidth();
        switch ((int)getHeader().getCompression())
        {
            case 2:
                // The RLE path gets its own rowInfo.copy(). It reads byteRowBuffer but does not
                // write to it, and its output goes through setBuffer instead.
                writeRle4Rows(byteRowBuffer, rowPixels, rowInfo.copy(), height, width);
                break;
            default:
                for (int row = 0; row < height; row++)
                {
                    int rowNum = row * width;
                    int byteRowNumX = row * rowInfo.stride;

                    // x1 is 0 when the next nibble is the high one and 4 when it is the low one.
                    int x1 = rowInfo.bitOffset;

                    int curWriteCount = width;
                    while (curWriteCount > 0)
                    {
                        // (8 - x1) / 4 nibbles fit in the byte: 2 when x1 = 0 and 1 when x1 = 4.
                        // Example: bitOffset 4 and width 3 write 1 nibble into the low half of the
                        // first byte, then 2 into the next byte.
                        int bWrite = MathUtil.min( curWriteCount, (8 - x1) / 4);
                        byte curByte = byteRowBuffer[byteRowNumX];
                        for (int i = 0; i < bWrite; i++)
                        {
                            // A shift of 4 - x1 puts the index in the high nibble when x1 = 0 and
                            // in the low nibble when x1 = 4.
                            curByte |=(byte)( (getWrappedAlphaStream().getNearestColorIndex(rowPixels[rowNum++]) & 0xf) << (4 - x1));
                            x1 += 4;
                        }
                        curWriteCount -= bWrite;
                        byteRowBuffer[byteRowNumX++] = curByte;
                        x1 = 0;
                    }
                }
                break;
        }
    }

    /**
     * Packs each row two pixels to a byte and emits runs of equal bytes as count-then-byte pairs,
     * with the count growing by 2 per repeated byte while it is below 0x7f. Each row ends with 0,
     * 0 and is inserted at the front of result, so rows come out in reverse order. A final 0, 1 is
     * appended before setBuffer replaces the base buffer. Example: width 4 of index 3 over zeroed
     * buffer bytes packs 0x33, 0x33, and the row becomes 4, 0x33, 0, 0.
     */
    private void writeRle4Rows(byte[] byteRowBuffer, int[] rowPixels, RowInfo rowInfo, int height, int width)
    {
        int rleByteCount = 0;
        int rowDataCount = 0;
        GenericList<Byte> result = new GenericList<Byte>();
        for (int row = 0; row < height; row++)
        {
            int rowNum = row * width;
            int byteRowNumX = row * rowInfo.stride;

            int x2 = rowInfo.bitOffset;

            int curWriteCount = width;

            byte curRleByte = 0;
            byte prevRleByte = (byte)0;
            int prevRleByteCount = 0;
            GenericList<Byte> rleRow = new GenericList<Byte>();
            rowDataCount = 0;
            int bWrite = 0;
            while (curWriteCount > 0)
            {
                bWrite = MathUtil.min( curWriteCount, (8 - x2) / 4);
                curRleByte = byteRowBuffer[byteRowNumX];
                for (int i = 0; i < bWrite; i++)
                {
                    curRleByte |= (byte)((getWrappedAlphaStream().getNearestColorIndex(rowPixels[rowNum++]) & 0xf) << (4 - x2));
                    x2 += 4;
                }

                // On a row's first byte the run starts from that same byte, so the check below
                // matches and the count goes from 0 to 2.
                if (curWriteCount == width)
                {
                    prevRleByte = curRleByte;
                }

                curWriteCount -= bWrite;
                // A packed byte holds two pixels, so each repeat adds 2 to the run count.
                if (((curRleByte))==((prevRleByte)) && prevRleByteCount < 0x7f)
                {
                    prevRleByteCount += 2;
                }
                else
                {
                    // When the byte changes, the finished run is emitted as count then byte and
                    // its pixels are added to rowDataCount. A new run of 2 then starts with the
                    // new byte.
                    Byte[] toarray = new Byte[]{(byte)prevRleByteCount, prevRleByte};
                    rleRow.addRange(toarray);
                    rowDataCount += prevRleByteCount;
                    rleByteCount += 2;
                    prevRleByteCount = (int)2;
                    prevRleByte = curRleByte;
                }
                x2 = 0;
            }

            rleByteCount += 4;
            // rowDataCount counts only the runs already flushed. When it falls short of width, the
            // pending run is emitted before the end-of-row 0, 0.
            if (rowDataCount != width)
            {
                rleRow.addRange(new Byte[]{(byte)prevRleByteCount, prevRleByte, (byte)0, (byte)0});
            }
            else
            {
                rleRow.addRange(new Byte[]{ (byte)0,(byte)0});
            }

            // Inserting at index 0 reverses the row order: with rows A then B, result holds B's
            // bytes before A's.
            result.insertRange(0, rleRow);
        }

        // 0, 1 is appended after all rows as the closing pair.
        result.addRange(new Byte[]{(byte)0, (byte)1});
        setBuffer(ListConverter.toByteArray( result));
    }
}
