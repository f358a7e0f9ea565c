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
        BufferedImage image = createImage(bounds.getWidth(), bounds.getHeight(), options.getColorType(), options.getBitDepth() & 0xff);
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
