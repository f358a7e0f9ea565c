/*
 * Picks the tag builder that will produce TIFF tags for an image from its options. A
 * DefaultTiffTagBuilder is made first and kept unless the options report file standard 0 and
 * TiffPixelFormats.detectPixelFormat returns 1 to 4, in which case a more specific builder
 * replaces it. Each candidate builder receives the result of pendingTags.copy() rather than
 * pendingTags itself.
 */
package com.belvovio.watermark.internal.c.a.i.t.builderfactory;

import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.ImageInfo;
import com.belvovio.watermark.internal.core.imaging.engine.impl.Exceptions.NullArgumentException;
import com.belvovio.watermark.internal.c.a.i.t.tagbuilders.BaseTiffTagBuilder;
import com.belvovio.watermark.internal.c.a.i.t.tagbuilders.BitsPerSampleBuilder;
import com.belvovio.watermark.internal.c.a.i.t.tagbuilders.DefaultTiffTagBuilder;
import com.belvovio.watermark.internal.c.a.i.t.tagbuilders.PhotometricBuilder;
import com.belvovio.watermark.internal.c.a.i.t.tagbuilders.PlanarTiffTagBuilder;
import com.belvovio.watermark.internal.c.a.i.t.tagbuilders.TiffTagBuilder;
import com.belvovio.watermark.internal.c.a.i.t.tiff.TiffPixelFormats;
import com.belvovio.watermark.internal.core.imaging.engine.formats.tiff.Brush;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;

public class TiffBuilderFactory {
    /**
     * Only options is checked for null here; a null pendingTags fails with NullPointerException at
     * the first copy() call, and image is passed on unchecked.
     */
    public static TiffTagBuilder create(ImageInfo options, ImageSource image, Brush pendingTags)
    {
        if (options == null) {
            throw new NullArgumentException("options");
        }
        // Built before the checks below, so its constructor runs even when a later case replaces
        // it.
        TiffTagBuilder builder = new DefaultTiffTagBuilder(image, options, pendingTags.copy());
        if (options.getFileStandard() == 0) {
            // Mapping: 1 gives BaseTiffTagBuilder, 2 BitsPerSampleBuilder, 3 PhotometricBuilder
            // (which also inherits the BitsPerSample handling), 4 PlanarTiffTagBuilder; any other
            // result leaves the default builder in place.
            switch (TiffPixelFormats.detectPixelFormat(options)) {
                case 1:
                    builder = new BaseTiffTagBuilder(image, options, pendingTags.copy());
                    break;
                case 2:
                    builder = new BitsPerSampleBuilder(image, options, pendingTags.copy());
                    break;
                case 3:
                    builder = new PhotometricBuilder(image, options, pendingTags.copy());
                    break;
                case 4:
                    builder = new PlanarTiffTagBuilder(image, options, pendingTags.copy());
                    break;
            }
        }
        return builder;
    }
}
