/*
 * Encodes an image brush's tile as PNG bytes in memory through ImageIO and turns any write failure
 * into an unchecked InvalidOperationException.
 */
package com.belvovio.watermark.internal.c.a.s.internal.codec;

import com.belvovio.watermark.internal.c.a.s.internal.graphics.ImageBrush;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Encodes the tile of an image brush as PNG.
 */
public final class ImageCodec {
    private ImageCodec() {
    }

    public static byte[] encode(ImageBrush brush) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(brush.getTile(), "png", out);
        } catch (IOException e) {
            // The IOException is kept as the cause, so callers get an unchecked error instead of a
            // partly filled byte array.
            throw new InvalidOperationException("The brush tile cannot be encoded.", e);
        }
        return out.toByteArray();
    }
}
