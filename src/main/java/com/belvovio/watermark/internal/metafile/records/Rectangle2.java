/*
 * StyleRecord holding a rectangle as four int edges, set one by one after copying an EmfRecord.
 * Equality needs the inherited state and all four edges to match, and hashCode mixes the same
 * values in the same order.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class Rectangle2 extends StyleRecord
{
    private int left;

    public final void setLeft(int value)
    {
        this.left = value;
    }

    private int top;

    public final void setTop(int value)
    {
        this.top = value;
    }

    private int right;

    public final void setRight(int value)
    {
        this.right = value;
    }

    private int bottom;

    public final void setBottom(int value)
    {
        this.bottom = value;
    }

    public Rectangle2(EmfRecord copy)
    {
        super(copy);
    }

    /**
     * Compares the edges as plain ints once the base fieldsEqual passes. Edges that were never set
     * default to 0 and so compare equal.
     */
    protected final boolean fieldsEqual(Rectangle2 other)
    {
        return super.fieldsEqual(other)
                && left == other.left
                && top == other.top
                && right == other.right
                && bottom == other.bottom;
    }
    
    @Override
    public boolean equals(Object obj)
    {
        if (ObjectHelper.referenceEquals(null, obj)) 
        {
            return false;
        }
        if (ObjectHelper.referenceEquals(this, obj)) 
        {
         	return true;
        }
        // Subclass instances fail this type check, which keeps equals symmetric and the cast to
        // Rectangle2 safe.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) 
        {
         	return false;
        }
        return fieldsEqual((Rectangle2)obj);
    }
    
    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // Each step multiplies by 397 before the xor, so the order of edges counts. With a base of
        // 0, left 3 gives 3; adding top 0 then gives 3*397 = 1191.
        result = (result * 397) ^ left;
        result = (result * 397) ^ top;
        result = (result * 397) ^ right;
        result = (result * 397) ^ bottom;
        return result;
    }
}
