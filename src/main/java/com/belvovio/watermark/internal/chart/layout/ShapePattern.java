package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.path.AttributeEntry;
import com.belvovio.watermark.internal.lookup.Collections.Dictionary;

/**
 * A table of shape properties (MS-ODRAW 2.2.9, OfficeArtFOPTE) as the shape checksum decoder
 * reads it: the property ids (the low 16 bits of a key) in ascending order, each with its value.
 * A boolean property set (an id ending in 0x3F) holds in the upper 16 bits of its value the bits
 * that are given and in the lower ones their values, as MS-ODRAW stores it. The decoder keeps one
 * table of the properties a shape has and, for each shape type, one of the default values, so that
 * a property equal to its default takes no part in the checksum.
 */
final class ShapePattern {
    /** The highest shape type (MS-ODRAW 2.4.24, MSOSPT: msosptTextBox). */
    private static final int LAST_SHAPE_TYPE = 0xCA;

    /**
     * The default values of the properties, from MS-ODRAW 2.3 (id, value); the adjust values,
     * whose defaults depend on the shape type, have none here. The boolean property
     * sets give all their defined bits: fill (0x01BF: fillShape, fHitTestFill, fFilled), line
     * (0x01FF: fHitTestLine, fLine, fInsetPenOK), protection (0x007F) and shadow (0x023F) none.
     */
    private static final long[][] DEFAULTS = {
            {0x0004, 0}, // rotation
            {0x007F, 0x03FF0000L}, // protection booleans
            {0x0080, 0}, // lTxid
            {0x0081, 91440}, // dxTextLeft
            {0x0082, 45720}, // dyTextTop
            {0x0083, 91440}, // dxTextRight
            {0x0084, 45720}, // dyTextBottom
            {0x0085, 0}, // WrapText: square
            {0x0087, 0}, // anchorText: top
            {0x0088, 0}, // txflTextFlow: horizontal
            {0x0089, 0}, // cdirFont
            {0x008A, 0}, // hspNext
            {0x008B, 0}, // txdir
            {0x0140, 0}, // geoLeft
            {0x0141, 0}, // geoTop
            {0x0142, 21600}, // geoRight
            {0x0143, 21600}, // geoBottom
            {0x0144, 1}, // shapePath: closed lines
            {0x0180, 0}, // fillType: solid
            {0x0181, 0x00FFFFFFL}, // fillColor: white
            {0x0182, 0x00010000L}, // fillOpacity: 1.0
            {0x0183, 0x00FFFFFFL}, // fillBackColor: white
            {0x0184, 0x00010000L}, // fillBackOpacity: 1.0
            {0x0189, 0}, // fillWidth
            {0x018A, 0}, // fillHeight
            {0x018B, 0}, // fillAngle
            {0x018C, 0}, // fillFocus
            {0x018D, 0}, {0x018E, 0}, {0x018F, 0}, {0x0190, 0}, // fillToLeft..fillToBottom
            {0x0191, 0}, {0x0192, 0}, {0x0193, 0}, {0x0194, 0}, // fillRectLeft..fillRectBottom
            {0x0195, 0}, // fillDztype
            {0x0196, 0}, // fillShadePreset
            {0x0198, 0}, {0x0199, 0}, // fillOriginX, fillOriginY
            {0x019A, 0}, {0x019B, 0}, // fillShapeOriginX, fillShapeOriginY
            {0x01BF, 0x007F001CL}, // fill style booleans
            {0x01C0, 0}, // lineColor: black
            {0x01C1, 0x00010000L}, // lineOpacity: 1.0
            {0x01C2, 0x00FFFFFFL}, // lineBackColor: white
            {0x01C4, 0}, // lineType: solid
            {0x01CB, 9525}, // lineWidth: 0.75 pt
            {0x01CC, 0x00080000L}, // lineMiterLimit: 8.0
            {0x01CD, 0}, // lineStyle: simple
            {0x01CE, 0}, // lineDashing: solid
            {0x01D0, 0}, {0x01D1, 0}, // lineStartArrowhead, lineEndArrowhead: none
            {0x01D2, 1}, {0x01D3, 1}, {0x01D4, 1}, {0x01D5, 1}, // arrow widths and lengths: medium
            {0x01D6, 2}, // lineJoinStyle: round
            {0x01D7, 2}, // lineEndCapStyle: flat
            {0x01FF, 0x007F002CL}, // line style booleans
            {0x0200, 0}, // shadowType: offset
            {0x0201, 0x00808080L}, // shadowColor: grey
            {0x0204, 0x00010000L}, // shadowOpacity: 1.0
            {0x0205, 25400}, {0x0206, 25400}, // shadowOffsetX, shadowOffsetY: 2 pt
            {0x0207, 0}, {0x0208, 0}, // shadowSecondOffsetX, shadowSecondOffsetY
            {0x023F, 0x00030000L}, // shadow style booleans
    };

    private long[] keys = new long[16];
    private long[] values = new long[16];
    private int count;

    /**
     * Adds the property of the entry at its place in the id order; an id already held takes the
     * new value.
     */
    void add(AttributeEntry entry) {
        put(entry.getType(), entry.getValue());
    }

    private void put(long key, long value) {
        int id = (int) (key & 0xFFFF);
        int index = 0;
        while (index < count && (int) (keys[index] & 0xFFFF) < id) {
            index++;
        }
        if (index < count && (int) (keys[index] & 0xFFFF) == id) {
            keys[index] = key;
            values[index] = value;
            return;
        }
        if (count == keys.length) {
            keys = java.util.Arrays.copyOf(keys, count * 2);
            values = java.util.Arrays.copyOf(values, count * 2);
        }
        System.arraycopy(keys, index, keys, index + 1, count - index);
        System.arraycopy(values, index, values, index + 1, count - index);
        keys[index] = key;
        values[index] = value;
        count++;
    }

    int getCount() {
        return count;
    }

    /** The key at the index: the property id in the low 16 bits. */
    long getKey(int index) {
        return keys[index];
    }

    long getValue(int index) {
        return values[index];
    }

    /**
     * Fills the dictionary, where it holds no pattern yet, with the default values of every shape
     * type (0 to 0xCA), keyed by the type. MS-ODRAW gives the defaults by property, so every type
     * has the same ones.
     */
    static void populate(Dictionary patterns) {
        if (patterns.containsKey(1)) {
            return;
        }
        ShapePattern defaults = new ShapePattern();
        for (long[] property : DEFAULTS) {
            defaults.put(property[0], property[1]);
        }
        for (int shapeType = 0; shapeType <= LAST_SHAPE_TYPE; shapeType++) {
            patterns.set_Item(shapeType, defaults);
        }
    }
}
