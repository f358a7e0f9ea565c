/*
 * Reads, writes and plays back a record holding several polygons: a signed 16-bit polygon count,
 * then one signed 16-bit point count per polygon, then every polygon's points in order at four
 * bytes each. parse works in two passes: it first sizes each inner array from the count table,
 * then fills in the points. byteSize and readFrom walk the same arrays to rebuild that layout.
 * Playback hands all polygons to the renderer in a single fillPolygons call.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;
import com.belvovio.watermark.internal.c.a.s.internal.hf.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;

import java.awt.Point;
import java.io.IOException;

/**
 Record 0x0538: set of polygons.
 */
public final class WmfRecord1336 extends AbstractRecord {

    Point[][] points;


    @Override
    public void parse(byte[] buffer, int offset, int size) throws RenderException, IOException {
        short polygonCount = ByteUtil.readShort(buffer, offset); offset += 1 * 2;
        // Negative polygon counts are rejected, and the count table, at two bytes per polygon,
        // must fit in the rest of buffer.
        if (polygonCount < 0 || (long) polygonCount * 2 > (long) buffer.length - offset)
            throw new RenderException("MetafileImage broken.");
        this.points = new Point[polygonCount][];

        // These are the bytes left for point data once the count table is skipped; each point
        // needs four of them.
        long pointsAvailable = (long) buffer.length - offset - (long) polygonCount * 2;
        int pointsTotalCount = 0;
        for (int i = 0; i < polygonCount; i++) {
            short currentPointsCount = ByteUtil.readShort(buffer, offset);     offset += 1 * 2;
            // The running total is checked, not each count alone, so counts of 3 and 4 together
            // need 28 point bytes.
            if (currentPointsCount < 0
                    || ((long) pointsTotalCount + currentPointsCount) * 2 * 2 > pointsAvailable)
                throw new RenderException("MetafileImage broken.");
            this.points[i] = new Point[currentPointsCount];
            pointsTotalCount += currentPointsCount;
        }

        // At this point offset sits just after the count table, where the first polygon's points
        // begin.
        for (int i = 0; i < this.points.length; i++) {
            for (int j = 0; j < this.points[i].length; j++) {
                this.points[i][j] = ByteUtil.readPoint(buffer, offset);   offset += 2 * 2;
            }
        }
    }


    @Override
    public int getRecordType() { return 1336; }


    @Override
    public int byteSize() {
        int pointsCount = 0;
        for (int i = 0; i < this.points.length; i++)
            pointsCount += this.points[i].length;

        // Example: polygons of 3 and 4 points give 2 + 2 * 2 + 7 * 4 = 34 bytes; with no polygons
        // the result is 2.
        return 1 * 2 + this.points.length * 1 * 2 + pointsCount * 2 * 2;
    }


    @Override
    public int readFrom(byte[] buffer, int offset) {
        ByteUtil.writeShort(buffer, offset, (short)this.points.length);  offset += 1 * 2;
        for (int i = 0; i < this.points.length; i++) {
            ByteUtil.writeShort(buffer, offset, (short)this.points[i].length); offset += 1 * 2;
        }

        for (int i = 0; i < this.points.length; i++) {
            for (int j = 0; j < this.points[i].length; j++) {
                ByteUtil.writePoint(buffer, offset, this.points[i][j]);    offset += 2 * 2;
            }
        }

        return offset;
    }


    @Override
    public void playOn(GraphicsStateRenderer player, Metafile metafile, int palleteOffset) throws RenderException {
        player.fillPolygons(this.points);
        super.playOn(player, metafile, palleteOffset);
    }

}
