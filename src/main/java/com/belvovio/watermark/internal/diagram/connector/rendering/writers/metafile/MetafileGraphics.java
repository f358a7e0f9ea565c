/*
 * Builds the record stream of an enhanced metafile body in memory, with every integer written
 * little-endian. Each fill or stroke first records the current world transform, then creates a
 * brush or pen, selects it, records the shape between begin-path and end-path records, fills or
 * strokes it, and deletes the object. Every record passes through append, which counts it. The
 * recorder reads the bytes, the record count and the handle count to build the header.
 */
package com.belvovio.watermark.internal.diagram.connector.rendering.writers.metafile;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

/**
 * What is drawn into an enhanced metafile (MS-EMF records): paths filled and outlined in colours,
 * under a world transform, and bitmaps. Coordinates are recorded at 1024 logical units a unit (the
 * world transform scales them back), so that fractions of a unit and thin pens keep their size.
 */
public final class MetafileGraphics {
    /**
     * For example, a coordinate of 0.5 is recorded as 512.
     */
    private static final int SCALE = 1024;
    private final ByteArrayOutputStream records = new ByteArrayOutputStream();
    private int recordCount;
    /**
     * Starts as the identity; the drawing calls copy it into a record but never change it.
     */
    private AffineTransform transform = new AffineTransform();

    /**
     * Package-private, so contexts are made inside this package, for example by
     * MetafileRecorder.createContext, which records its settings first.
     */
    MetafileGraphics() {
    }

    int getRecordCount() {
        return recordCount;
    }

    /** The object handles the records use at once (a brush and a pen). */
    int getHandleCount() {
        // fill always uses handle 1 and stroke always uses handle 2, and each deletes its handle
        // before returning.
        return 2;
    }

    byte[] toByteArray() {
        return records.toByteArray();
    }

    /** The world transform (what is drawn next is drawn under it). */
    public AffineTransform getTransform() {
        // Returns a copy, so changing the result does not change what is drawn next.
        return new AffineTransform(transform);
    }

    public void setTransform(AffineTransform value) {
        // Takes a copy, so later changes to the caller's object have no effect here.
        transform = new AffineTransform(value);
    }

    /** Fills the shape in the colour (ARGB; a transparent colour draws nothing), by the rule. */
    public void fill(Shape shape, int argb, boolean nonZero) {
        // Zero alpha, for example 0x00FF0000, returns before any record is written, including the
        // transform.
        if ((argb >>> 24) == 0) {
            return;
        }
        // The transform is written again before every drawing, so each drawing carries the world
        // transform in force when it was made.
        writeTransform();
        // Writes 2 for the nonzero rule and 1 for even-odd.
        record(19, nonZero ? 2 : 1);
        createBrush(argb);
        select(1);
        // Handles with the top bit set are not created by this class; selecting one here stands in
        // for the pen while filling.
        select(0x80000008);
        writePath(shape);
        bounded(62);
        // A top-bit handle is selected in place of brush 1 before the brush is deleted, so the
        // brush is no longer in use when deleted and handle 1 is free for the next fill.
        select(0x80000005);
        delete(1);
    }

    /** Outlines the shape with a pen of the width and dashes (in pen widths) in the colour. */
    public void stroke(Shape shape, float width, float[] dashes, int argb) {
        if ((argb >>> 24) == 0) {
            return;
        }
        writeTransform();
        createPen(width, dashes, argb);
        select(2);
        select(0x80000005);
        writePath(shape);
        bounded(64);
        select(0x80000008);
        // The pen is swapped out for a top-bit handle before it is deleted, in the same way as in
        // fill.
        delete(2);
    }

