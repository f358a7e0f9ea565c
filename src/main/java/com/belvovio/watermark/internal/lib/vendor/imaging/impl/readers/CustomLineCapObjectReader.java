/*
 * Decodes one EMF+ custom line cap into an EmfPlusCustomLineCap: a cap type of 0 selects the
 * default-cap layout and any other value the adjustable-arrow layout, and both layouts end with
 * the stroke settings and two hot spots. readSizedPath reads a path that carries its own byte
 * length, and region reading also uses it for path nodes.
 */
package com.belvovio.watermark.internal.lib.vendor.imaging.impl.readers;

import com.belvovio.watermark.internal.c.a.i.core.streams.AppearanceContext;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.PointF;
import com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusCustomLineCap;

/**
 * Reads a custom line cap (MS-EMFPLUS 2.2.1.2 EmfPlusCustomLineCap): the version and the type,
 * then a default cap (2.2.2.12, with its fill and line paths of 2.2.2.13 by flag) or an
 * adjustable arrow cap (2.2.2.13).
 */
public final class CustomLineCapObjectReader {
    /**
     * Cap type of the default layout; every other type is read as an adjustable arrow.
     */
    private static final int DEFAULT = 0;
    /** CustomLineCapDataFlags (2.1.2.2). */
    private static final int FILL_PATH = 0x00000001;
    private static final int LINE_PATH = 0x00000002;

    private CustomLineCapObjectReader() {
    }

    public static EmfPlusCustomLineCap read(AppearanceContext reader) {
        EmfPlusCustomLineCap cap = new EmfPlusCustomLineCap();
        cap.setVersion(reader.readInt32());
        cap.setCapType(reader.readInt32());
        if (cap.getCapType() == DEFAULT) {
            cap.setCustomLineCapDataFlags(reader.readInt32());
            cap.setBaseCap(reader.readInt32());
            cap.setBaseInset(reader.readFloat());
            cap.setStrokeStartCap(reader.readInt32());
            cap.setStrokeEndCap(reader.readInt32());
            cap.setStrokeJoin(reader.readInt32());
            cap.setStrokeMiterLimit(reader.readFloat());
            cap.setWidthScale(reader.readFloat());
            cap.setFillHotSpot(new PointF(reader.readFloat(), reader.readFloat()));
            cap.setStrokeHotSpot(new PointF(reader.readFloat(), reader.readFloat()));
            // The fill path comes before the line path in the stream, so the two checks keep this
            // order; with flags 3 both paths are read, fill first.
            if ((cap.getCustomLineCapDataFlags() & FILL_PATH) != 0) {
                cap.setFillPath(readSizedPath(reader));
            }
            if ((cap.getCustomLineCapDataFlags() & LINE_PATH) != 0) {
                cap.setLinePath(readSizedPath(reader));
            }
        } else {
            cap.setWidth(reader.readFloat());
            cap.setHeight(reader.readFloat());
            cap.setMiddleInset(reader.readFloat());
            // Any nonzero value counts as filled.
            cap.setFillState(reader.readInt32() != 0);
            cap.setStrokeStartCap(reader.readInt32());
            cap.setStrokeEndCap(reader.readInt32());
            cap.setStrokeJoin(reader.readInt32());
            cap.setStrokeMiterLimit(reader.readFloat());
            cap.setWidthScale(reader.readFloat());
            cap.setFillHotSpot(new PointF(reader.readFloat(), reader.readFloat()));
            cap.setStrokeHotSpot(new PointF(reader.readFloat(), reader.readFloat()));
        }
        return cap;
    }

    /** A path preceded by its length in bytes; the reading ends at that length. */
    static com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusPath readSizedPath(AppearanceContext reader) {
        int length = reader.readInt32();
        long start = reader.getStream().getPosition();
        com.belvovio.watermark.internal.fileformat.emf.emfplus.objects.EmfPlusPath path = PathObjectReader.read(reader);
        // The declared length decides where the stream ends up: with length 40 and 36 bytes read
        // by the path reader, 4 bytes are skipped; if the reader consumed more than the length,
        // nothing is skipped.
        int left = length - (int) (reader.getStream().getPosition() - start);
        if (left > 0) {
            reader.readBytes(left);
        }
        return path;
    }
}
