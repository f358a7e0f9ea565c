package com.belvovio.watermark.internal.cells;

/**
 * A shape identifier cluster of the drawing group (MS-ODRAW 2.2.46 OfficeArtIDCL): the drawing
 * that owns the cluster and the largest shape identifier it has handed out so far.
 */
class IdCluster {
    int drawingId;
    int currentShapeId;

    IdCluster(int drawingId, int currentShapeId) {
        this.drawingId = drawingId;
        this.currentShapeId = currentShapeId;
    }
}
