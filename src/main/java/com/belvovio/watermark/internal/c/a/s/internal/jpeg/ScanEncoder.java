/*
 * Base for scan encoders that take ARGB pixels or ready-made bytes and pass packed bytes on to a
 * ByteSink. create picks the subclass from the compression code in the TIFF options. A pixel write
 * has the subclass pack the pixels into a buffer and then forwards that buffer, a byte write
 * forwards its data unchanged, and apply routes colour-mapped pixels into the pixel write. Both
 * write paths read byteSink, so it has to be set before any write.
 */
package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.c.a.s.internal.encoders.DeflateScanEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.encoders.JpegScanEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.encoders.LzwScanEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.encoders.PackBitsScanEncoder;
import com.belvovio.watermark.internal.c.a.s.internal.encoders.RawScanEncoder;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.ColorProfileProvider;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PixelFormat;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.sinks.ByteSink;
import com.belvovio.watermark.internal.c.a.s.internal.sinks.PixelSink;
import com.belvovio.watermark.internal.c.a.s.internal.tiff.TiffOptions;

public abstract class ScanEncoder implements PixelSink, ByteSink, com.belvovio.watermark.internal.c.a.s.internal.colormapping.ColorMapper {
    protected ByteSink byteSink;
    protected PixelFormat colorModel;

    public static ScanEncoder create (ByteSink memorySink, TiffOptions options) {
        ScanEncoder scanEncoder;
        // Codes 0, 1, 2 and 4 select the raw, PackBits, LZW and JPEG encoders; code 3 selects
        // Deflate, and any other code throws ArgumentOutOfRangeException.
        switch (options.getCompression ())
        {
            case 0:
                scanEncoder = new RawScanEncoder (memorySink);
                break;
            case 1:
                scanEncoder = new PackBitsScanEncoder (memorySink);
                break;
            case 2:
                scanEncoder = new LzwScanEncoder (memorySink);
                break;
            case 4:
                scanEncoder = new JpegScanEncoder (memorySink);
                break;
            // Deflate takes an input and an output stream from the options: a missing one is
            // created through ColorProfileProvider and stored back, and an existing one is rewound
            // to position 0 so that reuse starts from the beginning.
            case 3:
                if (options.getInputStream () == null)
                    options.setInputStream (ColorProfileProvider.createInputStream ());
                else
                    options.getInputStream ().getStream ().seek (0L, 0);

                if (options.getOutputStream () == null)
                    options.setOutputStream (ColorProfileProvider.createOutputStream ());
                else
                    options.getOutputStream ().getStream ().seek (0L, 0);

                scanEncoder = new DeflateScanEncoder (memorySink, options.getInputStream ().getStream (),
                        options.getOutputStream ().getStream ());
                break;
            default:
                throw new ArgumentOutOfRangeException ();
        }
        return scanEncoder;
    }

    protected abstract void packPixels (int[] pixels, byte[] data);

    @Override
    public void write (ColorModel2 colorModel2, int[] pixels, Point2 startPoint2, Point2 endPoint2) {
        // The buffer is sized as width times height times the channel count of colorModel before
        // packPixels writes into it; a 10x2 image with 3 channels gets 60 bytes.
        byte[] data = new byte[colorModel2.getWidth() * colorModel2.getHeight() * this.colorModel.getChannelCount()];
        this.packPixels(pixels, data);
        this.byteSink.write(colorModel2.getColorModel(), data, startPoint2.copy(), endPoint2.copy());
    }

    @Override
    public void write(ColorModel2 colorModel2, byte[] data, Point2 startPoint2, Point2 endPoint2) {
        this.byteSink.write(colorModel2.getColorModel(), data, startPoint2.copy(), endPoint2.copy());
    }

    /** The colours a mapper hands on, written as ARGB pixels. */
    @Override
    public void apply(ColorModel2 colorModel2, int[] pixels, Point2 startPoint2, Point2 endPoint2) {
        write(colorModel2, pixels, startPoint2, endPoint2);
    }
}
