package com.belvovio.watermark.internal.shaded.graphics.metafile.internal.objects;

import com.belvovio.watermark.internal.bitmap.internal.codec.TextureBrush;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * META_DIBCREATEPATTERNBRUSH (MS-WMF 2.3.4.8): a brush that tiles a device-independent bitmap: the
 * brush style, the colour usage and the DIB (a BITMAPINFOHEADER, its colour table and the bits).
 * The DIB is decoded by javax.imageio behind a BITMAPFILEHEADER.
 */
public final class WmfDibCreatePatternBrush extends AbstractRecord {
    private short style;
    private short colorUsage;
    private byte[] dib;

    @Override
    public void parse(byte[] data, int offset, int sizeInWords) throws RenderException, IOException {
        style = ByteUtil.readShort(data, offset);
        colorUsage = ByteUtil.readShort(data, offset + 2);
        int length = Math.max(0, Math.min(sizeInWords - 4, data.length - offset - 4));
        dib = new byte[length];
        System.arraycopy(data, offset + 4, dib, 0, length);
    }

    @Override
    public int getRecordType() {
        return 0x0142;
    }

    @Override
    public int byteSize() {
        return 4 + dib.length;
    }

    @Override
    public int readFrom(byte[] outputBuffer, int offset) {
        ByteUtil.writeShort(outputBuffer, offset, style);
        ByteUtil.writeShort(outputBuffer, offset + 2, colorUsage);
        System.arraycopy(dib, 0, outputBuffer, offset + 4, dib.length);
        return offset + 4 + dib.length;
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile metafile, int flags) throws RenderException {
        renderer.addObject(new TextureBrush(decode(dib)));
        super.playOn(renderer, metafile, flags);
    }

    /**
     * Decodes a DIB: the colour table follows the header (three masks more for BI_BITFIELDS), and
     * holds biClrUsed entries, or 2 to the bit count when that is 0 and the bit count is at most 8.
     */
    static BufferedImage decode(byte[] dib) throws RenderException {
        int headerSize = ByteUtil.readInt(dib, 0);
        int bitCount = ByteUtil.readShort(dib, 14);
        int compression = ByteUtil.readInt(dib, 16);
        int colorsUsed = ByteUtil.readInt(dib, 32);
        int colors = colorsUsed != 0 ? colorsUsed : (bitCount <= 8 ? 1 << bitCount : 0);
        int tableSize = colors * 4 + (compression == 3 && headerSize == 40 ? 12 : 0);
        byte[] file = new byte[14 + dib.length];
        file[0] = 'B';
        file[1] = 'M';
        ByteUtil.writeInt(file, 2, file.length);
        ByteUtil.writeInt(file, 10, 14 + headerSize + tableSize);
        System.arraycopy(dib, 0, file, 14, dib.length);
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(file));
            if (image == null) {
                throw new RenderException("Unsupported pattern brush bitmap.");
            }
            return image;
        } catch (IOException e) {
            throw new RenderException("Error reading pattern brush bitmap.", e);
        }
    }
}
