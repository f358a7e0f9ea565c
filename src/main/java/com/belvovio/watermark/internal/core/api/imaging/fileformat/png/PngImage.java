package com.belvovio.watermark.internal.core.api.imaging.fileformat.png;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;
import com.belvovio.watermark.internal.drawing.graphics.imaging.common.ImageException;
import com.belvovio.watermark.internal.drawing.graphics.options.PngImageHeader;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.ResolutionSettings;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageTypeSpecifier;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.metadata.IIOMetadata;
import javax.imageio.metadata.IIOMetadataNode;
import javax.imageio.stream.ImageOutputStream;
import javax.imageio.stream.MemoryCacheImageOutputStream;
import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.IOException;
import java.util.Iterator;

/**
 * A PNG image (ISO/IEC 15948): a raster image with the PNG colour type it is written with
 * (0 grey, 2 RGB, 3 palette, 4 grey with alpha, 6 RGB with alpha), written through the JDK's
 * PNG writer.
 */
public class PngImage extends ImageSource {
    private final int colorType;

    private com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngdata.PngImageInfo imageInfo;

    public PngImage(int width, int height, int colorType) {
        super(width, height);
        this.colorType = colorType;
    }

    /**
     * An image over decoded pixels, with the PNG colour type it was stored with.
     */
    public PngImage(BufferedImage image, int colorType) {
        super(image);
        this.colorType = colorType;
    }

    public int getColorType() {
        return this.colorType;
    }

    /**
     * Decodes the image of the chunks read (the JDK's PNG reader reads them written back as a
     * stream).
     */
    public static PngImage create(com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngdata.PngImageInfo imageInfo,
            com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngdecoding.PngDecodeContext context) {
        try {
            BufferedImage image = ImageIO.read(new java.io.ByteArrayInputStream(context.toPngStream()));
            if (image == null) {
                throw new ImageException("The PNG image data cannot be read.");
            }
            return new PngImage(image, imageInfo.getColorType());
        } catch (IOException e) {
            throw new ImageException("The PNG image data cannot be read.", e);
        }
    }

    /**
     * Takes the information the chunks gave (resolution, XMP, background, text).
     */
    public void initialize(com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngdata.PngImageInfo imageInfo) {
        this.imageInfo = imageInfo;
    }

    /** The information the chunks gave, or null for an image not read from PNG data. */
    public com.belvovio.watermark.internal.drawing.graphics.imaging.impl.pngdata.PngImageInfo getImageInfo() {
        return this.imageInfo;
    }

    /**
     * Writes a rectangle of a raster image to the stream as PNG with the header's colour type and
     * bit depth (an alpha channel kept for types 4 and 6, 1 to 8 bits for grey and palette), Adam7
     * interlacing where it is progressive, and the resolution (pHYs) where one is set.
     */
    public static void save(Stream stream, ImageSource source, PngImageHeader options, Rectangle2 bounds) {
        if (options == null) {
            options = new PngImageHeader();
        }
        options.validateBitDepth();
        int[] pixels = source.loadArgbPixels(bounds);
        BufferedImage image = options.getColorType() == 3
                ? createPaletteImage(bounds.getWidth(), bounds.getHeight(), options.getBitDepth() & 0xff, pixels)
                : createImage(bounds.getWidth(), bounds.getHeight(), options.getColorType(), options.getBitDepth() & 0xff);
        if (options.getColorType() == 4) {
            // Grey with alpha goes in as samples, the grey the nearest level as for type 0: the
            // JDK's grey colour space would take ARGB as linear light.
            java.awt.image.WritableRaster raster = image.getRaster();
            for (int y = 0; y < bounds.getHeight(); y++) {
                for (int x = 0; x < bounds.getWidth(); x++) {
                    int argb = pixels[y * bounds.getWidth() + x];
                    raster.setSample(x, y, 0, Math.round((((argb >> 16) & 0xFF) + ((argb >> 8) & 0xFF) + (argb & 0xFF)) / 3f));
                    raster.setSample(x, y, 1, argb >>> 24);
                }
            }
        } else {
            image.setRGB(0, 0, bounds.getWidth(), bounds.getHeight(), pixels, 0, bounds.getWidth());
        }
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName("png");
        if (!writers.hasNext()) {
            throw new ImageException("No PNG writer is available.");
        }
        ImageWriter writer = writers.next();
        try {
            ImageOutputStream output = new MemoryCacheImageOutputStream(stream.toOutputStream());
            try {
                writer.setOutput(output);
                ImageWriteParam param = writer.getDefaultWriteParam();
                if (options.getProgressive()) {
                    param.setProgressiveMode(ImageWriteParam.MODE_DEFAULT);
                } else {
                    param.setProgressiveMode(ImageWriteParam.MODE_DISABLED);
                }
                if (param.canWriteCompressed()) {
                    param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
                    param.setCompressionQuality(1f - Math.max(0, Math.min(9, options.getCompressionLevel())) / 9f);
                }
                IIOMetadata metadata = writer.getDefaultImageMetadata(new ImageTypeSpecifier(image), param);
                ResolutionSettings resolution = options.getResolutionSettings();
                if (resolution != null) {
                    setResolution(metadata, resolution);
                }
                writer.write(null, new IIOImage(image, null, metadata), param);
            } finally {
                output.close();
            }
        } catch (IOException e) {
            throw new ImageException("Cannot write the PNG image.", e);
        } finally {
            writer.dispose();
        }
    }

