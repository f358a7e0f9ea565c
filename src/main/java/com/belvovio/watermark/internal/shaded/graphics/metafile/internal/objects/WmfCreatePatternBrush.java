/*
 * Holds a META_CREATEPATTERNBRUSH record's bytes unchanged for writing back, and on playback turns
 * its Bitmap16 pixels into an RGB image that is added to the renderer as a brush object.
 */
package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.objects;

import com.belvovio.watermark.internal.bitmap.internal.codec.MonochromeBrush;
import com.belvovio.watermark.internal.bitmap.internal.codec.TextureBrush;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * META_CREATEPATTERNBRUSH (MS-WMF 2.3.4.4): a brush that tiles a device-dependent Bitmap16 (type,
 * width, height, bytes a row, planes, bits a pixel), followed by 18 reserved bytes and the bits.
 * A 1-bit pattern paints its 0 bits in the text colour and its 1 bits in the background colour
 * (as a monochrome brush does); 24- and 32-bit patterns hold blue, green, red.
 */
public final class WmfCreatePatternBrush extends AbstractRecord {
    private byte[] body;

    @Override
    public void parse(byte[] data, int offset, int sizeInWords) throws RenderException, IOException {
        // Keeps at most sizeInWords bytes, cut to what remains after offset and never negative;
        // byteSize and readFrom return exactly these bytes.
        int length = Math.max(0, Math.min(sizeInWords, data.length - offset));
        body = new byte[length];
        System.arraycopy(data, offset, body, 0, length);
    }

    @Override
    public int getRecordType() {
        return 0x01F9;
    }

    @Override
    public int byteSize() {
        return body.length;
    }

    @Override
    public int readFrom(byte[] outputBuffer, int offset) {
        System.arraycopy(body, 0, outputBuffer, offset, body.length);
        return offset + body.length;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        // Width, height and bytes a row are the 16-bit values at bytes 2, 4 and 6, width and
        // height raised to at least 1; the bit count is the byte at 9.
        int width = Math.max(1, ByteUtil.readShort(body, 2));
        int height = Math.max(1, ByteUtil.readShort(body, 4));
        int rowBytes = ByteUtil.readShort(body, 6);
        int bitsPixel = body[9] & 0xFF;
        // The pixels start after the 10-byte Bitmap16 header and the 18 reserved bytes, at byte
        // 28.
        int bits = 10 + 18;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int row = bits + y * rowBytes;
                int rgb;
                if (bitsPixel == 1) {
                    // Bits are read from the top: with rowBytes 2, pixel (10, 1) is in byte 28 + 2
                    // + 1 = 31 under mask 0x80 >> 2 = 0x20; set bits are white, clear bits and
                    // missing bytes black.
                    int index = row + x / 8;
                    boolean set = index < body.length && (body[index] & (0x80 >> (x % 8))) != 0;
                    rgb = set ? 0xFFFFFF : 0;
                } else {
                    int bytes = bitsPixel / 8;
                    // Each pixel takes bitsPixel / 8 bytes, run blue, green, red, so 0x10, 0x20,
                    // 0x30 give 0x302010; a pixel whose three bytes pass the end is black.
                    int index = row + x * bytes;
                    rgb = index + 2 < body.length
                            ? ((body[index + 2] & 0xFF) << 16) | ((body[index + 1] & 0xFF) << 8) | (body[index] & 0xFF)
                            : 0;
                }
                image.setRGB(x, y, rgb);
            }
        }
        // A 1-bit pattern becomes a MonochromeBrush, any other bit count a TextureBrush.
        renderer.addObject(bitsPixel == 1 ? new MonochromeBrush(image) : new TextureBrush(image));
        super.playOn(renderer, metafile, flags);
    }
}
