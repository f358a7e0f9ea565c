package com.belvovio.watermark.internal.cells;

/**
 * The options of a shape's drawing record: whether its stored object data is kept as it stands,
 * and the property table they write (MS-ODRAW OfficeArtFOPT).
 */
class ShapeRecordOptions {
    boolean enabled;
    private final ShapePropertyTable properties;

    ShapeRecordOptions() {
        this(new ShapePropertyTable());
    }

    ShapeRecordOptions(ShapePropertyTable properties) {
        this.properties = properties;
    }

    boolean isEnabled() {
        return enabled;
    }

    /**
     * The length of the properties: 6 bytes each (OfficeArtFOPTE: opid, op).
     */
    int getLength() {
        return properties.getCount() * 6;
    }

    /**
     * Writes the OfficeArtFOPT record (version 3, the property count as the instance, type
     * 0xF00B) and its properties in id order; gives the length written.
     */
    int write(Shape shape, byte[] data, int offset, boolean complex) {
        int count = properties.getCount();
        Shape.writeHeader(data, offset, 3, count, 0xF00B, count * 6);
        int position = offset + 8;
        for (int id : properties.getIds()) {
            Shape.putShort(data, position, id);
            Shape.putInt(data, position + 2, properties.getInt(id, 0));
            position += 6;
        }
        return position - offset;
    }
}
