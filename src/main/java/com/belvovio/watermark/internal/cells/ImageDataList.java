/*
 * Keeps a worksheet's embedded drawings in insertion order and passes each insert, delete and
 * resource id remap on to every one of them. Each drawing forwards the call to its shapes only
 * when it has any.
 */
package com.belvovio.watermark.internal.cells;

/**
 * The embedded drawings of a worksheet.
 */
class ImageDataList {
    private java.util.ArrayList<ImageData> items = new java.util.ArrayList<ImageData>();

    int getCount() {
        return items.size();
    }

    void add(ImageData data) {
        items.add(data);
    }

    /**
     * Removes the first entry equal to data, which is the same instance since ImageData keeps
     * Object equality. An absent entry is ignored.
     */
    void remove(ImageData data) {
        items.remove(data);
    }

    void clear() {
        items.clear();
    }

    void adjustForInsert(int flag, int count, DrawingContext context, boolean arrayInsert) {
        for (ImageData data : items) {
            data.adjustForInsert(flag, count, context, arrayInsert);
        }
    }

    void adjustForDelete(int flag, int count, DrawingContext context, boolean arrayInsert) {
        for (ImageData data : items) {
            data.adjustForDelete(flag, count, context, arrayInsert);
        }
    }

    void remapResourceIds(java.util.HashMap resourceIds) {
        for (ImageData data : items) {
            data.remapResourceIds(resourceIds);
        }
    }
}
