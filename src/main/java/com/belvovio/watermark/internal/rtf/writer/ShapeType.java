package com.belvovio.watermark.internal.rtf.writer;

/**
 * A preset geometry of DrawingML (ECMA-376 part 1, 20.1.10.56 ST_ShapeType: "rect",
 * "roundRect", "ellipse"...), with the Office drawing shape type it matches (MS-ODRAW MSOSPT),
 * through the preset table of Apache POI.
 */
final class ShapeType {
    private final org.apache.poi.sl.usermodel.ShapeType preset;

    private ShapeType(org.apache.poi.sl.usermodel.ShapeType preset) {
        this.preset = preset;
    }

    /**
     * The preset of the name; IllegalArgumentException for a name ST_ShapeType does not hold.
     */
    static ShapeType fromPresetName(String name) {
        for (org.apache.poi.sl.usermodel.ShapeType type : org.apache.poi.sl.usermodel.ShapeType.values()) {
            if (type.getOoxmlName() != null && type.getOoxmlName().equals(name)) {
                return new ShapeType(type);
            }
        }
        throw new IllegalArgumentException("Unknown preset geometry: " + name);
    }

    /**
     * The preset of the name (see fromPresetName).
     */
    static ShapeType fromString(String name) {
        return fromPresetName(name);
    }

    String getPresetName() {
        return preset.getOoxmlName();
    }

    /**
     * The matching Office drawing shape type (MSOSPT), as VML and the binary format number it.
     */
    int getShapeTypeId() {
        return preset.nativeId;
    }

    @Override
    public boolean equals(Object value) {
        return value instanceof ShapeType && ((ShapeType) value).preset == preset;
    }

    @Override
    public int hashCode() {
        return preset.hashCode();
    }

    @Override
    public String toString() {
        return getPresetName();
    }
}
