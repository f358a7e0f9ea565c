/*
 * Re-encodes picture bytes with ImageIO, choosing PNG or JPEG by whether the decoded picture's
 * colour model has alpha, and hands the input back untouched when it cannot be read or writing
 * fails.
 */
package com.belvovio.watermark.internal.swf.writer;

/**
 * Pictures for the output: an opaque picture as JPEG of the quality (1 to 100), a picture with
 * transparency as PNG; data the JDK does not read as it stands.
 */
public final class ContentType {
    private ContentType() {
    }

    public static byte[] convert(byte[] bytes, int quality) {
        try {
            java.awt.image.BufferedImage image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(bytes));
            if (image == null) {
                return bytes;
            }
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            // Pictures with alpha go to PNG, which keeps the transparency; the quality is not used
            // there.
            if (image.getColorModel().hasAlpha()) {
                javax.imageio.ImageIO.write(image, "png", out);
                return out.toByteArray();
            }
            // The picture is drawn onto an RGB image with no alpha, which is the image the JPEG
            // writer is given.
            java.awt.image.BufferedImage rgb = new java.awt.image.BufferedImage(image.getWidth(), image.getHeight(), java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = rgb.createGraphics();
            g.drawImage(image, 0, 0, null);
            g.dispose();
            javax.imageio.ImageWriter writer = javax.imageio.ImageIO.getImageWritersByFormatName("jpeg").next();
            javax.imageio.ImageWriteParam param = writer.getDefaultWriteParam();
            param.setCompressionMode(javax.imageio.ImageWriteParam.MODE_EXPLICIT);
            // The quality is clamped to 1..100 and scaled to 0.01..1: 0 becomes 0.01, 75 becomes
            // 0.75 and 150 becomes 1.
            param.setCompressionQuality(Math.max(1, Math.min(100, quality)) / 100f);
            javax.imageio.stream.ImageOutputStream ios = javax.imageio.ImageIO.createImageOutputStream(out);
            writer.setOutput(ios);
            writer.write(null, new javax.imageio.IIOImage(rgb, null, null), param);
            ios.close();
            writer.dispose();
            return out.toByteArray();
        } catch (java.io.IOException e) {
            return bytes;
        }
    }
}
