/*
 * Collects the parsed fields of a graphics-state record: nine byte and short values, a colour, an
 * index map, an int kind and a style. Every field has a setter and none has a getter in this
 * class. The aliases below the block comment forward to setCount, setIndexMap and isFlag0, while
 * setKind and setName write their own fields.
 */
package com.belvovio.watermark.internal.properties;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Color;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.Style;
import com.belvovio.watermark.internal.c.a.s.internal.layout.IndexMap;

public class PropertiesRecord extends FlaggedRecord {
    private byte mode;
    private byte style;
    private byte align;
    private byte level;
    private short offset;
    private short size;
    private short extent;
    private byte count;
    private byte depth;
    private Color color;
    private IndexMap indexMap;

    public PropertiesRecord(Record record) {
        super(record);
    }

    public final boolean isFlag0() {
        return hasFlag(0);
    }

    public final void setMode(byte value) {
        mode = value;
    }

    public final void setStyle(byte value) {
        style = value;
    }

    public final void setAlign(byte value) {
        align = value;
    }

    public final void setLevel(byte value) {
        level = value;
    }

    public final void setOffset(short value) {
        offset = value;
    }

    public final void setSize(short value) {
        size = value;
    }

    public final void setExtent(short value) {
        extent = value;
    }

    /**
     * Overloads Record.setCount(int) rather than overriding it, and writes only the byte field of
     * this class.
     */
    public final void setCount(byte value) {
        count = value;
    }

    public final void setDepth(byte value) {
        depth = value;
    }

    public final void setColor(Color value) {
        color = value;
    }

    public final void setIndexMap(IndexMap value) {
        indexMap = value;
    }

    /*
     * The graphics state of a serialized graphics (MS-EMFPLUS 2.3.8.2 EmfPlusSetTSGraphics) as its
     * reader names it: the first mode value, the world-to-device transform and, where the flag of
     * bit 0 is set, the palette.
     */

    private int kind;
    private Style name;

    public final void setKind(int value) {
        kind = value;
    }

    /**
     * The cast keeps the low 32 bits, so 0x100000005L stores 5. With an int argument, overload
     * resolution picks Record.setCount(int), which writes the inherited count, not the byte field.
     */
    public final void count(long value) {
        setCount((int) value);
    }

    public final void setName(Style value) {
        name = value;
    }

    /**
     * Reads bit 0 of the copied flags.
     */
    public final boolean isCompact() {
        return isFlag0();
    }

    public final void setAttributes(IndexMap value) {
        setIndexMap(value);
    }
}
