package com.belvovio.watermark.internal.imaging.tiff.encoding;

import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffFrame;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.imaging.engine.core.internal.rasterio.RowSink;
import com.belvovio.watermark.internal.tiff.internal.tags.TiffOptions;

/**
 * Writes colours (ARGB, row after row) as the strips of a JPEG-compressed TIFF image (Compression
 * 7, TIFF Technical Note 2): each strip of RowsPerStrip rows is one JPEG stream, handed to the
 * sink with the count of its rows. A RowsPerStrip of 0 or more than the height makes one strip.
 */
public class TiffSampleWriter {
    private final int width;
    private final RowSink sink;
    private final int stripRows;
    private int rowsLeft;
    private int[] strip;
    private int stripFill;

    public TiffSampleWriter(int width, int height, RowSink sink, TiffOptions options) {
        if (sink == null)
            throw new ArgumentNullException("sink");
        this.width = width;
        this.sink = sink;
        this.rowsLeft = height;
        long rows = options.getRowsPerStrip();
        this.stripRows = rows <= 0 || rows > height ? Math.max(1, height) : (int) rows;
    }

    /** Takes the first count colours of the samples; colours past the last row are ignored. */
    public void writeSamples(int[] samples, int count) {
        int offset = 0;
        count = Math.min(count, samples.length);
        while (offset < count && rowsLeft > 0) {
            if (strip == null) {
                strip = new int[Math.min(stripRows, rowsLeft) * width];
                stripFill = 0;
            }
            int n = Math.min(count - offset, strip.length - stripFill);
            System.arraycopy(samples, offset, strip, stripFill, n);
            stripFill += n;
            offset += n;
            if (stripFill == strip.length) {
                int rows = strip.length / width;
                byte[] data = TiffFrame.encodeJpeg(strip, width, rows);
                if (data == null)
                    throw new InvalidOperationException("TiffImageException: The strip could not be written as JPEG.");
                sink.writeBlock(data, data.length);
                sink.advance(rows);
                rowsLeft -= rows;
                strip = null;
            }
        }
    }
}