    /**
     * A palette image (colour type 3) of the bit depth whose palette holds the pixels' own colours
     * (alpha kept, written as tRNS), each pixel its entry; where more colours are used than the
     * depth has entries, the palette is their median cut: the colours split, channel by widest
     * channel at the pixel-weighted median, into as many boxes as there are entries, each entry the
     * mean of its box, each pixel the nearest entry.
     */
    private static BufferedImage createPaletteImage(int width, int height, int bitDepth, int[] pixels) {
        int entries = 1 << bitDepth;
        java.util.LinkedHashMap<Integer, int[]> counts = new java.util.LinkedHashMap<Integer, int[]>();
        for (int argb : pixels) {
            int[] count = counts.get(argb);
            if (count == null) {
                counts.put(argb, new int[] { 1 });
            } else {
                count[0]++;
            }
        }
        int[] colors = new int[counts.size()];
        int[] weights = new int[colors.length];
        int n = 0;
        for (java.util.Map.Entry<Integer, int[]> e : counts.entrySet()) {
            colors[n] = e.getKey();
            weights[n++] = e.getValue()[0];
        }
        int[] palette = colors.length <= entries ? colors : medianCut(colors, weights, entries);
        if (palette.length == 0) {
            palette = new int[] { 0xFF000000 };
        }
        int size = palette.length;
        byte[] r = new byte[size];
        byte[] g = new byte[size];
        byte[] b = new byte[size];
        byte[] a = new byte[size];
        boolean alpha = false;
        for (int i = 0; i < size; i++) {
            a[i] = (byte) (palette[i] >>> 24);
            r[i] = (byte) (palette[i] >> 16);
            g[i] = (byte) (palette[i] >> 8);
            b[i] = (byte) palette[i];
            alpha |= (palette[i] >>> 24) != 0xFF;
        }
        IndexColorModel model = alpha ? new IndexColorModel(bitDepth, size, r, g, b, a) : new IndexColorModel(bitDepth, size, r, g, b);
        return new BufferedImage(width, height, bitDepth < 8 ? BufferedImage.TYPE_BYTE_BINARY : BufferedImage.TYPE_BYTE_INDEXED, model);
    }

