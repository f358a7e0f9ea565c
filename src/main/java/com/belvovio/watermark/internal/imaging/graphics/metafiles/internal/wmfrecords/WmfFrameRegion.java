/*
 * Paints a frame around a stored region: parse takes two sizes and two object indexes, readFrom
 * writes them back in the same order, and playOn strokes the region outline and fills it with the
 * indexed brush. The stroke is built in a space stretched along the larger size and then scaled
 * back, so the band can differ in thickness by axis.
 */
package com.belvovio.watermark.internal.imaging.graphics.metafiles.internal.wmfrecords;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.GeneralPath;
import java.awt.geom.PathIterator;
import java.io.IOException;

import com.belvovio.watermark.internal.c.a.s.internal.exceptions.RenderException;
import com.belvovio.watermark.internal.gif.io.ByteUtil;
import com.belvovio.watermark.internal.c.a.s.internal.metafile.render.Metafile;
import com.belvovio.watermark.internal.c.a.s.internal.records.base.AbstractRecord;
import com.belvovio.watermark.internal.region.RectangleRegion;
import com.belvovio.watermark.internal.c.a.s.internal.rendering.GraphicsStateRenderer;

/// <summary>
/// WMF Record - FRAMEREGION
/// </summary>
public final class WmfFrameRegion extends AbstractRecord
{
    short regionIndex;
    short brushIndex;
    Dimension size;

    @Override
    public void parse(byte[] argument, int offset, int size) throws RenderException, IOException
    {
        int curXSize = ByteUtil.readShort(argument, offset);
        offset += 2;
        int curYSize = ByteUtil.readShort(argument, offset);
        offset += 2;

        // The first short read becomes the height and the second the width; readFrom writes height
        // first, so a round trip keeps the byte order.
        this.size = new Dimension(curYSize, curXSize);
        brushIndex = ByteUtil.readShort(argument, offset);
        offset += 2;
        regionIndex = ByteUtil.readShort(argument, offset);
        offset += 2;
    }

    @Override
    public int getRecordType()
    {
        return 0x0429;
    }

    @Override
    public int byteSize()
    {
        return 8;
    }

    @Override
    public int readFrom(byte[] buffer, int offset)
    {
        ByteUtil.writeShort(buffer, offset, (short) size.height);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, (short) size.width);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, brushIndex);
        offset += 2;
        ByteUtil.writeShort(buffer, offset, regionIndex);
        offset += 2;
        return offset;
    }

    @Override
    public void playOn(GraphicsStateRenderer stateRenderer, Metafile metafile, int flags) throws RenderException
    {
        // The region is looked up by regionIndex through getFontObject and wrapped in an Area, so
        // it has to be a Shape.
        RectangleRegion region = stateRenderer.getFontObject(regionIndex);

        double horizontalCompression;
        double verticalCompression;
        float lineLength;
        // With width 4 and height 2 the region is stretched 2x horizontally and stroked 4 units
        // wide, 2 on each side; shrinking x back by half leaves a band reaching 1 unit
        // horizontally and 2 vertically.
        if (size.width > size.height)
        {
            horizontalCompression = (float)size.width / size.height;
            verticalCompression = 1.0;
            lineLength = size.width;
        }
        else
        {
            horizontalCompression = 1.0;
            verticalCompression = (float)size.height / size.width;
            lineLength = size.height;
        }

        // stroke the region in scaled space, then scale the outline back
        PathIterator modifiedRegion = new Area(region).getPathIterator(AffineTransform.getScaleInstance(horizontalCompression, verticalCompression));

        // Miter joins keep the frame's corners sharp rather than rounded.
        Stroke str = new BasicStroke(lineLength, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER);
        GeneralPath path = new GeneralPath(modifiedRegion.getWindingRule());
        path.append(modifiedRegion, false);
        PathIterator frame = str.createStrokedShape(path).getPathIterator(AffineTransform.getScaleInstance(1/horizontalCompression, 1/verticalCompression));

        GeneralPath resultpath = new GeneralPath(frame.getWindingRule());
        resultpath.append(frame, false);

        // The brush is selected only between the save and the restore, so later records keep the
        // brush that was current before this one.
        stateRenderer.saveState();
        stateRenderer.selectObject(brushIndex);
        stateRenderer.fillShape(resultpath);
        stateRenderer.restoreState(-1);

        super.playOn(stateRenderer, metafile, flags);
    }
}
