package com.belvovio.watermark.internal.cells;

/**
 * The shared features of a worksheet (MS-XLSB BrtBeginFeat: protected ranges, ignored errors,
 * smart tags): their type, flags, ranges and items.
 */
class FeatureList {
    int type;
    int flags;
    java.util.ArrayList ranges;
    private java.util.ArrayList<FeatureItem> items = new java.util.ArrayList<FeatureItem>();

    java.util.ArrayList<FeatureItem> getItems() {
        return items;
    }

    void add(FeatureItem item) {
        items.add(item);
    }
}
