package com.belvovio.watermark.internal.util;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.io.DataStream;
import java.awt.AlphaComposite;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Iterator;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * Reads, writes and converts raster images through javax.imageio and java.awt.
 */
public final class ImageUtil {
    /** No second reader stands behind javax.imageio here. */
    public static boolean hasFallbackReader = false;

    private ImageUtil() {
    }

    /** Reads the image at the stream's position with the javax.imageio readers. */
    public static BufferedImage readImage(DataStream stream) throws IOException {
        BufferedImage image = ImageIO.read(new StreamInputAdapter(stream));
        if (image == null) {
            throw new IOException("No image reader for this data.");
        }
        return image;
    }

    public static BufferedImage readImageFallback(DataStream stream) throws IOException {
        throw new IOException("No fallback image reader.");
    }

    /** Scales the image to the given size; a print job asks for the better interpolation. */
    public static BufferedImage resize(BufferedImage image, int width, int height, boolean isPrintJob) {
        int type = image.getType() == 0 ? BufferedImage.TYPE_INT_ARGB : image.getType();
        BufferedImage result = (type == BufferedImage.TYPE_BYTE_BINARY || type == BufferedImage.TYPE_BYTE_INDEXED)
                ? new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB)
                : new BufferedImage(width, height, type);
        Graphics2D g = result.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, isPrintJob
                ? RenderingHints.VALUE_INTERPOLATION_BICUBIC : RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(image, 0, 0, width, height, null);
        g.dispose();
        return result;
    }

    /** Draws the source region of one image into the target region of another, scaled to fit. */
    public static void copyRegion(BufferedImage source, Rectangle2 sourceRegion, BufferedImage target, Rectangle2 targetRegion) {
        Graphics2D g = target.createGraphics();
        g.setComposite(AlphaComposite.Src);
        g.drawImage(source,
                targetRegion.getX(), targetRegion.getY(),
                targetRegion.getX() + targetRegion.getWidth(), targetRegion.getY() + targetRegion.getHeight(),
                sourceRegion.getX(), sourceRegion.getY(),
                sourceRegion.getX() + sourceRegion.getWidth(), sourceRegion.getY() + sourceRegion.getHeight(),
                null);
        g.dispose();
    }

    /** Widens bytes to samples (0..255 each); the component count is that of the image's model. */
    public static int[] toSamples(byte[] data, int componentCount) {
        int[] samples = new int[data.length];
        for (int i = 0; i < data.length; i++) {
            samples[i] = data[i] & 0xFF;
        }
        return samples;
    }

    /** One gray byte a pixel, 8 bits, colour type 2. */
    public static RawImageData getGrayData(BufferedImage image) {
        int width = image.getWidth();
        int height = image.getHeight();
        byte[] gray = new byte[width * height];
        Raster raster = image.getRaster();
        int bits = image.getColorModel().getComponentSize(0);
        int[] pixel = new int[raster.getNumBands()];
        int index = 0;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                raster.getPixel(x, y, pixel);
                gray[index++] = (byte) scaleComponent(pixel[0], bits);
            }
        }
        return new RawImageData(gray, ArrayUtils.EMPTY_BYTE_ARRAY, false, 2, 8, null);
    }

    /** Scales a component of the given bit size to 0..255. */
    public static int scaleComponent(int value, int bits) {
        if (bits == 8) {
            return value;
        }
        int max = (1 << bits) - 1;
        return (int) Math.round(value * 255.0 / max);
    }

    /** Turns C, M, Y, K components (0..255) into R, G, B in the first three places. */
    public static void convertToRgb(int[] pixel) {
        int k = pixel.length > 3 ? pixel[3] : 0;
        for (int i = 0; i < 3; i++) {
            pixel[i] = (255 - pixel[i]) * (255 - k) / 255;
        }
        if (pixel.length > 3) {
            pixel[3] = 255;
        }
    }

    public static void saveJpeg(ImageBase image, OutputStream output, int quality) throws IOException {
        ImageWriter writer = getWriter("jpeg");
        ImageWriteParam param = writer.getDefaultWriteParam();
        param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
        param.setCompressionQuality(quality / 100f);
        write(writer, image.getBufferedImage(), output, param);
    }

    public static void savePng(ImageBase image, OutputStream output) throws IOException {
        write(getWriter("png"), image.getBufferedImage(), output, null);
    }

    public static void saveGif(ImageBase image, OutputStream output) throws IOException {
        write(getWriter("gif"), image.getBufferedImage(), output, null);
    }

    /** Runs one step of an image filter over every pixel; a step not set keeps the image. */
    public static BufferedImage applyEffect(ImageFilter.Effect effect, BufferedImage image) {
        if (effect == null) {
            return image;
        }
        return ImageFilter.apply(effect, image);
    }

    /** Pixels that the colour key accepts become transparent; no key keeps the image. */
    public static BufferedImage applyColorKey(ColorPredicate colorKey, BufferedImage image) {
        if (colorKey == null) {
            return image;
        }
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                result.setRGB(x, y, colorKey.test(new Color2(argb)) ? 0 : argb);
            }
        }
        return result;
    }

    /** Multiplies every pixel's alpha by the opacity (0..1); full opacity keeps the image. */
    public static BufferedImage applyOpacity(float opacity, BufferedImage image) {
        if (opacity >= 1f) {
            return image;
        }
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int argb = image.getRGB(x, y);
                int alpha = Math.round(((argb >>> 24) & 0xFF) * Math.max(0f, opacity));
                result.setRGB(x, y, (alpha << 24) | (argb & 0x00FFFFFF));
            }
        }
        return result;
    }

    /** A copy of the image in the given BufferedImage type. */
    public static BufferedImage convertType(BufferedImage image, int type) {
        BufferedImage result = new BufferedImage(image.getWidth(), image.getHeight(), type);
        Graphics2D g = result.createGraphics();
        g.setComposite(AlphaComposite.Src);
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return result;
    }

    /**
     * Mode 1 flips left to right, 2 top to bottom, 3 both (the .NET WrapMode tile flips); any
     * other mode keeps the image.
     */
    public static BufferedImage flip(BufferedImage image, int wrapMode) {
        boolean flipX = wrapMode == 1 || wrapMode == 3;
        boolean flipY = wrapMode == 2 || wrapMode == 3;
        if (!flipX && !flipY) {
            return image;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        BufferedImage result = new BufferedImage(width, height, image.getType() == 0 ? BufferedImage.TYPE_INT_ARGB : image.getType());
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                result.setRGB(flipX ? width - 1 - x : x, flipY ? height - 1 - y : y, image.getRGB(x, y));
            }
        }
        return result;
    }

    private static ImageWriter getWriter(String formatName) throws IOException {
        Iterator<ImageWriter> writers = ImageIO.getImageWritersByFormatName(formatName);
        if (!writers.hasNext()) {
            throw new IOException("No image writer for " + formatName + ".");
        }
        return writers.next();
    }

    private static void write(ImageWriter writer, BufferedImage image, OutputStream output, ImageWriteParam param) throws IOException {
        ImageOutputStream stream = ImageIO.createImageOutputStream(output);
        try {
            writer.setOutput(stream);
            writer.write(null, new IIOImage(image, null, null), param);
        } finally {
            writer.dispose();
            stream.flush();
        }
    }
}
