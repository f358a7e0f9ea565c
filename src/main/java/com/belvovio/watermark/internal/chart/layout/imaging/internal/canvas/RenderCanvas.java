/*
 * Turns ARGB pixels into a PNG image. The canvas holds a row-major buffer of width × height ARGB
 * values, or a pixel source that is asked for RGBA bytes over the whole canvas when it is saved.
 * save gathers the pixels (from the source if one is set, made opaque if alpha is off) and builds
 * a BufferedImage whose type follows the header's colour type. It then hands the image to the
 * first PNG writer ImageIO lists, with the header's deflate level as a compression quality and its
 * resolution merged into the metadata as a pHYs node. A header passed to save wins; when it is
 * null, the one set on the canvas is used.
 */
package com.belvovio.watermark.internal.chart.layout.imaging.internal.canvas;

import com.belvovio.watermark.internal.c.a.s.internal.imaging.Point2;
import com.belvovio.watermark.internal.c.a.s.internal.imaging.PointD;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.imaging.Palette;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.options.ImageInfo;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.pixels.PixelSource;
import com.belvovio.watermark.internal.chart.layout.imaging.internal.pixels.PixelWriter;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorModel2;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOInvalidTreeException;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;

/**
 * The pixels of an image to write as PNG (ISO/IEC 15948): a buffer of ARGB values, row by row, or a
 * pixel source that writes them, saved with a header (colour type, bit depth, palette, resolution,
 * deflate level) through the platform's PNG encoder.
 */
public class RenderCanvas {
    /**
     * Pixel (x, y) of the buffer sits at index y * width + x; width and height also bound the area
     * asked of a source.
     */
    private final int width;
    private final int height;
    /**
     * The buffer callers draw into through getPixelBuffer; save reads it only when no source is
     * set.
     */
    private final int[] pixels;
    /**
     * The default header has colour type 6 and deflate level 6; save uses it when it is given no
     * header.
     */
    private ImageInfo header = new ImageInfo();
    private boolean alphaEnabled = true;
    /**
     * Null means the buffer is saved; when set, it replaces the buffer entirely, so nothing drawn
     * into the buffer is written.
     */
    private PixelSource source;

    public RenderCanvas(int width, int height) {
        this.width = width;
        this.height = height;
        this.pixels = new int[width * height];
    }

    public void setHeader(ImageInfo value) {
        header = value;
    }

    /** Whether the alpha of the pixels is kept; where not, every pixel is written opaque. */
    public void setAlphaEnabled(boolean value) {
        alphaEnabled = value;
    }

    /** The source the pixels are taken from when the canvas is saved, in place of the buffer. */
    public void setSource(PixelSource value) {
        source = value;
    }

    /** The canvas' ARGB values, row by row. */
    public int[] getPixelBuffer() {
        return pixels;
    }

    /** Copies ARGB values into a pixel buffer, from its start. */
    public void setPixels(int[] target, int[] values) {
        // Copies only as many values as both arrays hold, so a shorter values array leaves the
        // tail of target as it was.
        System.arraycopy(values, 0, target, 0, Math.min(target.length, values.length));
    }

