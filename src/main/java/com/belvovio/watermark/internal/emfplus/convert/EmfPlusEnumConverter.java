/*
 * Static helpers that turn raw EMF+ record values into drawing types: ARGB ints into Color2
 * values, transform styles into a Matrix, font and settings records into TextFont and DrawOptions,
 * and string-format records into a StringFormat. The brush, pen and region converters call them.
 * The last four public methods add no logic. They delegate to convertFont, convertFontSettings,
 * convertImageAdjustment and toColor.
 */
package com.belvovio.watermark.internal.emfplus.convert;

import com.belvovio.watermark.internal.c.a.s.internal.drawing.Color2;
import com.belvovio.watermark.internal.drawing.IntPoint;
import com.belvovio.watermark.internal.drawing.StringFormat;
import com.belvovio.watermark.internal.drawing.TextFont;
import com.belvovio.watermark.internal.c.a.s.internal.gradient.Matrix;
import com.belvovio.watermark.internal.imageio.DrawOptions;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;
import com.belvovio.watermark.internal.c.a.s.internal.layout.Cell;
import com.belvovio.watermark.internal.c.a.s.internal.layout.LabeledEntry;
import com.belvovio.watermark.internal.c.a.s.internal.layout.ModeHeader;
import com.belvovio.watermark.internal.c.a.s.internal.layout.StyleRecord;

public class EmfPlusEnumConverter {

    public static Color2 toColor(int value) {
        return Color2.fromArgb(value);
    }

    public static Color2[] toColors(int[] values) {
        // The result has the same length and order as the input, each int converted by toColor.
        Color2[] colors = new Color2[values.length];
        for (int i = 0; i < values.length; i++) {
            colors[i] = EmfPlusEnumConverter.toColor(values[i]);
        }
        return colors;
    }

    /**
     * Copies the six style values into the Matrix in the order M11, M12, M21, M22, offsetX,
     * offsetY. The transforms of brushes, pens and textures all pass through here.
     */
    public static Matrix convertImageAdjustment(Style transform) {
        Matrix result = new Matrix(transform.getM11(), transform.getM12(), transform.getM21(),
                transform.getM22(), transform.getOffsetX(), transform.getOffsetY());

        return result;
    }

    public static TextFont convertFont(LabeledEntry fontData, boolean vertical) {
        // Family name, em size, style and unit come from the record. The byte 1 is fixed, and the
        // vertical flag comes from the caller.
        return new TextFont(fontData.getFamilyName(), fontData.getEmSize(), fontData.getStyle(), fontData.getUnit(), (byte) 1, vertical);
    }

    public static DrawOptions convertFontSettings(ModeHeader fontSettings) {
        DrawOptions font = new DrawOptions();
        // getMode is passed as given and is also tested against 4 to give the boolean argument.
        // The fill colour comes from getDepth through Color2.fromArgb.
        font.setFill(fontSettings.getMode(), Color2.fromArgb(fontSettings.getDepth()), (fontSettings.getMode() == 4));
        return font;
    }

    /**
     * getBrush must be non-null, since it is dereferenced for both tab stops and ranges.
     */
    public static StringFormat convertTextSettings(StyleRecord data) {
        StringFormat stringFormat = new StringFormat();
        stringFormat.setMargins(data.getFlags(), data.getWidth());
        // Tab stops are set together with the scale only when present, so the format otherwise
        // keeps whatever its constructor set.
        if (data.getBrush().getTabStops() != null) {
            stringFormat.setTabStops(data.getScale(), data.getBrush().getTabStops());
        }
        stringFormat.setAlignment(data.getHeight());
        stringFormat.setHotkeyPrefix(data.getLeft());
        stringFormat.setRanges(convertCharacterRanges(data.getBrush().getRanges()));
        stringFormat.setTrimming(data.getRight());
        // The timestamp is cast to int before it is used as the format flags.
        stringFormat.setFormatFlags((int) data.getTimestamp());
        stringFormat.setDigitSubstitution(data.getMargin());
        return stringFormat;
    }

    /**
     * A null array gives a zero-length result, so setRanges never receives null. Each cell's row
     * and column become one IntPoint, so two cells give two points.
     */
    private static IntPoint[] convertCharacterRanges(Cell[] values) {
        if (values == null) {
            return new IntPoint[0];
        }

        IntPoint[] ranges = new IntPoint[values.length];
        for (int i = 0; i < values.length; i++) {
            ranges[i] = new IntPoint(values[i].getRow(), values[i].getColumn());
        }
        return ranges;
    }
    /**
     * The text font of an EMF+ font object (MS-EMFPLUS 2.2.1.3 EmfPlusFont).
     */
    public static TextFont convertStringFormat(LabeledEntry fontData, boolean vertical) {
        return convertFont(fontData, vertical);
    }

    /**
     * The draw options of an EMF+ image attributes object (MS-EMFPLUS 2.2.1.5).
     */
    public static DrawOptions convertDrawOptions(ModeHeader imageAttributes) {
        return convertFontSettings(imageAttributes);
    }

    public static Matrix convertMatrix(Style transform) {
        return convertImageAdjustment(transform);
    }

    /**
     * An ARGB colour value of a record (MS-EMFPLUS 2.2.2.8 EmfPlusARGB).
     */
    public static Color2 toEnumValue(int value) {
        return toColor(value);
    }
}
