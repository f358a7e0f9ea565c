package com.belvovio.watermark.internal.chart.layout.slides.internal.records;

/**
 * A file identifier cluster of the drawing group (MS-ODRAW OfficeArtIDCL): the drawing that owns
 * the cluster (dgid) and the number of shape identifiers it has used so far (cspidCur), each an
 * unsigned 32-bit value.
 */
public class IdClusterRecord {
    private long drawingId;
    private long currentShapeCount;

    public IdClusterRecord(long drawingId, long currentShapeCount) {
        this.drawingId = drawingId & 0xFFFFFFFFL;
        this.currentShapeCount = currentShapeCount & 0xFFFFFFFFL;
    }

    public long getDrawingId() {
        return drawingId;
    }

    public long getCurrentShapeCount() {
        return currentShapeCount;
    }

    public void setCurrentShapeCount(long value) {
        currentShapeCount = value & 0xFFFFFFFFL;
    }
}
