/*
 * Loads an image from a stream and wraps it as raster or vector image data, chosen by the kind
 * given to the constructor. It registers the original image, the wrapper and any source image with
 * ImageRegistry for the owning document. It disposes what it has created when loading fails, and
 * the wrapper when the holder itself is disposed.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.p119;

import com.belvovio.watermark.internal.pdf.PdfDocument;
import com.belvovio.watermark.internal.pdf.ImageRegistry;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.PdfException;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.p581.RasterImageData;
import com.belvovio.watermark.internal.c.a.pd.internal.p583.VectorImageData;
import com.belvovio.watermark.internal.util.TypeConverter;

public class RasterImageHolder implements Disposable
{
    private RasterImage image;
    /**
     * Overwritten by both constructors; a value of 1 selects RasterImageData, and any other value
     * selects VectorImageData.
     */
    private int kind = 1;

    /**
     * Which of the two typed getters matches the stored object depends on the kind chosen at
     * construction.
     */
    public RasterImageData getRasterImageData()
    {
        return TypeConverter.castAs(image, RasterImageData.class);
    }

    public VectorImageData getVectorImageData()
    {
        return TypeConverter.castAs(image, VectorImageData.class);
    }

    private final PdfDocument context;
    public PdfDocument getContext()
    {
        return context;
    }

    private RasterImageHolder(PdfDocument context, int kind)
    {
        this.context = context;
        this.kind = kind;
    }

    public RasterImageHolder(PdfDocument context, Stream imageStream, int kind)
    {
        // The fields must be set before load runs, because load reads both kind and the context.
        this(context, kind);

        load(RasterImageData.toRaster(Image2.load(imageStream)));
    }

    public void save(Stream stream)
    {
        image.save(stream);
    }

    private void load(final Image2 rasterImage)
    {
        // Anything that is not a RasterImage is disposed before the exception, so the caller is
        // not left holding it.
        if (!TypeConverter.isInstance(rasterImage, RasterImage.class)) {
            rasterImage.dispose();
            throw new PdfException("Not a RasterImage");
        }

        final RasterImage origImage = (RasterImage) rasterImage;
        try {
            ImageRegistry.register(getContext(), origImage);
            if (kind == 1) {
                image = new RasterImageData(origImage);
                // The source image is registered as well, but only when both the source data and
                // its image are non-null.
                if (TypeConverter.castAs(image, RasterImageData.class).getSourceData() != null
                        && TypeConverter.castAs(image, RasterImageData.class).getSourceData().getImage() != null)
                    ImageRegistry.register(getContext(),
                            TypeConverter.castAs(image, RasterImageData.class).getSourceData().getImage());
            } else
                image = new VectorImageData(origImage);

            ImageRegistry.register(getContext(), image);
        } catch (RuntimeException ex) {
            origImage.dispose();
            if (image != null)
                image.dispose();
            throw ex;
        }
    }

    @Override
    public void dispose()
    {
        // Disposes only the wrapper; the original image is not disposed here.
        if (image != null)
            image.dispose();
    }
}