    /**
     * Writes the canvas to the stream as a PNG image with the header: an indexed image (colour
     * type 3) through its palette, each pixel taking the entry of its colour or the nearest one;
     * truecolour (2) without alpha; otherwise truecolour with alpha. A resolution becomes the pHYs
     * chunk in pixels per metre.
     */
    public static void save(Stream stream, RenderCanvas canvas, ImageInfo header) {
        if (header == null) {
            header = canvas.header;
        }
        int[] argb = canvas.collectPixels();
        BufferedImage image = canvas.toImage(argb, header);
        ImageWriter writer = pngWriter();
        try {
            OutputStream out = stream.toOutputStream();
            ImageOutputStream output = ImageIO.createImageOutputStream(out);
            try {
                writer.setOutput(output);
                ImageWriteParam param = writer.getDefaultWriteParam();
                // The level is clamped to 0..9 and turned into a quality of 1 - level / 9: level 6
                // gives about 0.33, level 9 gives 0 and level 0 gives 1; a writer that cannot
                // compress keeps its default.
                int level = Math.max(0, Math.min(9, header.getCompression()));
                if (param.canWriteCompressed()) {
                    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                    param.setCompressionQuality(1f - level / 9f);
                }
                // The default metadata is built for this image's type, so the pHYs node merged
                // below fits the colour type toImage chose.
                IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), param);
                applyResolution(metadata, header.getPhysicalDimensions());
                writer.write(null, new IIOImage(image, null, metadata), param);
            } finally {
                // Closing the image stream pushes its buffered bytes into out; out is then flushed
                // but not closed here.
                output.close();
            }
            out.flush();
        } catch (IOException e) {
            // Only the message of the I/O failure is carried over.
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException(e.getMessage());
        } finally {
            // The writer is disposed on every path, whether writing succeeded or failed.
            writer.dispose();
        }
    }

    /**
     * Returns the canvas buffer itself when no source is set and alpha is on; otherwise it returns
     * a new array, so saving never changes the buffer.
     */
    private int[] collectPixels() {
        int[] argb = pixels;
        if (source != null) {
            argb = new int[width * height];
            final int[] target = argb;
            // The source writes RGBA bytes for areas of the whole canvas, using its own encoder
            // settings; pixels it never writes stay 0, which is transparent black.
            source.writePixels(new ColorModel2(0, 0, width, height), source.getEncoder(), new PixelWriter() {
                public void write(ColorModel2 area, byte[] data, Point2 sourceOffset, Point2 targetOffset) {
                    // Pixels land at the area's corner shifted by targetOffset; any that fall
                    // outside the canvas are dropped.
                    int x0 = area.getX() + targetOffset.getX();
                    int y0 = area.getY() + targetOffset.getY();
                    int stride = area.getWidth();
                    for (int y = 0; y < area.getHeight(); y++) {
                        for (int x = 0; x < stride; x++) {
                            int tx = x0 + x;
                            int ty = y0 + y;
                            if (tx < 0 || ty < 0 || tx >= width || ty >= height) {
                                continue;
                            }
                            // Index of the pixel in data: rows are stride (the area's width)
                            // pixels long at four bytes each, shifted by sourceOffset.
                            int i = ((y + sourceOffset.getY()) * stride + x + sourceOffset.getX()) * 4;
                            // RGBA bytes are packed to ARGB: R=0x10, G=0x20, B=0x30, A=0x80 give
                            // 0x80102030.
                            target[ty * width + tx] = ((data[i + 3] & 0xFF) << 24) | ((data[i] & 0xFF) << 16)
                                    | ((data[i + 1] & 0xFF) << 8) | (data[i + 2] & 0xFF);
                        }
                    }
                }
            });
        }
        // With alpha off, the top byte is forced to 0xFF: 0x00112233 becomes 0xFF112233.
        if (!alphaEnabled) {
            int[] opaque = new int[argb.length];
            for (int i = 0; i < argb.length; i++) {
                opaque[i] = argb[i] | 0xFF000000;
            }
            argb = opaque;
        }
        return argb;
    }

    private BufferedImage toImage(int[] argb, ImageInfo header) {
        Palette palette = header.getPalette();
        // The image is indexed only when the header asks for colour type 3 and has a non-empty
        // palette; otherwise the truecolour path below is taken.
        if (header.getColorType() == 3 && palette != null && palette.size() > 0) {
            // Bit depth is rounded up to a size IndexColorModel takes: 3 becomes 4, 5 becomes 8,
            // and 0 or less becomes 1.
            int bits = header.getBitDepth() <= 1 ? 1 : header.getBitDepth() <= 2 ? 2 : header.getBitDepth() <= 4 ? 4 : 8;
            // At most 2^bits entries fit the model: a 300-entry palette at 8 bits keeps 256, and a
            // 20-entry one at 4 bits keeps 16.
            int size = Math.min(palette.size(), 1 << bits);
            byte[] r = new byte[size];
            byte[] g = new byte[size];
            byte[] b = new byte[size];
            byte[] a = new byte[size];
            for (int i = 0; i < size; i++) {
                int c = palette.getColor(i);
                a[i] = (byte) (c >>> 24);
                r[i] = (byte) (c >>> 16);
                g[i] = (byte) (c >>> 8);
                b[i] = (byte) c;
            }
            IndexColorModel model = new IndexColorModel(bits, size, r, g, b, a);
            BufferedImage image = new BufferedImage(width, height,
                    bits == 8 ? BufferedImage.TYPE_BYTE_INDEXED : BufferedImage.TYPE_BYTE_BINARY, model);
            WritableRaster raster = image.getRaster();
            // The palette is cut to the model's size, so indexOf never returns an index the model
            // lacks.
            Palette used = size == palette.size() ? palette : new Palette(java.util.Arrays.copyOf(colorsOf(palette), size));
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Every pixel takes its exact palette entry, or the nearest one that indexOf
                    // finds.
                    raster.setSample(x, y, 0, used.indexOf(argb[y * width + x]));
                }
            }
            return image;
        }
        // Colour types 0 and 2 drop alpha; any other type, including 3 without a palette, keeps it
        // unless alpha is off.
        boolean alpha = header.getColorType() != 2 && header.getColorType() != 0 && alphaEnabled;
        BufferedImage image = new BufferedImage(width, height, alpha ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, width, height, argb, 0, width);
        return image;
    }

    /**
     * Returns the ARGB values of all entries in index order, so the palette can be truncated.
     */
    private static int[] colorsOf(Palette palette) {
        int[] colors = new int[palette.size()];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = palette.getColor(i);
        }
        return colors;
    }

    private static void applyResolution(IIOMetadata metadata, PointD dpi) throws IIOInvalidTreeException {
        // No pHYs node is written when there is no resolution or both axes are 0; if only one axis
        // is zero, it is still written.
        if (dpi == null || (dpi.getX() == 0 && dpi.getY() == 0)) {
            return;
        }
        IIOMetadataNode phys = new IIOMetadataNode("pHYs");
        // Dots per inch become pixels per metre by dividing by 0.0254 metres an inch: 96 dpi gives
        // 3779.5, which rounds to 3780.
        phys.setAttribute("pixelsPerUnitXAxis", Long.toString(Math.round(dpi.getX() / 0.0254)));
        phys.setAttribute("pixelsPerUnitYAxis", Long.toString(Math.round(dpi.getY() / 0.0254)));
        phys.setAttribute("unitSpecifier", "meter");
        IIOMetadataNode root = new IIOMetadataNode("javax_imageio_png_1.0");
        root.appendChild(phys);
        // The node is merged into the writer's native PNG format, so the other nodes of the
        // default metadata stay.
        metadata.mergeTree("javax_imageio_png_1.0", root);
    }

    /** The platform's PNG encoder. */
    static ImageWriter pngWriter() {
        // The first PNG writer ImageIO lists is used, whatever its class.
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("png");
        if (!writers.hasNext()) {
            throw new com.belvovio.watermark.internal.exceptions.InvalidOperationException("No PNG encoder.");
        }
        return writers.next();
    }
}
