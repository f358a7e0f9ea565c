/*
 * Writes a PdfInfoSet as images, choosing the container by the type name of the export options: a
 * multipage TIFF, an animated GIF, a layered PSD, or, for any other options type, a single image
 * of the first selected page. For each selected page, GraphicsState.selectPage makes it current
 * and renderPage draws it into an in-memory stream in the options' format. That stream is rewound
 * and read back as a frame or layer of the container. renderPage draws a page layout onto a
 * drawing surface, copies its pixels into a bitmap, optionally turns zero-valued pixels white and
 * saves the bitmap.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.export;

import com.belvovio.watermark.internal.core.lib.pdf.internal.animation.GifAnimation;
import com.belvovio.watermark.internal.core.lib.pdf.internal.raster.BitmapRasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.colornames.NamedColors;
import com.belvovio.watermark.internal.c.a.pd.internal.cad.PdfInfoSet;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.core.lib.pdf.internal.gif.GifImage;
import com.belvovio.watermark.internal.core.lib.pdf.internal.graphics.DrawingSurface;
import com.belvovio.watermark.internal.core.lib.pdf.internal.graphics.GraphicsContext;
import com.belvovio.watermark.internal.core.lib.pdf.internal.imaging.fileformats.tiff.TiffFrame;
import com.belvovio.watermark.internal.core.lib.pdf.internal.imaging.fileformats.tiff.TiffImage;
import com.belvovio.watermark.internal.psd.layers.ChannelInfo;
import com.belvovio.watermark.internal.psd.layers.Layer;
import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;
import com.belvovio.watermark.internal.drawing.graphics.system.arrays.SystemArray;
import com.belvovio.watermark.internal.dotnet.ms.system.ObjectHelper;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.io.MemoryStream;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.lib.pdf.internal.options.ImageOptions;
import com.belvovio.watermark.internal.c.a.pd.internal.layout.PageLayout;
import com.belvovio.watermark.internal.core.lib.pdf.internal.pixels.PixelCopier;
import com.belvovio.watermark.internal.core.lib.pdf.internal.psd.PsdImage;
import com.belvovio.watermark.internal.c.a.pd.internal.rendering.LayoutRenderer;
import com.belvovio.watermark.internal.system.xml.NameTable;
import com.belvovio.watermark.internal.util.TypeConverter;

class ImageOptionsExporter extends BaseExporter {
    /**
     * The position of a name in this table is the switch case: 0 for TIFF, 1 for GIF, 2 for PSD.
     * Any other index takes the default branch.
     */
    private static final NameTable formatOptions = new NameTable("TiffOptions", "GifOptions", "PsdOptions");

    @Override
    public void writeContent(Image2 image, Stream output, ExportOptions options, Rectangle2 bounds) {
        // All preconditions are checked before any rendering. The image must be a PdfInfoSet, the
        // rasterization options must be ImageOptions with a positive width and height, and the
        // bounds must be empty, since only whole pages are exported.
        if (!TypeConverter.isType(image, PdfInfoSet.class))
            throw new ArgumentException("Export of this type not supported");
        ImageOptions imageOptions = (ImageOptions) options.getRasterizationOptions();

        if (imageOptions.getWidth() <= 0 || imageOptions.getHeight() <= 0) {
            throw new ArgumentException("Page size incorrect");
        }

        if (!bounds.isEmpty()) {
            throw new ArgumentOutOfRangeException("boundsRectangle", "Support only image bounds rectangle.");
        }

        PdfInfoSet pdf = (PdfInfoSet) image;

        GraphicsState graphicsState = new GraphicsState(pdf, 1);
        // Each container case renders one frame per entry, in this order, and the default case
        // uses only the first entry.
        int[] frameIndices = graphicsState.getPageIndices(imageOptions);

        switch (formatOptions.indexOf(ObjectHelper.getType(options).getName())) {
            case 0: {
                TiffFrame[] currentTiffImage = new TiffFrame[frameIndices.length];

                for (int i = 0; i < frameIndices.length; i++) {
                    final MemoryStream fileStream = new MemoryStream();
                    // Selecting the page updates the graphics state, so getLayout returns that
                    // page's layout.
                    graphicsState.selectPage(imageOptions, frameIndices[i]);
                    renderPage(graphicsState.getLayout(), fileStream, options, imageOptions.getDescriptor().getResolution());
                    // Rewinds the stream so the frame reader starts at the first byte renderPage
                    // wrote.
                    fileStream.seek(0, 0);
                    currentTiffImage[i] = new TiffFrame(fileStream.toInputStream());
                }

                // Frames keep the order of frameIndices.
                TiffImage multipageTiff = new TiffImage(currentTiffImage);
                multipageTiff.save(output, options);

                break;
            }
            case 1: {
                GifImage[] currentGifImages = new GifImage[frameIndices.length];

                for (int i = 0; i < frameIndices.length; i++) {
                    final MemoryStream fileStream = new MemoryStream();
                    graphicsState.selectPage(imageOptions, frameIndices[i]);
                    renderPage(graphicsState.getLayout(), fileStream, options, imageOptions.getDescriptor().getResolution());
                    fileStream.seek(0, 0);
                    currentGifImages[i] = new GifImage(fileStream.toInputStream());
                }

                // The first page seeds the animation and the rest are appended in order, so at
                // least one page must be selected.
                GifAnimation multipageGif = new GifAnimation(
                        currentGifImages[0]
                );

                for (int i = 1; i < currentGifImages.length; i++) {
                    multipageGif.addFrame(currentGifImages[i]);
                }

                multipageGif.save(output, options);

                break;
            }
            case 2: {

                GenericList<String> layerNames = new GenericList<>();
                // Names given in the options take precedence, and otherwise the document's default
                // names are used after normalizing. Layer i takes name i, so the list needs at
                // least as many names as pages.
                if (imageOptions.getLayerNames() != null && imageOptions.getLayerNames().length > 0) {
                    layerNames = new GenericList<>(SystemArray.asList(imageOptions.getLayerNames()));
                } else {
                    for (int i = 0; i < frameIndices.length; i++) {
                        layerNames = new GenericList<>(pdf.getDocument().getDefaultNames());
                        layerNames.normalize();
                    }
                }

                Layer[] psdLayers = new Layer[frameIndices.length];

                for (int i = 0; i < frameIndices.length; i++) {
                    final MemoryStream fileStream = new MemoryStream();
                    graphicsState.selectPage(imageOptions, frameIndices[i]);
                    renderPage(graphicsState.getLayout(), fileStream, options, imageOptions.getDescriptor().getResolution());
                    fileStream.seek(0, 0);
                    PsdImage bitmap = PsdImage.load(fileStream.toInputStream());
                    int[] imagePixels = bitmap.readPixels(new Rectangle2(0, 0, bitmap.getWidth(), bitmap.getHeight()));

                    final byte[] redComponent = new byte[bitmap.getWidth() * bitmap.getHeight()];
                    final byte[] greenComponent = new byte[bitmap.getWidth() * bitmap.getHeight()];
                    final byte[] blueComponent = new byte[bitmap.getWidth() * bitmap.getHeight()];

                    // Splits each packed pixel into 8-bit red, green and blue bytes and drops the
                    // top byte. For example, 0xFF336699 gives red 0x33, green 0x66 and blue 0x99.
                    for (int pk = 0; pk < imagePixels.length; ++pk) {
                        redComponent[pk] = (byte) (imagePixels[pk] >> 16 & 0xFF);
                        greenComponent[pk] = (byte) (imagePixels[pk] >> 8 & 0xFF);
                        blueComponent[pk] = (byte) (imagePixels[pk] & 0xFF);
                    }

                    // Each layer spans the full page from the origin.
                    Layer currentLayer = new Layer();
                    currentLayer.setTop(0);
                    currentLayer.setLeft(0);
                    currentLayer.setBottom(bitmap.getHeight());
                    currentLayer.setRight(bitmap.getWidth());

                    ChannelInfo[] channels = {new ChannelInfo(), new ChannelInfo(), new ChannelInfo()};
                    channels[0].setRawData(redComponent);
                    channels[1].setRawData(greenComponent);
                    channels[2].setRawData(blueComponent);
                    for (int j = 0; j < channels.length; j++) {
                        channels[j].setCompression((short) j);
                    }
                    currentLayer.setChannels(channels);

                    currentLayer.setClipping((byte) 0);
                    currentLayer.setName(layerNames.get_Item(i));
                    currentLayer.setOpacity((byte) 255);

                    // Commits only after the channels and layer properties are all set.
                    currentLayer.commitChannelData();

                    psdLayers[i] = currentLayer;
                }

                // The PSD canvas takes the first layer's width and height.
                PsdImage multiLayerBmp = new PsdImage(psdLayers[0].getBounds().getWidth(), psdLayers[0].getBounds().getHeight());
                multiLayerBmp.setLayers(psdLayers);
                multiLayerBmp.save(output);

                break;
            }
            default:
                // Any other options type writes just the first selected page directly to the
                // output, with no container.
                graphicsState.selectPage(imageOptions, frameIndices[0]);
                renderPage(graphicsState.getLayout(), output, options, imageOptions.getDescriptor().getResolution());
                break;
        }
    }

    /**
     * Renders one page at its pixel size and saves it to output in the format that options
     * selects. The canvas, graphics context and bitmap are disposed in nested finally blocks,
     * innermost first, even when rendering or saving throws.
     */
    private static void renderPage(PageLayout page, Stream output, ExportOptions options, boolean nullIsWhite) {
        LayoutRenderer render = new LayoutRenderer();
        DrawingSurface canvas = new DrawingSurface(page.getPixelWidth(), page.getPixelHeight());

        try {
            GraphicsContext wrapper = GraphicsContext.create(canvas);

            try {
                wrapper.setQuality(3);
                // Draws through the viewport's matrix into a rectangle starting at 0,0 with the
                // viewport's size.
                render.render(page,
                        page.getViewport().getMatrix(),
                        wrapper, 0.0F, 0.0F,
                        page.getViewport().getWidth(),
                        page.getViewport().getHeight()
                );

                BitmapRasterImage bmp = new BitmapRasterImage(canvas.getWidth(), canvas.getHeight(), 6);

                try {
                    int[] pixels = new int[bmp.getWidth() * bmp.getHeight()];
                    PixelCopier.copyPixels(canvas, pixels);

                    // Only pixels whose packed value is exactly 0 become white. Opaque black,
                    // 0xFF000000, is not 0 and stays black.
                    if (nullIsWhite) {
                        int white = NamedColors.white();

                        for (int i = 0; i < pixels.length; ++i) {
                            if (pixels[i] == 0) {
                                pixels[i] = white;
                            }
                        }
                    }

                    // A copy of the bitmap's own bounds covers every pixel, matching the array's
                    // length.
                    bmp.setPixels(bmp.getBounds().copy(), pixels);
                    bmp.save(output, options);
                } finally {
                    if (bmp != null) {
                        bmp.dispose();
                    }
                }
            } finally {
                if (wrapper != null) {
                    wrapper.dispose();
                }
            }
        } finally {
            if (canvas != null) {
                canvas.dispose();
            }
        }
    }
}
