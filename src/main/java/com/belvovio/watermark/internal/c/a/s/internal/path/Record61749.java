package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.binary.LittleEndian;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.core.api.slides.internal.path.ColorValue;

/**
 * The TimeColorBehaviorAtom record (MS-PPT, type 61749, 0xF135): the flags telling which
 * fields are used (fByPropertyUsed 0x1, fFromPropertyUsed 0x2, fToPropertyUsed 0x4,
 * fColorSpacePropertyUsed 0x8, fDirectionPropertyUsed 0x10), the colour space and the direction
 * (4 bytes each), then the by, from and to colours (a colour model and three components, 16 bytes
 * each), 60 bytes in all. The body is kept as read and written back.
 */
public class Record61749 extends PrimitiveBase {
    private static final int BODY_SIZE = 60;
    private static final int BY = 0x1;
    private static final int FROM = 0x2;
    private static final int TO = 0x4;
    private static final int COLOR_SPACE = 0x8;
    private static final int DIRECTION = 0x10;

    private byte[] body = new byte[BODY_SIZE];

    public Record61749() {
        super(61749);
    }

    private int getFlags() {
        return LittleEndian.readInt32(body, 0);
    }

    private boolean hasFlag(int flag) {
        return (getFlags() & flag) != 0;
    }

    private void setFlag(int flag, boolean value) {
        LittleEndian.writeInt32(body, 0, value ? getFlags() | flag : getFlags() & ~flag);
    }

    private ColorValue readColor(int offset) {
        return new ColorValue(LittleEndian.readUInt32(body, offset), LittleEndian.readInt32(body, offset + 4),
                LittleEndian.readInt32(body, offset + 8), LittleEndian.readInt32(body, offset + 12));
    }

    private void writeColor(int offset, ColorValue value) {
        LittleEndian.writeInt32(body, offset, (int) value.getType());
        LittleEndian.writeInt32(body, offset + 4, value.getRed());
        LittleEndian.writeInt32(body, offset + 8, value.getGreen());
        LittleEndian.writeInt32(body, offset + 12, value.getBlue());
    }

    /** Whether the from colour is used (fFromPropertyUsed). */
    public boolean hasFrom() {
        return hasFlag(FROM);
    }

    /** Whether the to colour is used (fToPropertyUsed). */
    public boolean hasTo() {
        return hasFlag(TO);
    }

    /** Whether the colour space is used (fColorSpacePropertyUsed). */
    public boolean hasFlagOne() {
        return hasFlag(COLOR_SPACE);
    }

    /** Whether the direction is used (fDirectionPropertyUsed). */
    public boolean hasFlagTwo() {
        return hasFlag(DIRECTION);
    }

    public void setByEnabled(boolean value) {
        setFlag(BY, value);
    }

    public void setFromEnabled(boolean value) {
        setFlag(FROM, value);
    }

    public void setToEnabled(boolean value) {
        setFlag(TO, value);
    }

    public void setFlagOne(boolean value) {
        setFlag(COLOR_SPACE, value);
    }

    public void setFlagTwo(boolean value) {
        setFlag(DIRECTION, value);
    }

    /** The by colour (byColor). */
    public void setBy(ColorValue value) {
        writeColor(12, value);
    }

    /** The from colour (fromColor). */
    public ColorValue getFromColor() {
        return readColor(28);
    }

    public void setFromValue(ColorValue value) {
        writeColor(28, value);
    }

    /** The to colour (toColor). */
    public ColorValue getToColor() {
        return readColor(44);
    }

    public void setTo(ColorValue value) {
        writeColor(44, value);
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        body = new byte[Math.max(length, BODY_SIZE)];
        reader.read(body, 0, length);
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeBytes(body);
    }

    @Override
    public int getSize() {
        return body.length;
    }
}
