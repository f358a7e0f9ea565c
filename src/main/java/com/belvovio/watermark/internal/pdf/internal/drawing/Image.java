package com.belvovio.watermark.internal.pdf.internal.drawing;

import com.belvovio.watermark.internal.c.a.s.internal.io.Stream;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Bitmap;
import com.belvovio.watermark.internal.imageio.ImageFormat;

/**
 * An image as .NET System.Drawing.Image: its size, pixel format and the format it was read
 * from; opening a stream gives a Bitmap.
 */
public abstract class Image {
    /** The pixel format flag of formats with an alpha channel (.NET PixelFormat.Alpha). */
    public static final int ALPHA = 0x40000;

    /** The image decoded from the stream, as .NET Image.FromStream. */
    public static Image open(Stream stream) {
        return new Bitmap(stream);
    }

    /** Whether the pixel format has an alpha channel, as .NET Image.IsAlphaPixelFormat. */
    public static boolean isAlphaPixelFormat(int pixelFormat) {
        return (pixelFormat & ALPHA) != 0;
    }

    public abstract int getWidth();

    public abstract int getHeight();

    public abstract int getPixelFormat();

    /** The format of the data the image was read from (.NET RawFormat). */
    public abstract ImageFormat getRawFormat();

    /** The same as getRawFormat. */
    public ImageFormat getFormatType() {
        return getRawFormat();
    }

    public abstract void save(Stream stream, ImageFormat format);

    /**
     * Writes the image in the encoder's format (.NET Save(Stream, ImageCodecInfo,
     * EncoderParameters)) through javax.imageio; a Quality parameter (0 to 100) sets the
     * compression quality where the format has one (JPEG). The image goes through PNG to reach
     * its pixels, and a format without transparency takes it on white.
     */
    public void save(Stream stream, com.belvovio.watermark.internal.pdf.internal.codecs.ImageCodecInfo encoder,
            com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameters parameters) {
        com.belvovio.watermark.internal.io.MemoryStream png = new com.belvovio.watermark.internal.io.MemoryStream();
        save(png, com.belvovio.watermark.internal.imageio.ImageFormat.getPng());
        try {
            java.awt.image.BufferedImage source = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(png.toArray()));
            java.awt.image.BufferedImage pixels = source;
            boolean opaqueOnly = "jpeg".equals(encoder.getFormatName()) || "bmp".equals(encoder.getFormatName());
            if (opaqueOnly && source.getColorModel().hasAlpha()) {
                pixels = new java.awt.image.BufferedImage(source.getWidth(), source.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics2D g = pixels.createGraphics();
                g.setColor(java.awt.Color.WHITE);
                g.fillRect(0, 0, source.getWidth(), source.getHeight());
                g.drawImage(source, 0, 0, null);
                g.dispose();
            }
            javax.imageio.ImageWriter writer = javax.imageio.ImageIO.getImageWritersByFormatName(encoder.getFormatName()).next();
            javax.imageio.ImageWriteParam param = writer.getDefaultWriteParam();
            if (parameters != null && parameters.getParameters() != null) {
                for (com.belvovio.watermark.internal.compat.platform.system.internal.imageio.EncoderParameter p : parameters.getParameters()) {
                    if (p != null && com.belvovio.watermark.internal.compat.platform.system.internal.imageio.Encoder.QUALITY.equals(p.getEncoder())
                            && param.canWriteCompressed() && p.getValue() instanceof Number) {
                        param.setCompressionMode(javax.imageio.ImageWriteParam.MODE_EXPLICIT);
                        if (param.getCompressionType() == null && param.getCompressionTypes() != null
                                && param.getCompressionTypes().length > 0) {
                            param.setCompressionType(param.getCompressionTypes()[0]);
                        }
                        float quality = Math.max(0, Math.min(100, ((Number) p.getValue()).floatValue())) / 100f;
                        param.setCompressionQuality(quality);
                    }
                }
            }
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            javax.imageio.stream.ImageOutputStream output = javax.imageio.ImageIO.createImageOutputStream(bytes);
            try {
                writer.setOutput(output);
                writer.write(null, new javax.imageio.IIOImage(pixels, null, null), param);
            } finally {
                output.close();
                writer.dispose();
            }
            byte[] data = bytes.toByteArray();
            stream.write(data, 0, data.length);
        } catch (java.io.IOException e) {
            throw new com.belvovio.watermark.internal.exceptions.IoException(e.getMessage(), e);
        }
    }
}
