/*
 * Decodes one EMF+ brush from the stream into an EmfPlusBrush, and the brush type read second
 * decides which fields follow. The size given at construction bounds the object: remaining() turns
 * it into the bytes still unread, which the texture image and the trailing optional data consume.
 * Pen reading builds this reader with a size of 0, so there nothing past the fixed fields is read.
 */
package com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.RectangleF;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusBrush;

/**
 * Reads a brush object (MS-EMFPLUS 2.2.1.1 EmfPlusBrush) of the given size: the version, the
 * type and the brush data of that type. The optional data of the gradients (boundary, transform,
 * blend) is kept as it stands, to the end of the object; a size of 0 or less reads no data past
 * the fixed fields.
 */
public class BrushObjectReader {
    /**
     * Brush type values matched in read; any other type falls to the default branch, which keeps
     * the rest of the object as optional data.
     */
    private static final int SOLID = 0;
    private static final int HATCH = 1;
    private static final int TEXTURE = 2;
    private static final int PATH_GRADIENT = 3;
    private static final int LINEAR_GRADIENT = 4;
    /** BrushDataFlags (2.1.2.1): BrushDataTransform. */
    private static final int TRANSFORM = 0x00000002;

    /**
     * Bytes of the whole object, counted from its version field.
     */
    private final int size;

    public BrushObjectReader(int size) {
        this.size = size;
    }

    public EmfPlusBrush read(AppearanceContext reader) {
        // The start position lets remaining() measure how much the fields already read have
        // consumed.
        long start = reader.getStream().getPosition();
        EmfPlusBrush brush = new EmfPlusBrush();
        brush.setVersion(reader.readInt32());
        brush.setBrushType(reader.readInt32());
        switch (brush.getBrushType()) {
            case SOLID:
                brush.setSolidColor(reader.readInt32());
                break;
            case HATCH:
                brush.setHatchStyle(reader.readInt32());
                brush.setForeColor(reader.readInt32());
                brush.setBackColor(reader.readInt32());
                break;
            case TEXTURE:
                brush.setBrushDataFlags(reader.readInt32());
                brush.setWrapMode(reader.readInt32());
                if ((brush.getBrushDataFlags() & TRANSFORM) != 0) {
                    brush.setTransform(MatrixReader.readMatrix(reader));
                }
                // The image takes every byte left: with size 100 and a transform, 40 bytes are
                // read before it (version, type, flags, wrap and six floats), so the image reader
                // gets 60.
                brush.setImage(new ImageObjectReader(remaining(reader, start)).read(reader));
                break;
            case PATH_GRADIENT:
                brush.setBrushDataFlags(reader.readInt32());
                brush.setWrapMode(reader.readInt32());
                brush.setCenterColor(reader.readInt32());
                brush.setCenterPoint(new PointF(reader.readFloat(), reader.readFloat()));
                // A count of 0 gives an empty array and reads no colours.
                int[] colors = new int[reader.readInt32()];
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = reader.readInt32();
                }
                brush.setSurroundingColors(colors);
                brush.setOptionalData(reader.readBytes(remaining(reader, start)));
                break;
            case LINEAR_GRADIENT:
                brush.setBrushDataFlags(reader.readInt32());
                brush.setWrapMode(reader.readInt32());
                brush.setRect(new RectangleF(reader.readFloat(), reader.readFloat(), reader.readFloat(), reader.readFloat()));
                brush.setStartColor(reader.readInt32());
                brush.setEndColor(reader.readInt32());
                // Reserved1 and Reserved2.
                reader.readInt32();
                reader.readInt32();
                // Twelve 4-byte fields, 48 bytes, precede this point, so with size 60 the last 12
                // bytes are kept as optional data.
                brush.setOptionalData(reader.readBytes(remaining(reader, start)));
                break;
            default:
                brush.setOptionalData(reader.readBytes(remaining(reader, start)));
                break;
        }
        return brush;
    }

    private int remaining(AppearanceContext reader, long start) {
        // Clamped at 0, so a size smaller than what was already read, or the size 0 a pen gives,
        // reads no bytes.
        return Math.max(0, size - (int) (reader.getStream().getPosition() - start));
    }
}
