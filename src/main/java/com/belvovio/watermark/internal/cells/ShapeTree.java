package com.belvovio.watermark.internal.cells;

import com.belvovio.watermark.internal.system.BitConverter;

/**
 * The drawing of a worksheet as OfficeArt records (MS-ODRAW): the OfficeArtDgContainer with its
 * OfficeArtFDG (shape count, last shape id) and the OfficeArtSpgrContainer whose first shape is
 * the patriarch group; the shapes' ids (drawing id * 1024 + shape id) and pictures.
 */
class ShapeTree {
    private final ShapeCollection shapes;
    private final ShapeTreeFactory factory;
    private final int drawingId;
    private int shapeCount;
    private int lastShapeId;
    private final DropDownCounter dropDownCounter = new DropDownCounter();

    ShapeTree(ShapeCollection shapes, ShapeTreeFactory factory, int drawingId) {
        this.shapes = shapes;
        this.factory = factory;
        this.drawingId = drawingId;
        this.lastShapeId = drawingId * 1024;
    }

    ShapeTreeFactory getFactory() {
        return factory;
    }

    int getDrawingId() {
        return drawingId;
    }

    DropDownCounter getDropDownCounter() {
        return dropDownCounter;
    }

    /**
     * The length of the headers ahead of the shapes: the container's (8), OfficeArtFDG (16) and
     * the group container's (8).
     */
    int getLength() {
        return 32;
    }

    /**
     * The length of the group container's content: the patriarch (48) and every shape not in a
     * group.
     */
    long getChildLength() {
        long length = 48;
        for (int i = 0; i < shapes.getCount(); i++) {
            Shape shape = shapes.getShape(i);
            if (!shape.isInGroup()) {
                length += shape.getRecordLength();
            }
        }
        return length;
    }

    /**
     * Writes the headers and the patriarch group (its container, OfficeArtFSPGR and OfficeArtFSP
     * with fGroup and fPatriarch); gives the offset where the shapes start.
     */
    int write(byte[] data, int offset, int containerLength, int childLength) {
        Shape.writeHeader(data, offset, 0xF, 0, 0xF002, containerLength);
        Shape.writeHeader(data, offset + 8, 0, drawingId, 0xF008, 8);
        System.arraycopy(BitConverter.getBytes(shapeCount + 1), 0, data, offset + 16, 4);
        System.arraycopy(BitConverter.getBytes(lastShapeId), 0, data, offset + 20, 4);
        Shape.writeHeader(data, offset + 24, 0xF, 0, 0xF003, childLength);
        Shape.writeHeader(data, offset + 32, 0xF, 0, 0xF004, 40);
        Shape.writeHeader(data, offset + 40, 1, 0, 0xF009, 16);
        Shape.writeHeader(data, offset + 64, 2, 0, 0xF00A, 8);
        System.arraycopy(BitConverter.getBytes(drawingId * 1024), 0, data, offset + 72, 4);
        System.arraycopy(BitConverter.getBytes(0x5), 0, data, offset + 76, 4);
        return offset + 80;
    }

    /**
     * Gives the shape its drawing id and counts it.
     */
    void registerShape(Shape shape) {
        int id = drawingId * 1024 + shape.getId();
        shape.getShapeRecord().setShapeId(id);
        shapeCount++;
        if (id > lastShapeId) {
            lastShapeId = id;
        }
    }

    /**
     * Registers the shape and puts its picture in the blip store; gives the picture's one-based
     * index there, 0 where there is no picture.
     */
    int registerShapeWithData(Shape shape, byte[] data) {
        registerShape(shape);
        if (data == null) {
            return 0;
        }
        ShapeFallback store = factory.getPictureStore();
        store.add(new ChartModel(blipType(data), null, 1, new Blip(data)));
        return store.size();
    }

    /**
     * The MSOBLIPTYPE of the picture's bytes: 6 PNG, 5 JPEG, 2 EMF, 3 WMF, 7 DIB, 0x11 TIFF,
     * 4 (PICT) otherwise.
     */
    private static int blipType(byte[] data) {
        if (data.length >= 4 && (data[0] & 0xFF) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            return 6;
        }
        if (data.length >= 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8) {
            return 5;
        }
        if (data.length >= 44 && data[0] == 1 && data[1] == 0 && data[2] == 0 && data[3] == 0
                && data[40] == ' ' && data[41] == 'E' && data[42] == 'M' && data[43] == 'F') {
            return 2;
        }
        if (data.length >= 4 && (data[0] & 0xFF) == 0xD7 && (data[1] & 0xFF) == 0xCD && (data[2] & 0xFF) == 0xC6
                && (data[3] & 0xFF) == 0x9A) {
            return 3;
        }
        if (data.length >= 2 && data[0] == 'B' && data[1] == 'M') {
            return 7;
        }
        if (data.length >= 4 && (data[0] == 'I' && data[1] == 'I' || data[0] == 'M' && data[1] == 'M')) {
            return 0x11;
        }
        return 4;
    }
}
