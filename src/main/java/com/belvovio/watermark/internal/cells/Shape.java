package com.belvovio.watermark.internal.cells;

/**
 * A shape or form control of a worksheet's drawing: its object type, id, protection and print
 * flags, its ActiveX control name, its drawing record and the object data it was read with.
 */
class Shape {
    int msoDrawingType;
    int id;
    boolean locked = true;
    boolean printable = true;
    boolean oleControl;
    String controlName;
    boolean shadow;
    private final ShapeRecord shapeRecord = new ShapeRecord(this);
    private final ObjectData objectData = new ObjectData();

    int getMsoDrawingType() {
        return msoDrawingType;
    }

    int getId() {
        return id;
    }

    boolean isLocked() {
        return locked;
    }

    boolean isPrintable() {
        return printable;
    }

    boolean isOleControl() {
        return oleControl;
    }

    /**
     * Whether the control is drawn with a 3-D shadow.
     */
    boolean getShadow() {
        return shadow;
    }

    ShapeRecord getShapeRecord() {
        return shapeRecord;
    }

    ObjectData getObjectData() {
        return objectData;
    }

    /**
     * The shape's style (ECMA-376 style), null where it has none.
     */
    ShapeStyle style;
    DocumentModel document;

    DocumentModel getDocument() {
        return document;
    }

    FillFormat fill;
    LineFormat line;

    static void attachFill(Shape shape, FillFormat fill) {
        shape.fill = fill;
    }

    static void attachLine(Shape shape, LineFormat line) {
        shape.line = line;
    }

    /**
     * 1 move and size with cells, 2 move with cells, 3 free (the OfficeArt client anchor's
     * fMove/fSize).
     */
    int placement = 1;
    /**
     * Whether the shape is placed by its own position rather than by cells.
     */
    boolean absoluteAnchor;
    /**
     * The cell anchor: start column, top offset, start row, left offset, end column, bottom
     * offset, end row, right offset, width, height.
     */
    double[] anchorData = new double[10];
    /**
     * The shape type (MS-ODRAW MSOSPT).
     */
    int autoShapeType;
    ShapeGeometry geometry;
    PropertyBag properties = new PropertyBag();
    Worksheet sheet;
    int left;
    int top;
    int width;
    int height;
    /**
     * The rotation in degrees, clockwise.
     */
    double rotation;
    boolean flipH;
    boolean flipV;

    int getPlacement() {
        return placement;
    }

    boolean hasAnchor() {
        return absoluteAnchor;
    }

    double[] getAnchorData() {
        return anchorData;
    }

    int getAutoShapeType() {
        return autoShapeType;
    }

    ShapeStyle getStyle() {
        if (style == null) {
            style = new ShapeStyle();
        }
        return style;
    }

    ShapeGeometry getGuides() {
        return geometry;
    }

    /**
     * Whether the shape's width and height are exchanged on the page: a rotation of 45 to 135 or
     * 225 to 315 degrees.
     */
    boolean isSwapped() {
        double angle = ((rotation % 360) + 360) % 360;
        return angle >= 45 && angle < 135 || angle >= 225 && angle < 315;
    }

    boolean isFlippedHorizontally() {
        return flipH;
    }

    boolean isFlippedVertically() {
        return flipV;
    }

    /**
     * The position and size in pixels.
     */
    int getLeft() {
        return left;
    }

