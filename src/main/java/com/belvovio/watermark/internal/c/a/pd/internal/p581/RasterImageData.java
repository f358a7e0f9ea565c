package com.belvovio.watermark.internal.c.a.pd.internal.p581;

import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RasterImage2;
import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.drawing.graphics.Image2;
import com.belvovio.watermark.internal.drawing.graphics.ImageSource;

import java.awt.image.BufferedImage;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;
import java.io.IOException;
import java.io.OutputStream;
import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

/**
 * The pixels of a raster image held in memory, written as a JPEG file in the colour mode of its
 * decode parameters: 1 RGB, 2 CMYK (the colour spaces an image XObject of a converted document
 * takes, DeviceRGB or DeviceCMYK). Transparent pixels are laid over white, the page.
 */
public class RasterImageData extends RasterImage2 {
    private final SourceData sourceData;
    private final DecodeParams decodeParams = new DecodeParams();
    private int width;
    private int height;

    public RasterImageData(RasterImage source) {
        this.sourceData = new SourceData(source);
        setSize(source.getWidth(), source.getHeight());
        saveArgb32Pixels(getBounds(), source.getPixels(source.getBounds()));
    }

    private RasterImageData(int width, int height, int[] argb) {
        this.sourceData = new SourceData(null);
        setSize(width, height);
        saveArgb32Pixels(getBounds(), argb);
    }

    /**
     * A loaded image as a raster image: a raster image as it is, an image the JDK decoded
     * (ImageSource, what the raster formats load as) as its pixels held in memory; any other
     * image as it is.
     */
    public static Image2 toRaster(Image2 image) {
        if (image instanceof ImageSource) {
            ImageSource source = (ImageSource) image;
            RasterImageData raster = new RasterImageData(source.getWidth(), source.getHeight(),
                    source.loadArgbPixels(source.getBounds()));
            source.dispose();
            return raster;
        }
        return image;
    }

    public SourceData getSourceData() {
        return sourceData;
    }

    public DecodeParams getDecodeParams() {
        return decodeParams;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    protected void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    protected void saveData(Stream stream) {
        try {
            writeJpeg(getPixels(getBounds()), width, height, decodeParams.getColorMode() == 2, stream.toOutputStream());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Writes ARGB pixels as a baseline JPEG file, laid over white: three components (RGB), or four
     * (CMYK, from RGB by the plain complement with the black taken out; the JDK's writer puts no
     * Adobe marker on them, so they are stored as they are, not inverted).
     */
    public static void writeJpeg(int[] argb, int width, int height, boolean cmyk, OutputStream output) throws IOException {
        ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
        ImageOutputStream out = ImageIO.createImageOutputStream(output);
        try {
            writer.setOutput(out);
            if (!cmyk) {
                BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
                for (int i = 0; i < argb.length; i++) {
                    image.setRGB(i % width, i / width, overWhite(argb[i]));
                }
                writer.write(image);
            } else {
                WritableRaster raster = Raster.createInterleavedRaster(java.awt.image.DataBuffer.TYPE_BYTE, width, height, 4, null);
                int[] sample = new int[4];
                for (int i = 0; i < argb.length; i++) {
                    int rgb = overWhite(argb[i]);
                    int r = (rgb >> 16) & 0xFF, g = (rgb >> 8) & 0xFF, b = rgb & 0xFF;
                    int k = 255 - Math.max(r, Math.max(g, b));
                    int d = 255 - k;
                    sample[0] = d == 0 ? 0 : (d - r) * 255 / d;
                    sample[1] = d == 0 ? 0 : (d - g) * 255 / d;
                    sample[2] = d == 0 ? 0 : (d - b) * 255 / d;
                    sample[3] = k;
                    raster.setPixel(i % width, i / width, sample);
                }
                writer.write(null, new IIOImage(raster, null, null), null);
            }
        } finally {
            writer.dispose();
            out.flush();
        }
    }

    private static int overWhite(int argb) {
        int a = (argb >>> 24) & 0xFF;
        int r = ((argb >> 16) & 0xFF) * a / 255 + 255 - a;
        int g = ((argb >> 8) & 0xFF) * a / 255 + 255 - a;
        int b = (argb & 0xFF) * a / 255 + 255 - a;
        return (r << 16) | (g << 8) | b;
    }

    /** The image the data were taken from. */
    public static class SourceData {
        private final RasterImage image;

        public SourceData(RasterImage image) {
            this.image = image;
        }

        public RasterImage getImage() {
            return image;
        }
    }

    /** The colour mode the data are written in: 1 RGB (the default), 2 CMYK. */
    public static class DecodeParams {
        private int colorMode = 1;

        public int getColorMode() {
            return colorMode;
        }

        public void setColorMode(int value) {
            colorMode = value;
        }
    }
}
