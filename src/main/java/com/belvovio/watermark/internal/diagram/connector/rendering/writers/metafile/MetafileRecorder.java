package com.belvovio.watermark.internal.diagram.connector.rendering.writers.metafile;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Records an enhanced metafile (MS-EMF): the header of its bounds in device pixels and its frame in
 * hundredths of a millimetre (from the reference device's size in pixels and in millimetres), the
 * device context settings given (map mode, ROP2 draw mode, background mode, stretch mode), what is
 * drawn through its context, and the end record.
 */
public final class MetafileRecorder {
    private final Rectangle bounds;
    private final Dimension devicePixels;
    private final Dimension deviceMillimeters;
    private int bitsPerPixel = 24;
    private int mapMode = 1;
    private int drawMode = 13;
    private int backgroundMode = 2;
    private int stretchMode = 3;
    private MetafileGraphics context;

    /**
     * @param bounds the picture's bounds in device pixels
     * @param devicePixels the reference device's size in pixels
     * @param deviceMillimeters the reference device's size in millimetres
     */
    public MetafileRecorder(Rectangle bounds, Dimension devicePixels, Dimension deviceMillimeters) {
        this.bounds = new Rectangle(bounds);
        this.devicePixels = new Dimension(devicePixels);
        this.deviceMillimeters = new Dimension(deviceMillimeters);
    }

    /** The colour depth of the pictures drawn (kept; the records give each bitmap its own). */
    public void setBitsPerPixel(int value) {
        bitsPerPixel = value;
    }

    /** EMR_SETMAPMODE (1 MM_TEXT). */
    public void setMapMode(int value) {
        mapMode = value;
    }

    /** EMR_SETROP2 (13 R2_COPYPEN). */
    public void setDrawMode(int value) {
        drawMode = value;
    }

    /** EMR_SETBKMODE (1 TRANSPARENT, 2 OPAQUE). */
    public void setBackgroundMode(int value) {
        backgroundMode = value;
    }

    /** EMR_SETSTRETCHBLTMODE (3 COLORONCOLOR). */
    public void setStretchMode(int value) {
        stretchMode = value;
    }

    /** The context the picture is drawn through, its settings recorded first. */
    public MetafileGraphics createContext() {
        context = new MetafileGraphics();
        context.record(17, mapMode);
        context.record(20, drawMode);
        context.record(18, backgroundMode);
        context.record(21, stretchMode);
        return context;
    }

    /** Writes the metafile: header, what was recorded, end of file. */
    public void save(OutputStream output) throws IOException {
        byte[] body = context == null ? new byte[0] : context.toByteArray();
        int records = (context == null ? 0 : context.getRecordCount()) + 2;
        int handles = (context == null ? 0 : context.getHandleCount()) + 1;
        int headerSize = 108;
        int eofSize = 20;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MetafileGraphics.putInt(out, 1);
        MetafileGraphics.putInt(out, headerSize);
        MetafileGraphics.putInt(out, bounds.x);
        MetafileGraphics.putInt(out, bounds.y);
        MetafileGraphics.putInt(out, bounds.x + bounds.width - 1);
        MetafileGraphics.putInt(out, bounds.y + bounds.height - 1);
        double xFrame = deviceMillimeters.width * 100.0 / Math.max(1, devicePixels.width);
        double yFrame = deviceMillimeters.height * 100.0 / Math.max(1, devicePixels.height);
        MetafileGraphics.putInt(out, (int) Math.round(bounds.x * xFrame));
        MetafileGraphics.putInt(out, (int) Math.round(bounds.y * yFrame));
        MetafileGraphics.putInt(out, (int) Math.round((bounds.x + bounds.width) * xFrame));
        MetafileGraphics.putInt(out, (int) Math.round((bounds.y + bounds.height) * yFrame));
        MetafileGraphics.putInt(out, 0x464D4520);
        MetafileGraphics.putInt(out, 0x00010000);
        MetafileGraphics.putInt(out, headerSize + body.length + eofSize);
        MetafileGraphics.putInt(out, records);
        out.write(handles & 0xFF);
        out.write((handles >> 8) & 0xFF);
        out.write(0);
        out.write(0);
        MetafileGraphics.putInt(out, 0);
        MetafileGraphics.putInt(out, 0);
        MetafileGraphics.putInt(out, 0);
        MetafileGraphics.putInt(out, devicePixels.width);
        MetafileGraphics.putInt(out, devicePixels.height);
        MetafileGraphics.putInt(out, deviceMillimeters.width);
        MetafileGraphics.putInt(out, deviceMillimeters.height);
        MetafileGraphics.putInt(out, 0);
        MetafileGraphics.putInt(out, 0);
        MetafileGraphics.putInt(out, 0);
        MetafileGraphics.putInt(out, deviceMillimeters.width * 1000);
        MetafileGraphics.putInt(out, deviceMillimeters.height * 1000);
        out.write(body);
        MetafileGraphics.putInt(out, 14);
        MetafileGraphics.putInt(out, eofSize);
        MetafileGraphics.putInt(out, 0);
        MetafileGraphics.putInt(out, 16);
        MetafileGraphics.putInt(out, eofSize);
        out.writeTo(output);
        output.flush();
    }
}
