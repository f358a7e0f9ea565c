/*
 * Wraps an inner raster loader built from a parsed markup document and forwards pixel and raw-data
 * requests to it. Both constructors end in initLoader, which gets its factory from
 * createLoaderFactory(1), has it build the inner loader, and collects the resource and memory
 * stream it hands back through one-element arrays. Width and height are read from the inner loader
 * viewed as a TiffImage, so they throw when the factory produced some other loader type.
 * Rectangles are passed on as rect.copy() rather than the caller's instance.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.impl.loading;

import com.belvovio.watermark.internal.drawing.graphics.imaging.ImageCallback;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData;
import com.belvovio.watermark.internal.core.engine.graphics.ImageOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.c.a.i.ff.tiff.TiffImage;
import com.belvovio.watermark.internal.system.ErrorCodes;
import com.belvovio.watermark.internal.core.engine.imaging.toolkit.nodes.StyleDocument;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.factories.LoaderFactory;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.factories.StreamLoaderFactory;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.factories.TiffLoaderFactory;
import com.belvovio.watermark.internal.c.a.i.t.svg.SvgParser;
import com.belvovio.watermark.internal.drawing.graphics.imaging.impl.resources.ImageResource;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.util.TypeHelper;
import com.belvovio.watermark.internal.drawing.graphics.imaging.system.io.FieldEndNode;
import com.belvovio.watermark.internal.io.ImageStream;
import com.belvovio.watermark.internal.io.MemoryStream;

public class TiffLoader implements RasterLoader {
    private RasterLoader loader;
    private MemoryStream stream;
    private ImageResource resource;

    public TiffLoader(ImageStream imageStream) {
        // The whole stream is read as text in the default encoding and parsed before the loader is
        // set up; the finally block disposes the reader even when parsing or initLoader throws.
        FieldEndNode streamReader = new FieldEndNode(imageStream, Encoding.getDefault());
        try
        {
            initLoader(SvgParser.parseSvg(streamReader.readToEnd()));
        }
        finally {
            if (streamReader != null) {
                streamReader.dispose();
            }
        }
    }

    public TiffLoader(StyleDocument svgDocument) {
        initLoader(svgDocument);
    }

    @Override
    public boolean isRawDataAvailable() {
        // Queries and loads are delegated; loader is assigned by initLoader, which both
        // constructors run, so construction either sets it or throws.
        return loader.isRawDataAvailable();
    }

    @Override
    public ImageData getRawData() {
        return loader.getRawData();
    }

    public int getWidth2() {
        return getTiffImage().getWidth();
    }

    public int getHeight2() {
        return getTiffImage().getHeight();
    }

    public TiffImage getTiffImage() {
        // A null from tryCast means the loader is not a TiffImage; it is reported here as an
        // ImageException instead of surfacing later as a NullPointerException in getWidth2 or
        // getHeight2.
        TiffImage img = TypeHelper.tryCast(loader, TiffImage.class);
        if (img == null)
        {
            throw new ImageException(ErrorCodes.format("Failed to cast data loader to TiffImage", new Object[0]));
        }

        return img;
    }

    public ImageResource getResource() {
        return resource;
    }

    @Override
    public void loadPixels(Rectangle2 rect, ImageCallback imagingFunction) {
        // The inner loader gets rect.copy() instead of the caller's rectangle, as loadRawData does
        // with desiredBounds.
        loader.loadPixels(rect.copy(), imagingFunction);
    }

    @Override
    public void loadRawData(Rectangle2 desiredBounds, ImageData data, ImageOptions options) {
        loader.loadRawData(desiredBounds.copy(), data, options);
    }

    private void initLoader(StyleDocument svgDocument) {
        // Type 1 maps to TiffLoaderFactory in createLoaderFactory.
        LoaderFactory factory = createLoaderFactory(1);
        if (factory == null)
        {
            throw new ImageException("Failed to create an appropriate loader.");
        }

        // The one-element arrays act as out-parameters: the factory may replace element 0, and the
        // results are copied back into the fields afterwards. Since initLoader runs only from the
        // constructors, both fields still hold null when they are wrapped.
        ImageResource[] resourceWrap = new ImageResource[] { resource };
        MemoryStream[] streamWrap = new MemoryStream[] { stream };
        loader = factory.createLoader(svgDocument, resourceWrap, streamWrap);
        resource = resourceWrap[0];
        stream = streamWrap[0];
    }

    /**
     * Maps 0 to a StreamLoaderFactory and 1 to a TiffLoaderFactory; any other value falls through
     * the switch and returns null, which callers must check.
     */
    public static LoaderFactory createLoaderFactory(int loaderType) {
        LoaderFactory factory = null;
        switch (loaderType) {
            case 0:
                factory = new StreamLoaderFactory();
                break;
            case 1:
                factory = new TiffLoaderFactory();
                break;
        }

        return factory;
    }

}
