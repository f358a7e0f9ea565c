/*
 * Snapshots a large set of drawing-state values on top of a base record: a transform, pen, brush
 * and font objects, many int and long settings, and two regions. The values are filled through
 * setters after construction, and some of them also have getters. equalsFields and hashCode go
 * through all the fields in the same declared order, so a new field has to be added to both at the
 * same position.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Color2;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.ImageData;
import com.belvovio.watermark.internal.c.a.s.internal.bitmap.Matrix;
import com.belvovio.watermark.internal.c.a.s.internal.drawing.TransformMatrix;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class EmfSaveDcRecord extends AbstractRecordBase
{
    private Matrix transform;
    private int mode;
    private int flags;
    private int count;
    private int style;
    private LongValue brush;
    private int width;
    private int color;
    private TransformMatrix pen;
    private Color2 font;
    private long dx;
    private long dy;
    private long mx;
    private long my;
    private long hx;
    private int alpha;
    private int kind;
    private long hy;

    private long wx;
    private long wy;
    private long sx;
    private long sy;
    private ImageData region;
    private ImageData clipRegion;

    public EmfSaveDcRecord(EmfRecord emfRecord)
    {
        // Only forwards the source record. Every field keeps its default of 0 or null until a
        // setter runs, so two freshly built instances differ only in their base parts.
        super((emfRecord));
    }

    public final void setTransform(Matrix value)
    {
        transform = value;
    }

    public final void setMode(int value)
    {
        mode = value;
    }

    public final void setFlags(int value)
    {
        flags = value;
    }

    public final void setCount(int value)
    {
        count = value;
    }

    public final void setStyle(int value)
    {
        style = value;
    }

    public final void setBrush(LongValue value)
    {
        brush = value;
    }

    public final void setWidth(int value)
    {
        width = value;
    }

    public final void setColor(int value)
    {
        color = value;
    }

    public final void setPen(TransformMatrix value)
    {
        pen = value;
    }

    public final void setFont(Color2 value)
    {
        font = value;
    }

    public final long getDx()
    {
        return dx;
    }

    public final long getDy()
    {
        return dy;
    }

    public final void setDy(long value)
    {
        dy = value;
    }

    public final long getMx()
    {
        return mx;
    }

    public final void setMx(long value)
    {
        mx = value;
    }

    public final long getMy()
    {
        return my;
    }

    public final void setMy(long value)
    {
        my = value;
    }

    public final long getHx()
    {
        return hx;
    }

    public final void setHx(long value)
    {
        hx = value;
    }

    public final void setAlpha(int value)
    {
        alpha = value;
    }

    public final void setKind(int value)
    {
        kind = value;
    }

    public final long getHy()
    {
        return hy;
    }

    public final void setHy(long value)
    {
        hy = value;
    }

    public final long getWx()
    {
        return wx;
    }

    public final void setWx(long value)
    {
        wx = value;
    }

    public final long getWy()
    {
        return wy;
    }

    public final void setWy(long value)
    {
        wy = value;
    }

    public final long getSx()
    {
        return sx;
    }

    public final void setSx(long value)
    {
        sx = value;
    }

    public final long getSy()
    {
        return sy;
    }

    public final void setSy(long value)
    {
        sy = value;
    }

    public final void setRegion(ImageData value)
    {
        region = value;
    }

    public final void setClipRegion(ImageData value)
    {
        clipRegion = value;
    }

    protected final boolean equalsFields(EmfSaveDcRecord other)
    {
        // Checks the base fields first, then the object fields null-safely and the numeric fields
        // with ==. It follows declaration order and returns false at the first field that differs.
        return super.equalsFields(other) && ObjectHelper.equalsNullSafe(transform, other.transform) && mode == other.mode && flags == other.flags && count == other.count && style == other.style && ObjectHelper.equalsNullSafe(brush, other.brush) && width == other.width && color == other.color && ObjectHelper.equalsNullSafe(pen, other.pen) && ObjectHelper.equalsNullSafe(font, other.font) && dx == other.dx && dy == other.dy && mx == other.mx && my == other.my && hx == other.hx && alpha == other.alpha && kind == other.kind && hy == other.hy && wx == other.wx && wy == other.wy && sx == other.sx && sy == other.sy && ObjectHelper.equalsNullSafe(region, other.region) && ObjectHelper.equalsNullSafe(clipRegion, other.clipRegion);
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
        // Only an object for which ObjectHelper.typeOf gives the same result as for this one
        // reaches the cast to EmfSaveDcRecord.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this))
        {
            return false;
        }
        return equalsFields((EmfSaveDcRecord) obj);
    }

    @Override
    public int hashCode()
    {
        {
            // Repeats result = result * 397 ^ field for every field, starting from the base hash.
            // Java's int arithmetic wraps on overflow, so the long chain of products never throws.
            int result = super.hashCode();
            result = (result * 397) ^ ((transform != null) ? transform.hashCode() : 0);
            // Int fields enter the hash unchanged, with no cast.
            result = (result * 397) ^ mode;
            result = (result * 397) ^ flags;
            result = (result * 397) ^ count;
            result = (result * 397) ^ style;
            result = (result * 397) ^ ((brush != null) ? brush.hashCode() : 0);
            result = (result * 397) ^ width;
            result = (result * 397) ^ color;
            result = (result * 397) ^ ((pen != null) ? pen.hashCode() : 0);
            result = (result * 397) ^ ((font != null) ? font.hashCode() : 0);
            // Long fields are cast to int and keep their low 32 bits. A dx of 4294967297 (2^32 +
            // 1) hashes like a dx of 1, yet equalsFields still treats the two as different.
            result = (result * 397) ^ (int) dx;
            result = (result * 397) ^ (int) dy;
            result = (result * 397) ^ (int) mx;
            result = (result * 397) ^ (int) my;
            result = (result * 397) ^ (int) hx;
            result = (result * 397) ^ alpha;
            result = (result * 397) ^ kind;
            result = (result * 397) ^ (int) hy;
            result = (result * 397) ^ (int) wx;
            result = (result * 397) ^ (int) wy;
            result = (result * 397) ^ (int) sx;
            result = (result * 397) ^ (int) sy;
            // Null regions contribute 0, which matches how equalsNullSafe treats null in
            // equalsFields.
            result = (result * 397) ^ ((region != null) ? region.hashCode() : 0);
            result = (result * 397) ^ ((clipRegion != null) ? clipRegion.hashCode() : 0);
            return result;
        }
    }
}
