/*
 * Packs ARGB pixels into 8-bit palette indices from getWrappedAlphaStream().getNearestColorIndex.
 * Compression code 1 builds run-length data into a new array handed to setBuffer. Any other code
 * writes one index byte per pixel, with rows rowInfo.stride bytes apart.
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

public class Indexed8Writer extends LowBitDepthDecoder {
    /**
     * Initializes a new instance of the Indexed8Writer class.
     *
     * @param header           Bitmap header
     * @param stream           The bitmap stream
     * @param pal              The bitmap palette
     */
    public Indexed8Writer(BmpHeader header, Stream stream, Palette pal) {
        super(header, stream, pal);
    }

    @Override
    protected void packRow(byte[] byteRowBuffer, int[] rowPixels, Rectangle2 boundsToWrite, RowInfo rowInfo) {
        int height = boundsToWrite.getHeight();
        int width = boundsToWrite.getWidth();
        // rowPos keeps running across rows because rowPixels is packed at width values per row.
        int rowPos = 0;
        switch ((int)getHeader().getCompression()) {
            case 1:
                writeRle8Rows(rowPixels, height, width);
                break;
            default:
                for (int row = 0; row < height; row++) {
                    // Each output row restarts at row * rowInfo.stride, so bytes past width in a
                    // row are left as they were.
                    int byteRowNumX = row * rowInfo.stride;
                    for (int x = 0; x < width; x++) {
                        byteRowBuffer[byteRowNumX++] = (byte)getWrappedAlphaStream().getNearestColorIndex(rowPixels[rowPos++]);
                    }
                }
                break;
        }
    }

    /**
     * Encodes each row as count-and-index pairs covering up to 255 equal pixels each. The row ends
     * with its last run followed by 0, 0, and it is inserted at the front of result, so rows come
     * out in reverse order. A final 0, 1 is appended before setBuffer replaces the buffer.
     */
    private void writeRle8Rows(int[] rowPixels, int height, int width) {
        int rleByteCount = 0;
        int x0 = 0;
        GenericList<Byte> result = new GenericList<Byte>();
        for (int row = 0; row < height; row++) {
            // The first pixel is read before the loop to open the run, so each row needs a width
            // of at least 1. x0 walks rowPixels across all rows.
            byte prevRleByte = (byte)getWrappedAlphaStream().getNearestColorIndex(rowPixels[x0++]);
            int prevRleByteCount = (int)1;

            GenericList<Byte> rleRow = new GenericList<Byte>();

            for (int x = 1; x < width; x++) {
                byte curRleByte = (byte)getWrappedAlphaStream().getNearestColorIndex(rowPixels[x0++]);
                // Example: indices 5, 5, 5, 7 emit 3, 5 here. The row end then adds 1, 7 and 0, 0.
                if (((curRleByte))==((prevRleByte)) && prevRleByteCount < 0xff) {
                    prevRleByteCount++;
                }
                else {
                    Byte[] toarray = new Byte[]{(byte)prevRleByteCount, prevRleByte};
                    rleRow.addRange(toarray);

                    rleByteCount += 2;
                    prevRleByteCount = (int) 1;
                    prevRleByte = curRleByte;
                }
            }

            rleByteCount += 4;
            rleRow.addRange(new Byte[]{(byte)prevRleByteCount, prevRleByte, (byte)0, (byte) 0});
            // Inserting at 0 puts each later row before the earlier ones in result.
            result.insertRange(0, rleRow);
        }

        result.addRange(new Byte[]{(byte)0, (byte)1});
        setBuffer(ListConverter.toByteArray(result));
    }
}
