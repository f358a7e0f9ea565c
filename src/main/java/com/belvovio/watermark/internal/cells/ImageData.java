package com.belvovio.watermark.internal.cells;

/**
 * A picture whose text a format node formats; in a worksheet's drawing, an embedded drawing (a
 * chart's drawing) that stands as one shape (its root shape, object type 5) and holds shapes of
 * its own.
 */
class ImageData {
    private final DrawingContext context;
    private final geometryShapeType rootShape;
    private ShapeCollection shapes;
    private WorkbookSettings settings;
    private ShapeDrawData drawData;

    ImageData() {
        this(null);
    }

    ImageData(DrawingContext context) {
        this.context = context;
        this.rootShape = new geometryShapeType(this);
    }

    Shape getRootShape() {
        return rootShape;
    }

    /**
     * The drawing's own shapes, or null.
     */
    ShapeCollection getShapes() {
        return shapes;
    }

    void setShapes(ShapeCollection value) {
        shapes = value;
    }

    /**
     * Takes the workbook's settings.
     */
    void applySettings(WorkbookSettings value) {
        settings = value;
    }

    WorkbookSettings getSettings() {
        return settings;
    }

    boolean containsShapeRef(int id) {
        return shapes != null && shapes.containsShapeRef(id);
    }

    void shiftFillIndexes(int id) {
        if (shapes != null) {
            shapes.shiftFillIndexes(id);
        }
    }

    void transformData(DataTransformer transformer) {
        if (shapes != null) {
            shapes.transformData(transformer);
        }
    }

    void restoreData() {
        if (shapes != null) {
            shapes.restoreData();
        }
    }

    void adjustForInsert(int flag, int count, DrawingContext context, boolean arrayInsert) {
        if (shapes != null) {
            shapes.adjustForInsert(flag, count, context, arrayInsert);
        }
    }

    void adjustForDelete(int flag, int count, DrawingContext context, boolean arrayInsert) {
        if (shapes != null) {
            shapes.adjustForDelete(flag, count, context, arrayInsert);
        }
    }

    void remapResourceIds(java.util.HashMap resourceIds) {
        if (shapes != null) {
            shapes.remapResourceIds(resourceIds);
        }
    }

    /**
     * The picture's shape as a painter draws it.
     */
    ShapeDrawData getDrawData() {
        if (drawData == null) {
            drawData = new ShapeDrawData();
        }
        return drawData;
    }
}
