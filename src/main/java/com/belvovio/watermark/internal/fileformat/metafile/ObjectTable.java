package com.belvovio.watermark.internal.fileformat.metafile;

import com.belvovio.watermark.internal.thirdparty.drawing.graphics.fileformats.metafile.MetafileRecorder;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * An EMF picture being made (MS-EMF): its bounds in device pixels, its resolution, and the records
 * drawn into it after the header. save writes EMR_HEADER (2.3.4.2), the records and EMR_EOF
 * (2.3.4.1).
 */
public class ObjectTable extends com.belvovio.watermark.internal.drawing.graphics.Image2 {
    private final Rectangle bounds;
    private final Dimension size;
    private final float dpiX;
    private final float dpiY;
    private final ByteArrayOutputStream records = new ByteArrayOutputStream();
    private int recordCount;

    ObjectTable(Rectangle bounds, Dimension size, float dpiX, float dpiY) {
        this.bounds = bounds;
        this.size = size;
        this.dpiX = dpiX > 0 ? dpiX : 96;
        this.dpiY = dpiY > 0 ? dpiY : 96;
    }

    /**
     * A recorder drawing into a new picture of the bounds (device pixels) at the resolution; the
     * size is that of the image drawn.
     */
    public static MetafileRecorder createRecorder(Rectangle bounds, Dimension size, float dpiX, float dpiY) {
        return new MetafileRecorder(new ObjectTable(bounds, size, dpiX, dpiY));
    }

    @Override
    public int getWidth() {
        return bounds.width;
    }

    @Override
    public int getHeight() {
        return bounds.height;
    }

    public Dimension getSize() {
        return size;
    }

    /** Appends a whole record (type, size and fields) after the header. */
    public void addRecord(byte[] record) {
        records.write(record, 0, record.length);
        recordCount++;
    }

    public void save(OutputStream stream) {
        final int headerSize = 108;
        final int eofSize = 20;
        byte[] body = records.toByteArray();
        int right = bounds.x + bounds.width - 1;
        int bottom = bounds.y + bounds.height - 1;
        ByteBuffer header = ByteBuffer.allocate(headerSize).order(ByteOrder.LITTLE_ENDIAN);
        header.putInt(1).putInt(headerSize);
        header.putInt(bounds.x).putInt(bounds.y).putInt(right).putInt(bottom);
        // The frame in 0.01 mm, inclusive.
        header.putInt(Math.round(bounds.x * 2540f / dpiX)).putInt(Math.round(bounds.y * 2540f / dpiY));
        header.putInt(Math.round((right + 1) * 2540f / dpiX) - 1).putInt(Math.round((bottom + 1) * 2540f / dpiY) - 1);
        header.putInt(0x464D4520).putInt(0x10000);
        header.putInt(headerSize + body.length + eofSize).putInt(recordCount + 2);
        header.putShort((short) 1).putShort((short) 0);
        header.putInt(0).putInt(0).putInt(0);
        // The reference device: 1000 mm by 1000 mm at the resolution, so its pixels over its
        // millimetres give the resolution back.
        header.putInt(Math.round(1000 * dpiX / 25.4f)).putInt(Math.round(1000 * dpiY / 25.4f));
        header.putInt(1000).putInt(1000);
        header.putInt(0).putInt(0).putInt(0);
        header.putInt(1000000).putInt(1000000);
        ByteBuffer eof = ByteBuffer.allocate(eofSize).order(ByteOrder.LITTLE_ENDIAN);
        eof.putInt(14).putInt(eofSize).putInt(0).putInt(16).putInt(eofSize);
        try {
            stream.write(header.array());
            stream.write(body);
            stream.write(eof.array());
            stream.flush();
        } catch (IOException e) {
            throw new com.belvovio.watermark.internal.exceptions.IoException(e.getMessage(), e);
        }
    }
}
