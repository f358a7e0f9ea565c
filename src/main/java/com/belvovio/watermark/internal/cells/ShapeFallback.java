package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;

/**
 * The entries of the blip store (MS-ODRAW 2.2.20 OfficeArtBStoreContainer), each a ChartModel.
 */
class ShapeFallback extends ArrayList<ChartModel> {
    int getCount() {
        return size();
    }

    /**
     * The length of the store's data: each entry with its header and its picture.
     */
    int getDataLength() {
        int length = 0;
        for (ChartModel entry : this) {
            length += entry.getDataLength() + 8;
            if (entry.getBlip() != null && entry.getBlip().getImageData() != null) {
                length += entry.getBlip().getImageData().length;
            }
        }
        return length;
    }

    ChartModel getEntry(int index) {
        return get(index);
    }

    void removeAt(int index) {
        remove(index);
    }
}
