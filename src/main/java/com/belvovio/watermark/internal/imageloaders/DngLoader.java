/*
 * Loads a DNG image by wrapping the source stream for a DngContext, reading headers into a decoder
 * and a raw-info holder, and handing the results to a new DngImage. DngImage.readHeaders fills its
 * three single-element arrays in place, so the locals are reloaded from them afterwards. The
 * header outcome is recorded on the context as status 1 or 0, and DngImage.load runs in both
 * cases.
 */
package com.belvovio.watermark.internal.imageloaders;

import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.dng.DngImage;
import com.belvovio.watermark.internal.drawing.graphics.imaging.fileformats.dng.decoder.DngDecoder;
import com.belvovio.watermark.internal.c.a.i.t.dng.DngContext;
import com.belvovio.watermark.internal.c.a.i.ff.dng.decoder.RawImageInfo;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.dngsources.DngPixelSource;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.dngstreams.DngStreamWrapper;
import com.belvovio.watermark.internal.drawing.graphics.imaging.BlockElement;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.RenderContext;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;

public class DngLoader implements BlockElement
{
    @Override
    public Image2 load(Stream stream, RenderContext options) 
    {
        stream.seek(0, 0);
        DngStreamWrapper wrapper = new DngStreamWrapper(stream.getImageStream());
        DngContext dngLoadContext = new DngContext();
        dngLoadContext.getProperties().setStream(wrapper);
        DngDecoder dngDec = new DngDecoder();
        RawImageInfo rawInfo = new RawImageInfo();
        DngImage dngimage = new DngImage();
        // readHeaders is given the stream at offset 0; this rewind keeps that true after the
        // wrapper and context setup above.
        stream.seek(0, 0);

        // One-element arrays act as out-parameters: readHeaders may replace the objects, and the
        // locals are reassigned from slot 0 afterwards.
        DngContext[] contexts = new DngContext[] { dngLoadContext };
        DngDecoder[] decoders = new DngDecoder[] { dngDec };
        RawImageInfo[] rawInfos = new RawImageInfo[] { rawInfo };

        boolean success = DngImage.readHeaders(stream, options, contexts, decoders,
                                                            rawInfos);
        dngLoadContext = contexts[0];
        dngDec = decoders[0];
        rawInfo = rawInfos[0];

        if (success)
            dngLoadContext.getProperties().setStatus(1);
        else
            dngLoadContext.getProperties().setStatus(0);

        // The pixel source is built over the same DngImage it feeds, and that image is the
        // returned value.
        dngimage.load(dngLoadContext, dngDec, rawInfo, new DngPixelSource(dngimage));
        return dngimage;
    }
}
