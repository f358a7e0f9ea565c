package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;

/**
 * The workbook's drawing group data (MS-ODRAW 2.2.12 OfficeArtDggContainer): the identifier
 * block, the blip store and the records that follow them (the default properties and the split
 * menu colours), kept as their bytes.
 */
class ShapeTreeFactory {
    /**
     * The 50 bytes written where no records follow the blip store: OfficeArtFOPT and
     * OfficeArtSplitMenuColorContainer.
     */
    private static final int DEFAULT_USER_DATA_LENGTH = 50;

    private final DrawingGroupRecord drawingGroup;
    private ShapeFallback fallbacks;
    private final ArrayList userData;

    ShapeTreeFactory(DrawingGroupRecord drawingGroup, ShapeFallback fallbacks, ArrayList userData) {
        this.drawingGroup = drawingGroup;
        this.fallbacks = fallbacks;
        this.userData = userData;
    }

    DrawingGroupRecord getDrawingGroup() {
        return drawingGroup;
    }

    ShapeFallback getFallbacks() {
        return fallbacks;
    }

    /**
     * The records after the blip store, each as a byte array.
     */
    ArrayList getUserData() {
        return userData;
    }

    /**
     * The length of the container's data: the identifier block, the blip store (where it holds
     * entries) and the records after it, each with its 8-byte header where it has one.
     */
    long getLength() {
        long length = 8 + drawingGroup.getLength();
        if (fallbacks != null && fallbacks.getCount() > 0) {
            length += 8 + fallbacks.getDataLength();
        }
        if (userData == null || userData.size() == 0) {
            length += DEFAULT_USER_DATA_LENGTH;
        } else {
            for (Object data : userData) {
                length += ((byte[]) data).length;
            }
        }
        return length;
    }

    private int drawingCount;

    /**
     * A new drawing's tree, with the next drawing id (from 1 on).
     */
    ShapeTree createTree(ShapeCollection shapes, ShapeTreeFactory factory) {
        drawingCount++;
        return new ShapeTree(shapes, factory, drawingCount);
    }

    /**
     * The pictures the drawings' shapes refer to (the blip store).
     */
    ShapeFallback getPictureStore() {
        if (getFallbacks() == null) {
            fallbacks = new ShapeFallback();
        }
        return getFallbacks();
    }
}