    int getTop() {
        return top;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    PropertyBag getProperties() {
        return properties;
    }

    Worksheet getSheet() {
        return sheet;
    }

    /**
     * The drawing the shape belongs to, null for a shape read on its own.
     */
    ShapeCollection collection;
    FrameShape parentGroup;
    DrawingPart drawingPart;
    EmbeddedPart embeddedPart;
    ShapeLink connection;
    byte[] formula;
    byte[] linkedFormula;
    byte[] extraFormula;
    String sourceName;
    ChartData chartData;

    Shape() {
    }

    /**
     * A shape of a drawing, of that object type.
     */
    Shape(ShapeCollection collection, int type) {
        this.collection = collection;
        this.msoDrawingType = type;
    }

    void setId(int value) {
        id = value;
    }

    /**
     * The shape's place in its drawing, -1 where it is in none.
     */
    int getShapeIndex() {
        return collection == null ? -1 : collection.InnerList.indexOf(this);
    }

    boolean isGroup() {
        return false;
    }

    boolean isInGroup() {
        return shapeRecord.getGroupInfo().isInGroup();
    }

    FrameShape getParentGroup() {
        return parentGroup;
    }

    Object getPartData() {
        return drawingPart;
    }

    FillFormat getFill() {
        return fill;
    }

    byte[] getFormula() {
        return formula;
    }

    void setFormula(byte[] value) {
        formula = value;
    }

    /**
     * The formula of the cell the control is linked to.
     */
    byte[] getLinkedFormula() {
        return linkedFormula;
    }

    void setLinkedFormula(byte[] value) {
        linkedFormula = value;
    }

    ChartData getChartData() {
        return chartData;
    }

    /**
     * The shape's records (MS-ODRAW OfficeArtSpContainer).
     */
    ShapeRecord getShapeData() {
        return shapeRecord;
    }

    /**
     * Sets the cell anchor: the upper-left cell's row and offset, its column and offset, and the
     * height and width in pixels.
     */
    void setLocation(int row, int rowOffset, int column, int columnOffset, int height, int width) {
        anchorData[2] = row;
        anchorData[1] = rowOffset;
        anchorData[0] = column;
        anchorData[3] = columnOffset;
        anchorData[9] = height;
        anchorData[8] = width;
        this.height = height;
        this.width = width;
    }

    /**
     * Left, top, width and height.
     */
    int[] getBounds() {
        return new int[] { left, top, width, height };
    }

    /**
     * The position: left and top, then right and bottom where absolute, else width and height.
     */
    void setPosition(int mode, boolean absolute, int left, int top, int third, int fourth) {
        this.left = left;
        this.top = top;
        this.width = absolute ? third - left : third;
        this.height = absolute ? fourth - top : fourth;
    }

    /**
     * Left, top, width and height; where absolute is false, as the shape's own position.
     */
    int[] getAnchor(boolean absolute) {
        return getBounds();
    }

    /**
     * Rows were inserted from the row flag on: the anchor's rows at or after it move down.
     */
    void adjustForInsert(int flag, int count, DrawingContext context, boolean arrayInsert) {
        if (anchorData[2] >= flag) {
            anchorData[2] += count;
        }
        if (anchorData[6] >= flag) {
            anchorData[6] += count;
        }
    }

    /**
     * Rows were deleted from the row flag on: the anchor's rows after them move up.
     */
    void adjustForDelete(int flag, int count, DrawingContext context, boolean arrayInsert) {
        if (anchorData[2] >= flag + count) {
            anchorData[2] -= count;
        }
        if (anchorData[6] >= flag + count) {
            anchorData[6] -= count;
        }
    }

    /**
     * Whether the shape's records go out without their container's header.
     */
    boolean skipsContainerHeader() {
        return false;
    }

    /**
     * The length of the shape's records: the container's header, OfficeArtFSP (16), the
     * property table (its header and properties), the anchor (OfficeArtChildAnchor, 24, in a
     * group; else OfficeArtClientAnchorSheet, 26) and the client data (8).
     */
    int getRecordLength() {
        return 8 + 16 + 8 + shapeRecord.getOptions().getLength() + (isInGroup() ? 24 : 26) + 8;
    }

    /**
     * Writes the client anchor (MS-XLS OfficeArtClientAnchorSheet: placement flags, then the
     * first column, its offset, the first row, its offset and the same for the last cell) and
     * the empty client data; gives the length written.
     */
    int writeAnchor(byte[] data, int offset) {
        writeHeader(data, offset, 0, 0, 0xF010, 18);
        int flags = placement == 1 ? 0 : placement == 2 ? 2 : 3;
        putShort(data, offset + 8, flags);
        int[] order = { 0, 3, 2, 1, 4, 7, 6, 5 };
        for (int i = 0; i < 8; i++) {
            putShort(data, offset + 10 + i * 2, (int) anchorData[order[i]]);
        }
        writeHeader(data, offset + 26, 0, 0, 0xF011, 0);
        return 34;
    }

    /**
     * Writes the anchor within a group (OfficeArtChildAnchor: left, top, right, bottom) and the
     * empty client data; gives the length written.
     */
    int writeAnchor(byte[] data, int offset, ShapeAnchor groupAnchor) {
        writeHeader(data, offset, 0, 0, 0xF00F, 16);
        putInt(data, offset + 8, left);
        putInt(data, offset + 12, top);
        putInt(data, offset + 16, left + width);
        putInt(data, offset + 20, top + height);
        writeHeader(data, offset + 24, 0, 0, 0xF011, 0);
        return 32;
    }

    /**
     * An OfficeArt record header (MS-ODRAW 2.2.1): version and instance, type and length.
     */
    static void writeHeader(byte[] data, int offset, int version, int instance, int type, int length) {
        putShort(data, offset, (instance << 4) | version);
        putShort(data, offset + 2, type);
        putInt(data, offset + 4, length);
    }

    static void putShort(byte[] data, int offset, int value) {
        data[offset] = (byte) value;
        data[offset + 1] = (byte) (value >> 8);
    }

    static void putInt(byte[] data, int offset, int value) {
        putShort(data, offset, value);
        putShort(data, offset + 2, value >> 16);
    }

    /**
     * The shape the shape's text was drawn from, where there is one.
     */
    Object source;
    /**
     * How text runs past the box: 2 where it is shrunk to fit (overflow clipped).
     */
    int textHorizontalOverflow;

    double getRotationAngle() {
        return rotation;
    }

    int getTextHorizontalOverflow() {
        return textHorizontalOverflow;
    }

    /**
     * The group the shape belongs to, or null.
     */
    FrameShape getGroup() {
        return parentGroup;
    }
}
