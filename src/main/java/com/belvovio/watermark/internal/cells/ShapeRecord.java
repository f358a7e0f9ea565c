package com.belvovio.watermark.internal.cells;

/**
 * The drawing record of a shape: its options and its OfficeArt properties.
 */
class ShapeRecord {
    private final ShapeRecordOptions options = new ShapeRecordOptions();
    private final ShapePropertyTable properties = new ShapePropertyTable();

    ShapeRecordOptions getOptions() {
        return options;
    }

    ShapePropertyTable getProperties() {
        return properties;
    }
}
