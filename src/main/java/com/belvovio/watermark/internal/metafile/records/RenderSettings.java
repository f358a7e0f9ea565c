/*
 * Stores a transform, six int values, seven long values and an image brush for one metafile
 * record. The fields are filled one by one, with no checks tying them together. equals compares
 * all fifteen fields after the base ones, and hashCode folds the same fifteen in the same order.
 * No method here reads the stored values except the getters, equals and hashCode.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class RenderSettings extends AbstractRecordBase
{
    private Matrix transform;
    private int columns;
    private int rows;
    private int padding;
    private int gridSize;
    private int cellCount;
    private int alpha;
    private long lineWidth;
    private long dashOffset;
    private long gapLength;
    private long startX;
    private long startY;
    private long endX;
    private long endY;
    private ImageData brush;

    public RenderSettings(EmfRecord metafileRecord)
    {
        super(metafileRecord);
    }

    public final void setTransform(Matrix value)
    {
        this.transform = value;
    }

    public final void setColumns(int value)
    {
        this.columns = value;
    }

    public final void setRows(int value)
    {
        this.rows = value;
    }

    public final void setPadding(int value)
    {
        this.padding = value;
    }

    public final void setGridSize(int value)
    {
        this.gridSize = value;
    }

    public final void setCellCount(int value)
    {
        this.cellCount = value;
    }

    public final void setAlpha(int value)
    {
        this.alpha = value;
    }

    public final long getLineWidth()
    {
        return lineWidth;
    }

	public final void setLineWidth(long value)
    {
        this.lineWidth = value;
    }

    public final long getDashOffset()
    {
        return dashOffset;
    }

	public final void setDashOffset(long value)
    {
        this.dashOffset = value;
    }

    public final long getGapLength()
    {
        return gapLength;
    }

	public final void setGapLength(long value)
    {
        this.gapLength = value;
    }

    public final long getStartX()
    {
        return startX;
    }

	public final void setStartX(long value)
    {
        this.startX = value;
    }

    public final long getStartY()
    {
        return startY;
    }

	public final void setStartY(long value)
    {
        this.startY = value;
    }

    public final void setEndX(long value)
    {
        this.endX = value;
    }

    public final void setBrush(ImageData value)
    {
        this.brush = value;
    }

    protected final boolean equalsFields(RenderSettings obj)
    {
        // Transform and brush compare null-safely; the thirteen primitive fields compare by value,
        // and evaluation stops at the first mismatch.
        return super.equalsFields(obj) 
            && ObjectHelper.equalsNullSafe(this.transform, obj.transform) 
            && (this.columns == obj.columns) 
            && (this.rows == obj.rows) 
            && (this.padding == obj.padding) 
            && (this.gridSize == obj.gridSize) 
            && (this.cellCount == obj.cellCount) 
            && (this.alpha == obj.alpha) 
            && (this.lineWidth == obj.lineWidth) 
            && (this.dashOffset == obj.dashOffset) 
            && (this.gapLength == obj.gapLength) 
            && (this.startX == obj.startX) 
            && (this.startY == obj.startY) 
            && (this.endX == obj.endX) 
            && (this.endY == obj.endY) 
            && ObjectHelper.equalsNullSafe(this.brush, obj.brush);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj)) return false;
        if (ObjectHelper.referenceEquals(this, obj)) return true;
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) return false;
        // Runtime classes must match exactly, so a subclass instance never equals a plain
        // RenderSettings.
        return equalsFields((RenderSettings) obj);
    }

    @Override
    public int hashCode()
    {
        
        {
            // Every field folded into this hash is also compared in equalsFields, which keeps
            // equal records hashing alike. A field added to one method needs adding to the other.
            int hashCode = super.hashCode();
            hashCode = (hashCode * 397) ^ ((this.transform != null) ? this.transform.hashCode() : 0);
            // The six int fields enter the hash as they are, with no cast, unlike the longs that
            // follow.
            hashCode = (hashCode * 397) ^ this.columns;
            hashCode = (hashCode * 397) ^ this.rows;
            hashCode = (hashCode * 397) ^ this.padding;
            hashCode = (hashCode * 397) ^ this.gridSize;
            hashCode = (hashCode * 397) ^ this.cellCount;
            hashCode = (hashCode * 397) ^ this.alpha;
            // Each long keeps only its low 32 bits. Example: a lineWidth of 4294967297 casts to 1,
            // giving the same term as a lineWidth of 1, while equals still tells them apart.
            hashCode = (hashCode * 397) ^ (int) this.lineWidth;
            hashCode = (hashCode * 397) ^ (int) this.dashOffset;
            hashCode = (hashCode * 397) ^ (int) this.gapLength;
            hashCode = (hashCode * 397) ^ (int) this.startX;
            hashCode = (hashCode * 397) ^ (int) this.startY;
            hashCode = (hashCode * 397) ^ (int) this.endX;
            hashCode = (hashCode * 397) ^ (int) this.endY;
            // A null brush contributes 0, so records that differ only in having no brush versus a
            // brush hashing to 0 share a hash.
            hashCode = (hashCode * 397) ^ ((this.brush != null) ? this.brush.hashCode() : 0);
            return hashCode;
        }
    }
}
