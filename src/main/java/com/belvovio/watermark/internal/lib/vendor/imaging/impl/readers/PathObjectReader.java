package com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusPath;

/**
 * Reads a path object (MS-EMFPLUS 2.2.1.6 EmfPlusPath): the version, the point count, the flags,
 * the points (relative with the R flag, 16-bit with the C flag, else floats), the point types
 * (run-length encoded with the RLE flag, 2.2.2.31) and the padding to a 4-byte boundary.
 */
public final class PathObjectReader {
    private static final int RELATIVE = 0x0800;
    private static final int RLE = 0x1000;
    private static final int COMPRESSED = 0x4000;

    private PathObjectReader() {
    }

    public static EmfPlusPath read(AppearanceContext reader) {
        long start = reader.getStream().getPosition();
        EmfPlusPath path = new EmfPlusPath();
        path.setVersion(reader.readInt32());
        int count = reader.readInt32();
        path.setPathPointFlags(reader.readInt32());
        int flags = path.getPathPointFlags();
        PointF[] points;
        if ((flags & RELATIVE) != 0) {
            points = RelativePointReader.readRelativePoints(count, reader);
        } else {
            points = new PointF[count];
            for (int i = 0; i < count; i++) {
                points[i] = (flags & COMPRESSED) != 0
                        ? new PointF(reader.readInt16(), reader.readInt16())
                        : new PointF(reader.readFloat(), reader.readFloat());
            }
        }
        path.setPoints(points);
        byte[] types = new byte[count];
        if ((flags & RLE) != 0) {
            int filled = 0;
            while (filled < count) {
                int run = reader.readByte();
                byte type = reader.readByte();
                // Bit 7 marks points on a Bezier curve (type 3); the low 6 bits are the run count.
                int length = run & 0x3F;
                for (int i = 0; i < length && filled < count; i++) {
                    types[filled++] = (byte) ((run & 0x80) != 0 ? (type & 0xF0) | 0x03 : type);
                }
                if (length == 0) {
                    break;
                }
            }
        } else {
            for (int i = 0; i < count; i++) {
                types[i] = reader.readByte();
            }
        }
        path.setPointTypes(types);
        int read = (int) (reader.getStream().getPosition() - start);
        if (read % 4 != 0) {
            reader.readBytes(4 - read % 4);
        }
        return path;
    }
}
