package com.belvovio.watermark.internal.c.a.s.internal.path;

/**
 * A TimeVariant atom (MS-PPT 2.8.x, type 0xF142): a one-byte TimeVariantTypeEnum type (0 bool,
 * 1 int, 2 float, 3 string) and the value that follows it. The instance names the property or the
 * list position the value belongs to. Its body is kept as read unless a subclass reads its value.
 */
public abstract class BodyRecord extends PrimitiveBase {
    protected BodyRecord() {
        super(61762);
    }

    /**
     * The TimeVariantTypeEnum value: 0 bool, 1 int, 2 float, 3 string; for a body kept as read, its
     * first byte, or -1 when it is empty.
     */
    public int getValueType() {
        byte[] data = getRawData();
        return data.length > 0 ? data[0] & 0xFF : -1;
    }
}
