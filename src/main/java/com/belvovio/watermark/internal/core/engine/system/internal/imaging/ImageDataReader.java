package com.belvovio.watermark.internal.core.engine.system.internal.imaging;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.core.engine.system.internal.drawing.DecodedImage;
import com.belvovio.watermark.internal.core.engine.system.internal.drawing.RgbaColor;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.imageformat.ImageFormatDetector;
import com.belvovio.watermark.internal.system.Disposable;

import java.awt.image.BufferedImage;
import java.awt.image.IndexColorModel;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Reads an encoded image (any format the JDK's image readers know) into the samples an image
 * XObject holds (ISO 32000-1, 8.9.5): colour type 0 RGB, 1 palette (Indexed), 2 gray, 8 bits a
 * component, or 1 bit a pixel for the CCITT filters.
 */
public class ImageDataReader implements Disposable {

    /**
     * The format id of JPEG, as ImageFormatDetector gives it.
     */
    private static final int JPEG = 4;

    private byte[] data;
    private BufferedImage image;

    public ImageDataReader(byte[] data) {
        this.data = data;
    }

    /**
     * Sets the RC4 key the image bytes are encrypted with; they are decrypted before they are read.
     */
    public final void setDecryptor(byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance("ARCFOUR");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "ARCFOUR"));
            data = cipher.doFinal(data);
            image = null;
        } catch (GeneralSecurityException e) {
            throw new InvalidOperationException("RC4 is not available.", e);
        }
    }

    private BufferedImage getImage() {
        if (image == null) {
            try {
                image = ImageIO.read(new ByteArrayInputStream(data));
            } catch (IOException e) {
                throw new InvalidOperationException("The image data cannot be read.", e);
            }
            if (image == null) {
                throw new InvalidOperationException("The image data is in no known format.");
            }
        }
        return image;
    }

    /**
     * 4 for JPEG data, 5 for any other.
     */
    public final int getFilterId() {
        return ImageFormatDetector.detectFormat(data) == JPEG ? 4 : 5;
    }

    public final int getWidth() {
        return getImage().getWidth();
    }

    public final int getHeight() {
        return getImage().getHeight();
    }

    public final int getBitsPerComponent() {
        return 8;
    }

    /**
     * The colour components of a pixel as written: 3 for RGB, 1 for gray or a palette index.
     */
    public final int getComponentCount() {
        return getColorType() == 0 ? 3 : 1;
    }

    public final int getColorType() {
        BufferedImage img = getImage();
        if (img.getColorModel() instanceof IndexColorModel && !img.getColorModel().hasAlpha()
                && img.getColorModel().getPixelSize() <= 8) {
            return 1;
        }
        int space = img.getColorModel().getColorSpace().getType();
        if (space == java.awt.color.ColorSpace.TYPE_GRAY) {
            return 2;
        }
        return 0;
    }

    public final RgbaColor[] getPalette() {
        if (!(getImage().getColorModel() instanceof IndexColorModel)) {
            return new RgbaColor[0];
        }
        IndexColorModel model = (IndexColorModel) getImage().getColorModel();
        RgbaColor[] palette = new RgbaColor[model.getMapSize()];
        for (int i = 0; i < palette.length; i++) {
            palette[i] = new RgbaColor(model.getRed(i), model.getGreen(i), model.getBlue(i), model.getAlpha(i));
        }
        return palette;
    }

    /**
     * The samples of the image. With decode the image is made bilevel (1 bit a pixel, 1 white,
     * rows padded to a byte), as the CCITT filters take it; otherwise palette images give their
     * indices, gray images one byte a pixel, others RGB. The alpha of each pixel goes to the soft
     * mask data unless dropAlpha is set or the image is opaque.
     */
    public final DecodedImage readFilteredData(boolean decode, boolean dropAlpha) {
        BufferedImage img = getImage();
        int width = img.getWidth();
        int height = img.getHeight();
        boolean hasAlpha = img.getColorModel().hasAlpha() && !dropAlpha;
        byte[] alpha = hasAlpha ? new byte[width * height] : new byte[0];

        if (decode) {
            int stride = (width + 7) / 8;
            byte[] bits = new byte[stride * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int argb = img.getRGB(x, y);
                    if (hasAlpha) {
                        alpha[y * width + x] = (byte) (argb >>> 24);
                    }
                    if (luminance(argb) >= 128) {
                        bits[y * stride + x / 8] |= (byte) (0x80 >> (x % 8));
                    }
                }
            }
            return new DecodedImage(2, 1, bits, alpha);
        }

        int colorType = getColorType();
        byte[] samples;
        if (colorType == 1) {
            samples = new byte[width * height];
            java.awt.image.Raster raster = img.getRaster();
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    samples[y * width + x] = (byte) raster.getSample(x, y, 0);
                }
            }
        } else if (colorType == 2) {
            samples = new byte[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int argb = img.getRGB(x, y);
                    if (hasAlpha) {
                        alpha[y * width + x] = (byte) (argb >>> 24);
                    }
                    samples[y * width + x] = (byte) luminance(argb);
                }
            }
        } else {
            samples = new byte[width * height * 3];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int argb = img.getRGB(x, y);
                    int i = y * width + x;
                    if (hasAlpha) {
                        alpha[i] = (byte) (argb >>> 24);
                    }
                    samples[i * 3] = (byte) (argb >> 16);
                    samples[i * 3 + 1] = (byte) (argb >> 8);
                    samples[i * 3 + 2] = (byte) argb;
                }
            }
        }
        return new DecodedImage(colorType, 8, samples, alpha);
    }

    private static int luminance(int argb) {
        int r = (argb >> 16) & 0xFF;
        int g = (argb >> 8) & 0xFF;
        int b = argb & 0xFF;
        return (r * 299 + g * 587 + b * 114) / 1000;
    }

    /**
     * Writes the image as JPEG (the DCTDecode data of 7.4.8): JPEG data as it stands, any other
     * re-encoded, in pieces of the buffer size.
     */
    public final void readInto(Stream output, int bufferSize) {
        byte[] jpeg = getFilterId() == 4 ? data : encode(4);
        int size = Math.max(bufferSize, 1);
        for (int offset = 0; offset < jpeg.length; offset += size) {
            output.write(jpeg, offset, Math.min(size, jpeg.length - offset));
        }
    }

    /**
     * Writes the image encoded: format 4 as JPEG, any other as PNG.
     */
    public final void writeDecodedTo(Stream output, int format) {
        byte[] encoded = encode(format);
        output.write(encoded, 0, encoded.length);
    }

    private byte[] encode(int format) {
        BufferedImage img = getImage();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (format == 4) {
                BufferedImage rgb = new BufferedImage(img.getWidth(), img.getHeight(), BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = rgb.createGraphics();
                try {
                    g.drawImage(img, 0, 0, java.awt.Color.WHITE, null);
                } finally {
                    g.dispose();
                }
                ImageIO.write(rgb, "jpeg", out);
            } else {
                ImageIO.write(img, "png", out);
            }
        } catch (IOException e) {
            throw new InvalidOperationException("The image cannot be encoded.", e);
        }
        return out.toByteArray();
    }

    @Override
    public void dispose() {
        if (image != null) {
            image.flush();
            image = null;
        }
    }
}
