/*
 * StyleRecord with four int edges (left, top, right and bottom), each set separately after copy
 * construction. Equals compares the inherited state and all four edges. hashCode folds the same
 * values in that order.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class Padding extends StyleRecord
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

    public Padding(EmfRecord copy)
    {
        super(copy);
    }

    /**
     * All four edges must match exactly after the base state agrees. An edge never set stays 0.
     */
    protected final boolean fieldsEqual(Padding other)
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
        // A differing ObjectHelper.typeOf result rejects the object before the cast to Padding.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) 
        {
         	return false;
        }
        return fieldsEqual((Padding)obj);
    }
    
    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // Order matters because each step multiplies by 397 first: with a base hash of 0, left 1
        // and top 2 give 399 after two steps, but left 2 and top 1 give 795.
        result = (result * 397) ^ left;
        result = (result * 397) ^ top;
        result = (result * 397) ^ right;
        result = (result * 397) ^ bottom;
        return result;
    }
}
