package com.belvovio.watermark.internal.lib.imaging.core.codecs.bitio;

import com.belvovio.watermark.internal.c.a.i.t.bitio.JpegScanHeader;
import com.belvovio.watermark.internal.c.a.i.t.bitio.SegmentReader;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

/**
 * The scans of a JPEG frame (ITU T.81 B.2.3) as the sample buffers are worked: the frame header,
 * the scan headers in order, which of them is the current one, and the width of the rows of the
 * sample buffers.
 */
public class ImageScan {
    private final SegmentReader frame;
    private final GenericList<JpegScanHeader> scanHeaders = new GenericList<JpegScanHeader>();
    private final int width;

    /** The index of the current scan in {@link #getScanHeaders()}. */
    public int scanIndex;

    /**
     * @param frame The frame header (SOF).
     * @param width The samples of a row of the sample buffers.
     */
    public ImageScan(SegmentReader frame, int width) {
        this.frame = frame;
        this.width = width;
    }

    public SegmentReader getFrame() {
        return this.frame;
    }

    /** The scan headers, in the order of the scans; the list itself, for adding to. */
    public GenericList<JpegScanHeader> getScanHeaders() {
        return this.scanHeaders;
    }

    /** The samples of a row of the sample buffers. */
    public int getWidth() {
        return this.width;
    }
}
