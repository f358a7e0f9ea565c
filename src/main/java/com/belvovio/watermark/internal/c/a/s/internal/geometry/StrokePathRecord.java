/*
 * Reads and writes a record made of a bounding rectangle, a region size word, an int that process
 * passes to selectObject, a pen size and a region. process stretches the region outline by the
 * pen's aspect ratio, strokes it with a square-ended pen as wide as the larger pen dimension, and
 * shrinks the result back. The stroked band is then filled with that object selected, inside a
 * saved context state that is restored afterwards.
 */
package com.belvovio.watermark.internal.c.a.s.internal.geometry;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.util.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.region.RectangleRegion;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.MetafileContext;
import com.belvovio.watermark.internal.records.Record;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;

public final class StrokePathRecord extends Record {
    Rectangle bounds;
    int nPoints;
    Dimension size;
    /**
     * Filled by read through readHeader; getDataSize and readFrom both take its byte count from
     * getRecordSize.
     */
    RectangleRegion path;

    @Override
    public void read(byte[] imageBytes, int offset, int size) throws RenderException, IOException {
        bounds = ByteUtil.readRectangle(imageBytes, offset);
        offset += 16;
        // region size is skipped; it is recomputed on write
        offset += 4;
        nPoints = ByteUtil.readInt(imageBytes, offset);
        offset += 4;
        this.size = ByteUtil.readDimension(imageBytes, offset);
        offset += 8;
        path = new RectangleRegion();
        offset += path.readHeader(imageBytes, offset);
    }

    @Override
    public int getRecordType() {
        return 72;
    }

    @Override
    public int getDataSize() {
        // 32 fixed bytes are the rectangle (16), the region size and nPoints words (4 each) and
        // the pen size (8), followed by the region's own bytes.
        return 32 + path.getRecordSize();
    }

    @Override
    public int readFrom(byte[] imageBytes, int offset) {
        ByteUtil.writeRectangle(imageBytes, offset, bounds);
        offset += 16;
        // The size word comes from the region itself, the same figure getDataSize adds to its
        // fixed bytes.
        ByteUtil.writeInt(imageBytes, offset, this.path.getRecordSize());
        offset += 4;
        ByteUtil.writeInt(imageBytes, offset, this.nPoints);
        offset += 4;
        ByteUtil.writeDimension(imageBytes, offset, this.size);
        offset += 8;

        // The offset that writeRegion returns is passed back as the end of this record.
        return path.writeRegion(imageBytes, offset);
    }

    @Override
    protected void process(MetafileContext context, Metafile metafile, int recNumber) throws RenderException {
        double scaleW, scaleH;
        float lineWidth;
        // Only the larger dimension sets the pen width; the other one enters through the scale, so
        // a 6x2 pen gives scaleW 3, scaleH 1 and a line width of 6.
        if (size.width > size.height) {
            scaleW = (float) size.width / (float) size.height;
            scaleH = 1;
            lineWidth = size.width;
        } else {
            scaleW = 1;
            scaleH = (float) size.height / (float) size.width;
            lineWidth = size.height;
        }
        // Stretches the outline; for the 6x2 pen every x coordinate is tripled before stroking.
        PathIterator p1 = new Area(path).getPathIterator(AffineTransform.getScaleInstance(scaleW, scaleH));
        Stroke stroke = new BasicStroke(lineWidth, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);

        GeneralPath shapePath = new GeneralPath(p1.getWindingRule());
        shapePath.append(p1, false);
        Shape stroked = stroke.createStrokedShape(shapePath);
        // The inverse scale undoes the stretch; for the 6x2 pen a vertical edge's 6-wide band
        // shrinks to 2, while a horizontal edge keeps a 6-wide band.
        PathIterator pi = stroked.getPathIterator(AffineTransform.getScaleInstance(1 / scaleW, 1 / scaleH));
        GeneralPath correctPath = new GeneralPath(pi.getWindingRule());
        correctPath.append(pi, false);
        // The state is saved before selectObject, so the selection made for this fill is undone by
        // restoreState.
        context.saveState();
        context.selectObject(this.nPoints);
        context.fillShape(correctPath);
        context.restoreState(-1);

    }

}