    /** Draws the bitmap stretched over the rectangle (EMR_STRETCHDIBITS, 32 bits a pixel). */
    public void drawImage(BufferedImage image, float x, float y, float width, float height) {
        writeTransform();
        int w = image.getWidth();
        int h = image.getHeight();
        // For example, a 2×3 picture has 24 bytes of pixels, so size = 80 + 40 + 24 = 144.
        int bits = w * h * 4;
        int size = 80 + 40 + bits;
        ByteArrayOutputStream r = new ByteArrayOutputStream(size);
        putInt(r, 81);
        putInt(r, size);
        // x=1.5 and width=2 give x1=1536 and x2=3584.
        int x1 = Math.round(x * SCALE);
        int y1 = Math.round(y * SCALE);
        int x2 = Math.round((x + width) * SCALE);
        int y2 = Math.round((y + height) * SCALE);
        putInt(r, x1);
        putInt(r, y1);
        putInt(r, x2);
        putInt(r, y2);
        putInt(r, x1);
        putInt(r, y1);
        putInt(r, 0);
        putInt(r, 0);
        putInt(r, w);
        putInt(r, h);
        // The 40-byte bitmap header sits at offset 80 and the pixels at offset 120, directly after
        // the fixed fields.
        putInt(r, 80);
        putInt(r, 40);
        putInt(r, 120);
        putInt(r, bits);
        putInt(r, 0);
        putInt(r, 0x00CC0020);
        putInt(r, x2 - x1);
        putInt(r, y2 - y1);
        // This is the bitmap header: its size, width, a positive height, one plane (two bytes) and
        // 32 bits a pixel (two bytes), then no compression.
        putInt(r, 40);
        putInt(r, w);
        putInt(r, h);
        r.write(1);
        r.write(0);
        r.write(32);
        r.write(0);
        putInt(r, 0);
        putInt(r, bits);
        putInt(r, 0);
        putInt(r, 0);
        putInt(r, 0);
        putInt(r, 0);
        // Rows are written bottom first, which is the order a positive height calls for; each ARGB
        // int is written little-endian, giving the bytes blue, green, red, alpha.
        for (int row = h - 1; row >= 0; row--) {
            for (int col = 0; col < w; col++) {
                putInt(r, image.getRGB(col, row));
            }
        }
        append(r);
    }

    /**
     * A 12-byte record of type, size and one value, used for settings, selects and deletes.
     */
    void record(int type, int value) {
        ByteArrayOutputStream r = new ByteArrayOutputStream(12);
        putInt(r, type);
        putInt(r, 12);
        putInt(r, value);
        append(r);
    }

    private void writeTransform() {
        AffineTransform t = new AffineTransform(transform);
        // Scaling after the copy shrinks only the linear part, undoing SCALE without changing the
        // translation; the identity becomes a scale of 1/1024.
        t.scale(1.0 / SCALE, 1.0 / SCALE);
        ByteArrayOutputStream r = new ByteArrayOutputStream(32);
        putInt(r, 35);
        putInt(r, 32);
        // Written in M11, M12, M21, M22, Dx, Dy order.
        putFloat(r, (float) t.getScaleX());
        putFloat(r, (float) t.getShearY());
        putFloat(r, (float) t.getShearX());
        putFloat(r, (float) t.getScaleY());
        putFloat(r, (float) t.getTranslateX());
        putFloat(r, (float) t.getTranslateY());
        append(r);
    }

    private void createBrush(int argb) {
        ByteArrayOutputStream r = new ByteArrayOutputStream(24);
        putInt(r, 39);
        putInt(r, 24);
        // The brush takes handle 1, which fill selects next.
        putInt(r, 1);
        putInt(r, 0);
        putInt(r, colorRef(argb));
        putInt(r, 0);
        append(r);
    }

    private void createPen(float width, float[] dashes, int argb) {
        // The record grows by 4 bytes for each dash: three dashes give 52 + 12 = 64.
        int count = dashes == null ? 0 : dashes.length;
        int size = 52 + 4 * count;
        ByteArrayOutputStream r = new ByteArrayOutputStream(size);
        putInt(r, 95);
        putInt(r, size);
        putInt(r, 2);
        putInt(r, size);
        putInt(r, 0);
        putInt(r, size);
        putInt(r, 0);
        // PS_GEOMETRIC, flat caps, mitred joins; a user style where there are dashes.
        putInt(r, 0x00010000 | 0x00000200 | 0x00002000 | (count > 0 ? 7 : 0));
        // A width that rounds to 0 after scaling, such as 0.0001, is raised to 1.
        int penWidth = Math.max(1, Math.round(width * SCALE));
        putInt(r, penWidth);
        putInt(r, 0);
        putInt(r, colorRef(argb));
        putInt(r, 0);
        putInt(r, count);
        for (int i = 0; i < count; i++) {
            // Dashes are given in pen widths and turned into scaled units: dash 3 at width 0.25
            // gives 3 × 256 = 768, with a minimum of 1.
            putInt(r, Math.max(1, Math.round(dashes[i] * penWidth)));
        }
        append(r);
    }

