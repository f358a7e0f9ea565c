package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;

/**
 * The drawing group's identifier block (MS-ODRAW 2.2.48 OfficeArtFDGGBlock): its header values
 * (2.2.47 OfficeArtFDGG) and its identifier clusters.
 */
class DrawingGroupRecord {
    private final Header header = new Header();
    private final ArrayList clusters = new ArrayList();

    /**
     * The OfficeArtFDGG values: the largest shape identifier in use, and the numbers of shapes
     * and drawings saved.
     */
    static class Header {
        int maxShapeId;
        int savedShapeCount;
        int savedDrawingCount;
    }

    Header getHeader() {
        return header;
    }

    /**
     * The IdCluster entries, one for each cluster.
     */
    ArrayList getClusters() {
        return clusters;
    }

    /**
     * The length of the block's data: the 16 bytes of the header and 8 bytes for each cluster.
     */
    int getLength() {
        return 16 + 8 * clusters.size();
    }
}
