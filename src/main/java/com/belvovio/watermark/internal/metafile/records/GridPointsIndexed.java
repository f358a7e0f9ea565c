/*
 * Holds one EffectNode's Matrix, two long values, a long index array and a jagged IntPair grid,
 * all stored by reference through setters that can be called in any order. Apart from the same
 * reference, two instances are equal only when their ObjectExt.typeOf results match and isEqualTo
 * matches the inherited members and all five fields, and hashCode folds in the same fields.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.core.engine.shared.internal.support.ObjectExt;

public class GridPointsIndexed extends EffectNode
{
    private Matrix transform;
    private long offset;
    private long length;
    private long[] indices;
    private IntPair[][] grid;

    public GridPointsIndexed(EmfRecord border)
    {
        super(border);
    }

    public final void setTransform(Matrix value)
    {
        this.transform = value;
    }

    public final long getCount()
    {
        return offset;
    }

    public final void setCount(long value)
    {
        this.offset = value;
    }

    public final void setLength(long value)
    {
        this.length = value;
    }

    /**
     * Hands back the stored array itself, and setIndices keeps the caller's array, so edits made
     * on either side reach this record.
     */
    public final long[] getIndices()
    {
        return indices;
    }

    public final void setIndices(long[] value)
    {
        this.indices = value;
    }

    public final void setGrid(IntPair[][] value)
    {
        this.grid = value;
    }

    protected final boolean isEqualTo(GridPointsIndexed other)
    {
        return super.membersEqual(other) && ObjectExt.equals(this.transform, other.transform) && this.offset == other.offset && this.length == other.length && ArrayEquality.longArrayEquals(this.indices, other.indices) && ArrayEquality.jaggedIntPairArrayEquals(this.grid, other.grid);
    }

    @Override
    public boolean equals(Object obj)
    {
        if (ObjectExt.referenceEquals(null, obj))
        {
            return false;
        }
        if (ObjectExt.referenceEquals(this, obj))
        {
            return true;
        }
        // A different ObjectExt.typeOf result returns false before the cast below can run.
        if (ObjectExt.typeOf(obj) != ObjectExt.typeOf(this))
        {
            return false;
        }
        return isEqualTo((GridPointsIndexed) obj);
    }

    @Override
    public int hashCode()
    {
        // Long fields are cast to int, so an offset of 4294967296 folds in as 0, the same as an
        // offset of 0; equals still tells the two apart.
        return ((((((super.hashCode() * 397) ^ ((this.transform != null) ? this.transform.hashCode() : 0)) * 397) ^ (int) this.offset) * 397 ^ (int) this.length) * 397 ^ ((this.indices != null) ? ArrayUtil.boxArray(this.indices).hashCode() : 0)) * 397 ^ ((this.grid != null) ? ArrayUtil.boxJaggedArray(this.grid, 1, true).hashCode() : 0);
    }
}