    private static int[] medianCut(int[] colors, int[] weights, int boxes) {
        java.util.List<Integer[]> parts = new java.util.ArrayList<Integer[]>();
        Integer[] all = new Integer[colors.length];
        for (int i = 0; i < all.length; i++) {
            all[i] = i;
        }
        parts.add(all);
        while (parts.size() < boxes) {
            int best = -1;
            int bestChannel = 0;
            int bestRange = 0;
            for (int p = 0; p < parts.size(); p++) {
                Integer[] part = parts.get(p);
                if (part.length < 2) {
                    continue;
                }
                for (int shift = 0; shift < 32; shift += 8) {
                    int min = 255;
                    int max = 0;
                    for (int i : part) {
                        int v = (colors[i] >>> shift) & 0xFF;
                        min = Math.min(min, v);
                        max = Math.max(max, v);
                    }
                    if (max - min > bestRange) {
                        bestRange = max - min;
                        best = p;
                        bestChannel = shift;
                    }
                }
            }
            if (best < 0) {
                break;
            }
            final int shift = bestChannel;
            Integer[] part = parts.remove(best);
            java.util.Arrays.sort(part, (x, y) -> ((colors[x] >>> shift) & 0xFF) - ((colors[y] >>> shift) & 0xFF));
            long total = 0;
            for (int i : part) {
                total += weights[i];
            }
            long run = 0;
            int cut = 1;
            for (int k = 0; k < part.length - 1; k++) {
                run += weights[part[k]];
                cut = k + 1;
                if (run * 2 >= total) {
                    break;
                }
            }
            parts.add(java.util.Arrays.copyOfRange(part, 0, cut));
            parts.add(java.util.Arrays.copyOfRange(part, cut, part.length));
        }
        int[] palette = new int[parts.size()];
        for (int p = 0; p < palette.length; p++) {
            long sa = 0, sr = 0, sg = 0, sb = 0, w = 0;
            for (int i : parts.get(p)) {
                int c = colors[i];
                sa += (long) weights[i] * (c >>> 24);
                sr += (long) weights[i] * ((c >> 16) & 0xFF);
                sg += (long) weights[i] * ((c >> 8) & 0xFF);
                sb += (long) weights[i] * (c & 0xFF);
                w += weights[i];
            }
            palette[p] = (int) ((sa + w / 2) / w) << 24 | (int) ((sr + w / 2) / w) << 16 | (int) ((sg + w / 2) / w) << 8 | (int) ((sb + w / 2) / w);
        }
        return palette;
    }

    private static BufferedImage createImage(int width, int height, int colorType, int bitDepth) {
        switch (colorType) {
            case 0:
                if (bitDepth < 8) {
                    int levels = 1 << bitDepth;
                    byte[] grey = new byte[levels];
                    for (int i = 0; i < levels; i++) {
                        grey[i] = (byte) (i * 255 / (levels - 1));
                    }
                    return new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY, new IndexColorModel(bitDepth, levels, grey, grey, grey));
                }
                // The levels as a grey ramp, as for the smaller depths: the JDK's grey image type
                // takes ARGB as linear light and stores 128 as 55.
                byte[] ramp = new byte[256];
                for (int i = 0; i < 256; i++) {
                    ramp[i] = (byte) i;
                }
                return new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED, new IndexColorModel(8, 256, ramp, ramp, ramp));
            case 3:
                if (bitDepth < 8) {
                    return new BufferedImage(width, height, BufferedImage.TYPE_BYTE_BINARY);
                }
                return new BufferedImage(width, height, BufferedImage.TYPE_BYTE_INDEXED);
            case 4: {
                java.awt.image.ComponentColorModel model = new java.awt.image.ComponentColorModel(
                        java.awt.color.ColorSpace.getInstance(java.awt.color.ColorSpace.CS_GRAY), new int[] { 8, 8 },
                        true, false, java.awt.Transparency.TRANSLUCENT, java.awt.image.DataBuffer.TYPE_BYTE);
                return new BufferedImage(model, model.createCompatibleWritableRaster(width, height), false, null);
            }
            case 6:
                return new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            default:
                return new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        }
    }

    /**
     * Puts the resolution into the pHYs chunk of the JDK's PNG metadata, in pixels per metre.
     */
    private static void setResolution(IIOMetadata metadata, ResolutionSettings resolution) throws IOException {
        String format = "javax_imageio_png_1.0";
        IIOMetadataNode root = (IIOMetadataNode) metadata.getAsTree(format);
        IIOMetadataNode phys = new IIOMetadataNode("pHYs");
        phys.setAttribute("pixelsPerUnitXAxis", Long.toString(Math.round(resolution.getHorizontalResolution() / 0.0254)));
        phys.setAttribute("pixelsPerUnitYAxis", Long.toString(Math.round(resolution.getVerticalResolution() / 0.0254)));
        phys.setAttribute("unitSpecifier", "meter");
        root.appendChild(phys);
        metadata.mergeTree(format, root);
    }
}
