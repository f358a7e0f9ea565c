/*
 * Writes one picture as a bitmap character under the caller's id: JPEG data is copied into the tag
 * as it stands, and other data is decoded with ImageIO and written as compressed pixel rows, each
 * tag framed by a TagBlock.
 */
package com.belvovio.watermark.internal.swf.writer;

/**
 * A picture as a bitmap character (SWF 19): JPEG data as DefineBitsJPEG2 (21), other pictures as
 * DefineBitsLossless2 (36) of premultiplied ARGB, zlib-compressed.
 */
public class BitmapWriter extends WriterBase {
    public BitmapWriter(DocumentContext context) {
        super(context);
    }

    public void writeBitmap(byte[] data, short id) {
        TagBlock tag = new TagBlock(getContext());
        // The first two bytes 0xFF 0xD8 are the JPEG start-of-image marker; masking with 0xFF lets
        // the signed bytes compare with it.
        if (data.length > 1 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
            tag.begin();
            getOutput().writeShort(id);
            getOutput().writeBytes(data);
            tag.end(21);
            return;
        }
        java.awt.image.BufferedImage image;
        try {
            image = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(data));
        } catch (java.io.IOException e) {
            image = null;
        }
        // Data that ImageIO cannot read yields no tag at all.
        if (image == null) {
            return;
        }
        int w = image.getWidth();
        int h = image.getHeight();
        java.io.ByteArrayOutputStream pixels = new java.io.ByteArrayOutputStream();
        java.util.zip.DeflaterOutputStream zip = new java.util.zip.DeflaterOutputStream(pixels);
        try {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int argb = image.getRGB(x, y);
                    int a = argb >>> 24;
                    zip.write(a);
                    // Each colour channel is premultiplied by alpha: red 200 at alpha 128 gives
                    // 200 * 128 / 255 = 100, since the division truncates.
                    zip.write(((argb >> 16) & 0xFF) * a / 255);
                    zip.write(((argb >> 8) & 0xFF) * a / 255);
                    zip.write((argb & 0xFF) * a / 255);
                }
            }
            // Closing the deflater finishes the zlib stream, so the bytes read from pixels below
            // are complete only after this.
            zip.close();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        tag.begin();
        getOutput().writeShort(id);
        // Format 5 is the 32-bit ARGB bitmap format.
        getOutput().writeByte(5);
        getOutput().writeShort(w);
        getOutput().writeShort(h);
        getOutput().writeBytes(pixels.toByteArray());
        tag.end(36);
    }
}
