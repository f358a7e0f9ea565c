package com.belvovio.watermark.internal.thirdparty.drawing.graphics.fileformats.emf;

import com.belvovio.watermark.internal.c.a.i.ff.emf.Container;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.api.imaging.fileformat.metafile.MetafileImage;
import com.belvovio.watermark.internal.drawing.graphics.ff.emf.emf.records.EmfHeaderRecord;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.impl.metrics.HeaderConverter;

/**
 * An EMF image (MS-EMF) as its records are played: the header record, and the records either held
 * (cached) or read from the stream after the header; its size that of the header's picture bounds.
 */
public class EmfMetafile extends MetafileImage {
    private final EmfHeaderRecord header;
    private final Stream stream;
    private final Container cachedRecords;

    /** An image whose records are read from the stream, after the header. */
    public EmfMetafile(EmfHeaderRecord header, Stream stream) {
        this(header, stream, null);
    }

    /** An image whose records are held; the stream is the one they were read from. */
    public EmfMetafile(EmfHeaderRecord header, Stream stream, Container cachedRecords) {
        this.header = header;
        this.stream = stream;
        this.cachedRecords = cachedRecords;
    }

    public EmfHeaderRecord getHeader() {
        return header;
    }

    public Stream getStream() {
        return stream;
    }

    /** Whether the records are held, so playing them reads nothing from the stream. */
    public boolean isCached() {
        return cachedRecords != null;
    }

    public Container getCachedRecords() {
        return cachedRecords;
    }

    @Override
    public int getWidth() {
        RectangleF bounds = HeaderConverter.convert(header.getHeader());
        return (int) Math.ceil(bounds.getWidth());
    }

    @Override
    public int getHeight() {
        RectangleF bounds = HeaderConverter.convert(header.getHeader());
        return (int) Math.ceil(bounds.getHeight());
    }
}
