/*
 * Reads a bounding rectangle and a list of rectangles from either a WMF-style or an EMF-style
 * record into two fields that every read overwrites. getBounds and getRegions return those same
 * objects, not copies. The class also keeps a save count for the SaveStateful contract.
 */
package com.belvovio.watermark.internal.content.internal.operators;

import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.drawing.FloatRectangle;

public class EmfPlusHeader implements SaveStateful
{
    private FloatRectangle bounds;
    private final ResizableList<FloatRectangle> regions;
    private int saveCount;

    public EmfPlusHeader()
    {
        this.bounds = FloatRectangle.Empty.copy();
        this.regions = new ResizableList<FloatRectangle>();
    }

    public final void readHeader(WmfReader reader)
    {
        reader.readInt16();
        reader.readInt16();
        reader.readInt32();
        reader.readInt16();
        // The count is a signed short, so a stored value of 0x8000 or above is negative and the
        // loop below reads no groups.
        short gdiObjectCount = reader.readInt16();
        reader.readInt16();
        reader.readRectangleReversed().copyTo(this.bounds);
        // Clearing first keeps rectangles from an earlier read out of the list.
        this.regions.clear();
        for (int i = 0; i < gdiObjectCount; i++)
        {
            int numPolygons = reader.readUInt16() & 0xFFFF;
            int offsetPath = reader.readUInt16() & 0xFFFF;
            int offsetPathOptional = reader.readUInt16() & 0xFFFF;
            for (int j = 0; j < numPolygons; j++)
            {
                int intersectStart = reader.readUInt16() & 0xFFFF;
                int intersectEnd = reader.readUInt16() & 0xFFFF;
                // Each pair becomes one rectangle: x is the start and width is end minus start,
                // while y and height come from the group's two offsets. For example, offsets 10
                // and 30 with the pair 5, 20 give (5, 10, 15, 20).
                this.regions.addItem(new FloatRectangle(intersectStart, offsetPath, intersectEnd - intersectStart,
                        offsetPathOptional - offsetPath));
            }

            // Consumes one trailing WORD after each group's pairs, so the next group starts at the
            // right place.
            reader.readUInt16();
        }
    }

    public final void readHeader(EmfReader reader)
    {
        reader.readInt32();
        reader.readInt32();
        int count = reader.readInt32();
        reader.readInt32();
        reader.readRectangleInt().copyTo(this.bounds);
        this.regions.clear();
        for (int i = 0; i < count; i++)
            this.regions.addItem(reader.readRectangleInt().copy());
    }

    @Override
    public final int getSize()
    {
        return 4;
    }

    @Override
    public final int getSaveCount()
    {
        return this.saveCount;
    }

    @Override
    public final void setSaveCount(int value)
    {
        this.saveCount = value;
    }

    public final FloatRectangle getBounds()
    {
        return this.bounds;
    }

    public final ResizableList<FloatRectangle> getRegions()
    {
        return this.regions;
    }

    public final void read(EmfReader reader)
    {
        this.readHeader(reader);
    }
}
