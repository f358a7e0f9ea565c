package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;

/**
 * The guides of a shape geometry (ECMA-376 avLst), in their order.
 */
class GuideList extends ArrayList<Guide> {
    int getCount() {
        return size();
    }
}
