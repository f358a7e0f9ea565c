package com.belvovio.watermark.internal.c.a.s.internal.path;

import com.belvovio.watermark.internal.c.a.ms.d.io.BinaryReader;
import com.belvovio.watermark.internal.c.a.s.internal.io.BinaryWriter;
import com.belvovio.watermark.internal.chart.layout.slides.internal.records.IdClusterRecord;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;

/**
 * The OfficeArtFDGGBlock record (MS-ODRAW 2.2, type 61446, 0xF006): the drawing group's
 * OfficeArtFDGG (the maximum shape identifier spidMax, the cluster count cidcl, which is one more
 * than the number of clusters, the shapes saved cspSaved and the drawings saved cdgSaved, each an
 * unsigned 32-bit value), then its file identifier clusters (OfficeArtIDCL: dgid, cspidCur).
 */
public class Record61446 extends PrimitiveBase {
    public Record61446() {
        super(61446);
    }

    private long maxShapeId;
    private long clusterCount = 1;
    private long savedShapeCount;
    private long drawingCount;
    private final ResizableList<IdClusterRecord> idClusters = new ResizableList<IdClusterRecord>();

    public long getMaxShapeId() {
        return this.maxShapeId;
    }

    public void setMaxShapeId(long value) {
        this.maxShapeId = value & 0xFFFFFFFFL;
    }

    /** cidcl: the number of clusters plus one. */
    public long getClusterCount() {
        return this.clusterCount;
    }

    public void setClusterCount(long value) {
        this.clusterCount = value & 0xFFFFFFFFL;
    }

    public long getSavedShapeCount() {
        return this.savedShapeCount;
    }

    public void setSavedShapeCount(long value) {
        this.savedShapeCount = value & 0xFFFFFFFFL;
    }

    /** cdgSaved: the number of drawings saved. */
    public long getDrawingCount() {
        return this.drawingCount;
    }

    public void setDrawingCount(long value) {
        this.drawingCount = value & 0xFFFFFFFFL;
    }

    /** The file identifier clusters, in order; the list is live. */
    public ResizableList<IdClusterRecord> getIdClusters() {
        return this.idClusters;
    }

    @Override
    protected void readFields(BinaryReader reader) {
        int length = getHeader().getLength();
        if (length < 16) {
            reader.skipBytes(length);
            return;
        }
        this.maxShapeId = reader.readUInt32();
        this.clusterCount = reader.readUInt32();
        this.savedShapeCount = reader.readUInt32();
        this.drawingCount = reader.readUInt32();
        // The clusters fill the rest of the record, 8 bytes each.
        int clusters = (length - 16) / 8;
        this.idClusters.clear();
        for (int i = 0; i < clusters; i++) {
            long drawingId = reader.readUInt32();
            long current = reader.readUInt32();
            this.idClusters.addItem(new IdClusterRecord(drawingId, current));
        }
        reader.skipBytes(length - 16 - clusters * 8);
    }

    @Override
    public void writeTo(BinaryWriter writer) {
        writer.writeUInt32(this.maxShapeId);
        writer.writeUInt32(this.clusterCount);
        writer.writeUInt32(this.savedShapeCount);
        writer.writeUInt32(this.drawingCount);
        for (int i = 0; i < this.idClusters.size(); i++) {
            IdClusterRecord cluster = this.idClusters.get_Item(i);
            writer.writeUInt32(cluster.getDrawingId());
            writer.writeUInt32(cluster.getCurrentShapeCount());
        }
    }

    @Override
    public int getSize() {
        return 16 + 8 * this.idClusters.size();
    }
}
