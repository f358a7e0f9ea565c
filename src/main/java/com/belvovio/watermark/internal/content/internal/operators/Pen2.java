/*
 * Holds a pen description read in one of three layouts and turns it into a Pen through
 * createStroke. Each reader sets style, width and colour; the extended layout can also pick a
 * hatch or bitmap brush. Each reader ends with clearIfDone, so a style of 5 in the low four bits
 * sets the kind to 0 and createStroke returns null. The renderer also uses instances as preset
 * brushes, through setBrush and setPenStyle.
 */
package com.belvovio.watermark.internal.content.internal.operators;

import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.ColorSpace2;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.HatchBrush;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Pen;
import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.TextureBrush;
import com.belvovio.watermark.internal.imageformat.ImageFormatDetector;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class Pen2 implements SaveStateful {
    /**
     * Low four bits are the dash type, bits 0xf00 the end cap and bits 0xf000 the join.
     */
    private int penStyle = 0;
    private float penWidth = 1;
    private ColorSpace2 penBrush = ColorSpace2.BLACK;
    private int handle;
    private int hatchStyle = 0;
    private byte[] bitmapData;
    /**
     * Used by createStroke: 0 gives null, 2 a hatch, 3 a bitmap texture, and any other value (1 by
     * default) a solid colour.
     */
    private int penKind = 1;

    public final void readPenFromStream(WmfReader reader) {
        penStyle = reader.readInt16();
        // maxShort keeps the width at 1 or more, so a width of 0 becomes 1.
        penWidth = MathUtils.maxShort(reader.readInt16(), (short) 1);
        reader.readInt16();
        penBrush = reader.readColor();
        clearIfDone();
    }

    public final void readPenFromReader(EmfReader reader) {
        handle = reader.readInt32();
        penStyle = reader.readInt32();
        penWidth = MathUtils.maxInt(reader.readInt32(), 1);
        reader.readInt32();
        penBrush = reader.readColor();
        clearIfDone();
    }

    public final void readPenExtended(EmfReader reader) {
        handle = reader.readInt32();
        reader.readInt32();
        int width = reader.readInt32();
        reader.readInt32();
        int height = reader.readInt32();
        penStyle = (int) reader.readUInt32();
        penWidth = MathUtils.maxInt(reader.readInt32(), 1);
        int brushStyle = (int) reader.readUInt32();
        // Brush styles 0 and 2 carry a colour; any other style skips one 32-bit value in its
        // place.
        if (brushStyle == 0 || brushStyle == 2) penBrush = reader.readColor();
        else reader.readInt32();
        hatchStyle = reader.readInt32();
        // Any style with bit 2 set becomes a hatch, style 2 included; style 6 passes this test but
        // is then set to 3 below.
        if ((brushStyle & 2) == 2) penKind = 2;
        reader.readIntArray();
        if (brushStyle == 6) {
            penKind = 3;
            reader.readInt32();
            // The width and height read at the start size the bitmap.
            bitmapData = ImageFormatDetector.createBitmapWithHeader(reader, width, height);
        }
        clearIfDone();
    }

    /**
     * param reaches only the hatch brush. Kind 0 returns null before any style checks. Otherwise
     * an unknown cap or join field throws after the Pen is built.
     */
    public final Pen createStroke(ColorSpace2 param) {
        Pen result = null;
        switch (penKind) {
            case 0:
                return result;
            case 2:
                result = new Pen(new HatchBrush(hatchStyle, penBrush, param), penWidth);
                break;
            case 3:
                result = new Pen(new TextureBrush(bitmapData, 0), penWidth);
                break;
            default:
                result = new Pen(penBrush, penWidth);
                break;
        }
        // Example: style 0x1201 gives dash value 1, cap field 0x200 and so cap 0, and join field
        // 0x1000 and so join 1.
        applyPenType(result, penStyle & 0xf);
        applyEndCap(result, penStyle & 0xf00);
        applyJoin(result, penStyle & 0xf000);
        return result;
    }

    private void clearIfDone() {
        if ((penStyle & 0xf) == 5) {
            penKind = 0;
        }
    }

    private static void applyPenType(Pen pen, int param) {
        // Values 0 to 4 pass through unchanged; 6 to 15 leave the Pen's dash style as constructed.
        switch (param) {
            case 0:
                pen.setDashStyleValue(0);
                break;
            case 1:
                pen.setDashStyleValue(1);
                break;
            case 2:
                pen.setDashStyleValue(2);
                break;
            case 3:
                pen.setDashStyleValue(3);
                break;
            case 4:
                pen.setDashStyleValue(4);
                break;
            default:
                break;
        }
    }

    private static void applyEndCap(Pen pen, int param) {
        int cap;
        // The start and end caps get the same value: 0 maps to 2, 256 to 1 and 512 to 0, and
        // anything else throws.
        switch (param) {
            case 0:
                cap = 2;
                break;
            case 256:
                cap = 1;
                break;
            case 512:
                cap = 0;
                break;
            default:
                throw new InvalidOperationException("Unknown pen end cap style.");
        }
        pen.setStartCap(cap);
        pen.setEndCap(cap);
    }

    private static void applyJoin(Pen pen, int param) {
        // 0 maps to 2, 4096 to 1 and 8192 to 0; anything else throws.
        switch (param) {
            case 0:
                pen.setLineJoin(2);
                break;
            case 4096:
                pen.setLineJoin(1);
                break;
            case 8192:
                pen.setLineJoin(0);
                break;
            default:
                throw new InvalidOperationException("Unknown pen join style.");
        }
    }

    @Override
    public final int getSize() {
        return 2;
    }

    @Override
    public final int getSaveCount() {
        // The handle read by the EmfReader layouts serves as the save count.
        return handle;
    }

    @Override
    public final void setSaveCount(int value) {
        handle = value;
    }

    public final void setPenStyle(int value) {
        penStyle = value;
        // Runs clearIfDone again, which addBrush relies on so that style 5 turns off a white
        // brush.
        clearIfDone();
    }

    public final void setBrush(ColorSpace2 value) {
        penBrush = value;
    }
}
