/*
 * Holds a record that copies part of a device-independent bitmap to the device. parse reads nine
 * 16-bit fields and then the bitmap that follows them, readFrom writes them back in the same
 * order, and playOn draws the source part of the bitmap into the target rectangle through the
 * renderer. The source and target rectangles share one width and height, so the copy is never
 * scaled.
 */
package com.belvovio.watermark.internal.c.a.s.internal.records.shape;

import com.belvovio.watermark.internal.bitmap.internal.codec.BmpImage;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.util.ByteUtil;

import java.awt.Rectangle;
import java.io.IOException;

/**
 * META_SETDIBTODEV (MS-WMF): the part of a device-independent bitmap at (xDib, yDib) of
 * the given width and height copied to (xDest, yDest) at the same size.
 */
public final class DibToDeviceRecord extends AbstractRecord {
    short colorUsage;
    short scanCount;
    short startScan;
    Rectangle source;
    Rectangle target;
    BmpImage body;

    @Override
    public void parse(byte[] data, int offset, int sizeInWords) throws RenderException, IOException {
        colorUsage = ByteUtil.readShort(data, offset);
        scanCount = ByteUtil.readShort(data, offset + 2);
        startScan = ByteUtil.readShort(data, offset + 4);
        short yDib = ByteUtil.readShort(data, offset + 6);
        short xDib = ByteUtil.readShort(data, offset + 8);
        short height = ByteUtil.readShort(data, offset + 10);
        short width = ByteUtil.readShort(data, offset + 12);
        short yDest = ByteUtil.readShort(data, offset + 14);
        short xDest = ByteUtil.readShort(data, offset + 16);
        // Both rectangles take the same width and height: a part 20 by 10 at (5, 0) drawn at (100,
        // 50) fills 100 to 120 across and 50 to 60 down.
        source = new Rectangle(xDib, yDib, width, height);
        target = new Rectangle(xDest, yDest, width, height);
        // The bitmap starts right after the 18 bytes of fixed fields.
        offset += 18;
        body = new BmpImage();
        body.loadHeaderFromData(data, offset, sizeInWords - offset, false);
    }

    @Override
    public int getRecordType() {
        return 0x0D33;
    }

    @Override
    public int byteSize() {
        // The fixed fields count 18 bytes, and the bitmap adds its own data length.
        return 18 + body.getDataLength();
    }

    @Override
    public int readFrom(byte[] buffer, int offset) {
        ByteUtil.writeShort(buffer, offset, colorUsage);
        ByteUtil.writeShort(buffer, offset + 2, scanCount);
        ByteUtil.writeShort(buffer, offset + 4, startScan);
        // The fields go out in the order parse read them, y before x and height before width; the
        // casts to short give back the values parse read, since those came from shorts.
        ByteUtil.writeShort(buffer, offset + 6, (short) source.y);
        ByteUtil.writeShort(buffer, offset + 8, (short) source.x);
        ByteUtil.writeShort(buffer, offset + 10, (short) source.height);
        ByteUtil.writeShort(buffer, offset + 12, (short) source.width);
        ByteUtil.writeShort(buffer, offset + 14, (short) target.y);
        ByteUtil.writeShort(buffer, offset + 16, (short) target.x);
        return body.writeDataTo(buffer, offset + 18);
    }

    @Override
    public void playOn(GraphicsStateRenderer renderer, Metafile filter, int metafileWidth) throws RenderException {
        // SRCCOPY of the bitmap's part.
        renderer.drawRasterOperation(0x00CC0020, body.getImage(), target, source);
        super.playOn(renderer, filter, metafileWidth);
    }
}
