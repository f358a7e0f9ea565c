/*
 * StyleRecord that adds a single FontMetrics2 font, set after copy construction. Equals and
 * hashCode both depend on the inherited state and on that font.
 */
package com.belvovio.watermark.internal.metafile.records;

import com.belvovio.watermark.internal.chart.layout.shared.internal.records.FontMetrics2;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;

public class TextStyle extends StyleRecord
{
    private FontMetrics2 font;

    public final void setFont(FontMetrics2 value)
    {
        this.font = value;
    }

    public TextStyle(EmfRecord copy)
    {
        super(copy);
    }

    /**
     * The font comparison is delegated to equalsNullSafe, so two TextStyles without a font and
     * with equal base state are equal.
     */
    protected final boolean fieldsEqual(TextStyle other)
    {
        return super.fieldsEqual(other)
                && ObjectHelper.equalsNullSafe(font, other.font);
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
        // Rejects any object with a different ObjectHelper.typeOf result, so the cast to TextStyle
        // cannot fail.
        if (ObjectHelper.typeOf(obj) != ObjectHelper.typeOf(this)) 
        {
         	return false;
        }
        return fieldsEqual((TextStyle)obj);
    }
    
    @Override
    public int hashCode()
    {
        int result = super.hashCode();
        // A null font adds 0, matching the null-safe comparison in fieldsEqual.
        result = (result * 397) ^ ((font != null) ? font.hashCode() : 0);
        return result;
    }
}
