/*
 * Reads PNG image data through a decompressing stream and undoes the scanline filters with a
 * `ScanlinePredictor`. `decodeRow` serves a rectangle of rows, and on its first call it can skip
 * into the image by decoding from an earlier row. `readRow` reads one row at a time. When the
 * predictor has a previous row, both put a copy of it in front of the new bytes so filters that
 * refer to the row above can be undone. The reader owns the image stream and disposes it.
 */
package com.belvovio.watermark.internal.imaging.engine.core.impl.pngcodec;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.imaging.engine.core.impl.compression.DecompressionStream;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngfilters.ScanlinePredictor;
import com.belvovio.watermark.internal.imaging.engine.core.impl.pngio.PngImageInfo;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.io.ImageStream;

public class FilteredScanlineReader implements Disposable {
    private final ImageStream imageStream;
    private final DecompressionStream dataReader;
    private ScanlinePredictor predictor;
    /**
     * False until `decodeRow` has passed its first-call handling. It controls whether the rows
     * above the rectangle are handled.
     */
    private boolean primed;

    public FilteredScanlineReader(ImageStream imageStream, PngImageInfo fdct) {
        this.imageStream = imageStream;
        this.dataReader = new DecompressionStream(imageStream, 1, true);
        if (fdct != null) {
            // The predictor is only built when image info is given. Otherwise `createPredictor`
            // must be called before any decode or read method, because they all use `predictor`.
            this.createPredictor(fdct.getStride((int)(fdct.getWidth() & 0xFFFFFFFFL)), fdct.getBitDepth() & 0xFF, fdct.getBytesPerPixel());
        }
    }

    /**
     * `componentNumber` is used as the byte length of one filtered row. It is multiplied by row
     * counts to get byte offsets.
     */
    public byte[] decodeRow(int componentNumber, Rectangle2 imageRectangle, int rowSamples, int rowLength) {
        byte[] first = null;
        if (!this.primed) {
            if (imageRectangle.getTop() != 0) {
                byte[] filterReplacement;
                // Reads every row from the top of the image down to the rectangle's bottom,
                // because the filtered rows at the requested top can depend on the rows above
                // them.
                int decodeLength = componentNumber * imageRectangle.getBottom();
                if (decodeLength > 0) {
                    first = this.readRaw(decodeLength);
                    int filterLength = componentNumber * imageRectangle.getTop();
                    int filterStart = 0;
                    // step back to the nearest row whose filter type is below 2
                    for (int i = filterLength; i >= 0; i -= componentNumber) {
                        filterStart = i;
                        if (TypeHelper.convert(Byte.valueOf(first[i]), 6) < 2) {
                            break;
                        }
                    }
                    filterReplacement = new byte[first.length - filterStart];
                    System.arraycopy(first, filterStart, filterReplacement, 0, filterReplacement.length);
                    // This is the number of rows in the copy that lie above the rectangle. For
                    // example, a copy starting at row 2 with a bottom of 5 holds 3 rows, and a
                    // height of 2 leaves 1 leading row.
                    int rows = filterReplacement.length / componentNumber - imageRectangle.getHeight();
                    return this.predictor.decode(filterReplacement, rows, 0);
                }
            }
            this.primed = true;
        }
        // Only a full-width read from the top row reads `rowSamples` bytes. Other reads use
        // `rowLength`, and when the predictor already holds a previous row, that row is placed in
        // front of the new data.
        if (rowSamples == rowLength && imageRectangle.getTop() == 0) {
            first = this.readRaw(rowSamples);
        } else if (this.predictor.getPreviousRow() == null) {
            first = this.readRaw(rowLength);
        } else {
            // The buffer holds a 0xFF lead byte, then the previous row, then `rowLength` new
            // bytes. The prefix adds to the row count computed below.
            first = new byte[rowLength + this.predictor.getPreviousRow().length + 1];
            first[0] = -1;
            System.arraycopy(this.predictor.getPreviousRow(), 0, first, 1, this.predictor.getPreviousRow().length);
            this.dataReader.read(first, this.predictor.getPreviousRow().length + 1, rowLength);
        }
        if (first == null) {
            return null;
        }
        int rows = first.length / componentNumber - imageRectangle.getHeight();
        return this.predictor.decode(first, rows, 0);
    }

    /**
     * Reads one row of `numberOfBytes` filtered bytes. When the predictor holds a previous row,
     * that row is placed in front with a 0xFF lead byte.
     */
    public byte[] readRow(int numberOfBytes) {
        byte[] filterReplacement;
        byte[] filter = this.predictor.getPreviousRow();
        if (filter == null) {
            filterReplacement = this.readRaw(numberOfBytes);
        } else {
            filterReplacement = new byte[numberOfBytes + filter.length + 1];
            filterReplacement[0] = -1;
            System.arraycopy(filter, 0, filterReplacement, 1, filter.length);
            this.readInto(filterReplacement, filter.length + 1, numberOfBytes);
        }
        // This tells the predictor whether one leading row comes before the new data, so only the
        // new row is decoded from it.
        int filterReplaceWithLeft = filter == null ? 0 : 1;
        return this.predictor.decode(filterReplacement, filterReplaceWithLeft, 0);
    }

    public byte[] readRaw(int numberOfBytes) {
        byte[] data = new byte[numberOfBytes];
        this.dataReader.read(data, 0, data.length);
        return data;
    }

    public void readInto(byte[] data, int startIndex, int numberOfBytes) {
        this.dataReader.read(data, startIndex, numberOfBytes);
    }

    public void createPredictor(int bitsPerPixel, int filterDown, int depth) {
        this.predictor = new ScanlinePredictor(bitsPerPixel, filterDown, depth);
    }

    /**
     * Disposes the image stream given to the constructor as well as the decompressor, so the
     * caller must not use that stream afterwards.
     */
    @Override
    public void dispose() {
        this.imageStream.dispose();
        this.dataReader.dispose();
    }
}