    private void select(int handle) {
        record(37, handle);
    }

    private void delete(int handle) {
        record(40, handle);
    }

    private void bounded(int type) {
        ByteArrayOutputStream r = new ByteArrayOutputStream(24);
        putInt(r, type);
        putInt(r, 24);
        putInt(r, 0);
        putInt(r, 0);
        putInt(r, -1);
        putInt(r, -1);
        append(r);
    }

    private void writePath(Shape shape) {
        simple(59);
        float[] c = new float[6];
        // The last point is tracked because converting a quadratic segment needs the point it
        // starts from.
        float lastX = 0;
        float lastY = 0;
        for (PathIterator i = shape.getPathIterator(null); !i.isDone(); i.next()) {
            switch (i.currentSegment(c)) {
                case PathIterator.SEG_MOVETO:
                    point(27, c[0], c[1]);
                    lastX = c[0];
                    lastY = c[1];
                    break;
                case PathIterator.SEG_LINETO:
                    point(54, c[0], c[1]);
                    lastX = c[0];
                    lastY = c[1];
                    break;
                case PathIterator.SEG_QUADTO:
                    // A quadratic segment as the cubic of the same curve.
                    bezier(new float[] {lastX + 2f / 3f * (c[0] - lastX), lastY + 2f / 3f * (c[1] - lastY),
                            c[2] + 2f / 3f * (c[0] - c[2]), c[3] + 2f / 3f * (c[1] - c[3]), c[2], c[3]});
                    lastX = c[2];
                    lastY = c[3];
                    break;
                case PathIterator.SEG_CUBICTO:
                    bezier(c);
                    lastX = c[4];
                    lastY = c[5];
                    break;
                default:
                    simple(61);
                    break;
            }
        }
        simple(60);
    }

    private void bezier(float[] c) {
        // The record is 52 bytes: an 8-byte header, a 16-byte bounds rectangle, the point count 3,
        // then three scaled points.
        ByteArrayOutputStream r = new ByteArrayOutputStream(52);
        putInt(r, 85);
        putInt(r, 52);
        putInt(r, 0);
        putInt(r, 0);
        putInt(r, -1);
        putInt(r, -1);
        putInt(r, 3);
        for (int i = 0; i < 6; i++) {
            putInt(r, Math.round(c[i] * SCALE));
        }
        append(r);
    }

    private void point(int type, float x, float y) {
        ByteArrayOutputStream r = new ByteArrayOutputStream(16);
        putInt(r, type);
        putInt(r, 16);
        putInt(r, Math.round(x * SCALE));
        putInt(r, Math.round(y * SCALE));
        append(r);
    }

    private void simple(int type) {
        ByteArrayOutputStream r = new ByteArrayOutputStream(8);
        putInt(r, type);
        putInt(r, 8);
        append(r);
    }

    private void append(ByteArrayOutputStream r) {
        byte[] bytes = r.toByteArray();
        // Every record goes through this method, so recordCount always matches the records held.
        records.write(bytes, 0, bytes.length);
        recordCount++;
    }

    /** An ARGB colour as a COLORREF (0x00BBGGRR). */
    private static int colorRef(int argb) {
        // Swaps red and blue and drops alpha: 0xFF112233 becomes 0x00332211.
        return ((argb & 0xFF) << 16) | (argb & 0xFF00) | ((argb >> 16) & 0xFF);
    }

    static void putInt(ByteArrayOutputStream out, int value) {
        // Writes the lowest byte first: 81 becomes the bytes 51 00 00 00.
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
        out.write((value >> 16) & 0xFF);
        out.write((value >> 24) & 0xFF);
    }

    private static void putFloat(ByteArrayOutputStream out, float value) {
        // The float's IEEE 754 bit pattern is written as a little-endian int.
        putInt(out, Float.floatToIntBits(value));
    }
}
