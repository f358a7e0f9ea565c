package com.belvovio.watermark.internal.c.a.s.internal.loading;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.RasterImageBase;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.SubStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.c.a.s.internal.jpeg3.TiffReader;
import com.belvovio.watermark.internal.c.a.s.internal.rasterconvert.TiffImage;

/**
 * Loads a TIFF image, all its frames, from a stream.
 */
public final class TiffLoader {
    private TiffLoader() {
    }

    /** The TIFF image the stream holds from its start; null where the reader gives another image. */
    public static TiffImage load(Stream stream) {
        stream.seek(0L, 0);
        RasterImageBase image = new TiffReader().read(new SubStream(stream), null);
        return image instanceof TiffImage ? (TiffImage) image : null;
    }
}
