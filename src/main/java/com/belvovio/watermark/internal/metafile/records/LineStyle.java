/*
 * Line-drawing record that holds a brush, a segment array, start and end coordinates, a transform,
 * a start cap colour, two arrow images, two style ints and ten long tick values. It is built as a
 * copy of an EmfRecord and then filled field by field through setters; no setter checks or
 * converts its value. Equals and hashCode cover every one of these fields plus the inherited
 * AbstractRecordBase state, so any setter call can change both results.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.IntPair;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ArrayUtil;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.common.ArrayEquality;

public class LineStyle extends AbstractRecordBase
{
    private Matrix brush;

    public final void setBrush(Matrix value)
    {
        this.brush = value;
    }

    /**
     * The getter and setter hand out and store this exact array reference. Changing its elements
     * after the setter call changes equality and hash for this record.
     */
    private IntPair[] segments;

    public final IntPair[] getSegments()
    {
        return this.segments;
    }

    public final void setSegments(IntPair[] value)
    {
        this.segments = value;
    }

    private int startX;

    public final void setStartX(int value)
    {
        this.startX = value;
    }

    private int startY;

    public final void setStartY(int value)
    {
        this.startY = value;
    }

    private int endX;

    public final void setEndX(int value)
    {
        this.endX = value;
    }

    private int endY;

    public final void setEndY(int value)
    {
        this.endY = value;
    }

    private TransformMatrix transform;

    public final void setTransform(TransformMatrix value)
    {
        this.transform = value;
    }

    private Color2 startCap;

    public final void setStartCap(Color2 value)
    {
        this.startCap = value;
    }

    private long ticksA;

    public final void setTicksA(long value)
    {
        this.ticksA = value;
    }

    public final long getTicksA()
    {
        return ticksA;
    }

    private long ticksB;

    public final void setTicksB(long value)
    {
        this.ticksB = value;
    }

    public final long getTicksB()
    {
        return ticksB;
    }

    private long ticksC;

    public final void setTicksC(long value)
    {
        this.ticksC = value;
    }

    public final long getTicksC()
    {
        return ticksC;
    }

    private long ticksD;

    public final void setTicksD(long value)
    {
        this.ticksD = value;
    }

    public final long getTicksD()
    {
        return ticksD;
    }

    private long ticksE;

    public final void setTicksE(long value)
    {
        this.ticksE = value;
    }

    public final long getTicksE()
    {
        return ticksE;
    }

    private int styleKind;

    public final void setStyleKind(int value)
    {
        this.styleKind = value;
    }

    private int styleMode;

    public final void setStyleMode(int value)
    {
        this.styleMode = value;
    }

    private long ticksF;

    public final long getTicksF()
    {
        return this.ticksF;
    }

    public final void setTicksF(long value)
    {
        this.ticksF = value;
    }

    private long ticksG;

    public final long getTicksG()
    {
        return this.ticksG;
    }

    public final void setTicksG(long value)
    {
        this.ticksG = value;
    }

    private long ticksH;

    public final long getTicksH()
    {
        return this.ticksH;
    }

    public final void setTicksH(long value)
    {
        this.ticksH = value;
    }

    private long ticksI;

    public final long getTicksI()
    {
        return this.ticksI;
    }

    public final void setTicksI(long value)
    {
        this.ticksI = value;
    }

    private long ticksJ;

    public final long getTicksJ()
    {
        return this.ticksJ;
    }

    public final void setTicksJ(long value)
    {
        this.ticksJ = value;
    }

    private ImageData startArrow;

    public final void setStartArrow(ImageData value)
    {
        this.startArrow = value;
    }

    private ImageData endArrow;

    public final void setEndArrow(ImageData value)
    {
        this.endArrow = value;
    }

    public LineStyle(EmfRecord copy)
    {
        super(copy);
    }

    /**
     * Checks the base state first, then every field in declaration order. It stops at the first
     * mismatch. Reference fields go through equalsNullSafe, so two nulls match. Segments go
     * through ArrayEquality.arrayEquals rather than a reference comparison. Primitives must match
     * exactly, including all 64 bits of each tick.
     */
    protected final boolean fieldsEqual(LineStyle other)
    {
        return super.fieldsEqual(other)
                && ObjectHelper.equalsNullSafe(brush, other.brush)
                && ArrayEquality.arrayEquals(segments, other.segments)
                && startX == other.startX
                && startY == other.startY
                && endX == other.endX
                && endY == other.endY
                && ObjectHelper.equalsNullSafe(transform, other.transform)
                && ObjectHelper.equalsNullSafe(startCap, other.startCap)
                && ticksA == other.ticksA
                && ticksB == other.ticksB
                && ticksC == other.ticksC
                && ticksD == other.ticksD
                && ticksE == other.ticksE
                && styleKind == other.styleKind
                && styleMode == other.styleMode
                && ticksF == other.ticksF
                && ticksG == other.ticksG
                && ticksH == other.ticksH
                && ticksI == other.ticksI
                && ticksJ == other.ticksJ
                && ObjectHelper.equalsNullSafe(startArrow, other.startArrow)
                && ObjectHelper.equalsNullSafe(endArrow, other.endArrow);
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
        // A subclass of LineStyle fails here, so the cast below always sees exactly a LineStyle.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) 
        {
         	return false;
        }
        return fieldsEqual((LineStyle)obj);
    }
    
    @Override
    public int hashCode()
    {
        // Every term must mirror fieldsEqual; the segments term uses ArrayUtil.boxArray to
        // pair with the ArrayEquality comparison above.
        int result = super.hashCode();
        result = (result * 397) ^ ((brush != null) ? brush.hashCode() : 0);
        result = (result * 397) ^ ((segments != null) ? ArrayUtil.boxArray(segments).hashCode() : 0);
        // Multiplying before each xor makes position matter: with result 0, startX 1 and startY 2
        // give ((0*397)^1)*397^2 = 399, while swapping them gives 794^1 = 795.
        result = (result * 397) ^ startX;
        result = (result * 397) ^ startY;
        result = (result * 397) ^ endX;
        result = (result * 397) ^ endY;
        result = (result * 397) ^ ((transform != null) ? transform.hashCode() : 0);
        result = (result * 397) ^ ((startCap != null) ? startCap.hashCode() : 0);
        // Casting a tick to int drops its high 32 bits, so ticks differing only there hash alike.
        // fieldsEqual still separates them.
        result = (result * 397) ^ (int)ticksA;
        result = (result * 397) ^ (int)ticksB;
        result = (result * 397) ^ (int)ticksC;
        result = (result * 397) ^ (int)ticksD;
        result = (result * 397) ^ (int)ticksE;
        result = (result * 397) ^ styleKind;
        result = (result * 397) ^ styleMode;
        result = (result * 397) ^ (int)ticksF;
        result = (result * 397) ^ (int)ticksG;
        result = (result * 397) ^ (int)ticksH;
        result = (result * 397) ^ (int)ticksI;
        result = (result * 397) ^ (int)ticksJ;
        // The two arrow images are the last terms; a null image adds 0, as in every other
        // reference term.
        result = (result * 397) ^ ((startArrow != null) ? startArrow.hashCode() : 0);
        result = (result * 397) ^ ((endArrow != null) ? endArrow.hashCode() : 0);
        return result;
    }
}
