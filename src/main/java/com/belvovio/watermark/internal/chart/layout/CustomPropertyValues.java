/*
 * Converts between plain Java values and the typed content of an AnimateProgress property.
 * getValue picks the content class from the type name of the property's variant. setValue picks it
 * from the runtime class of the value and writes into the entry of getProperties() with the
 * matching name, so the two calls read and write through different members.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.BaseException;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.AnimateProgress;
import com.belvovio.watermark.internal.chart.layout.internal.drawingml.BoolValue;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.ColorChoice;
import com.belvovio.watermark.internal.chart.layout.internal.drawingml.FloatValue;
import com.belvovio.watermark.internal.c.a.s.internal.drawingml.IntValue;
import com.belvovio.watermark.internal.chart.layout.internal.drawingml.StringValue;
import com.belvovio.watermark.internal.system.xml.NameTable;

class CustomPropertyValues
{
    /**
     * Positions in this table are the case labels in getValue: strVal is 0, intVal 1, fltVal 2,
     * boolVal 3 and clrVal 4.
     */
    private static final NameTable valueTypeNames = new NameTable("strVal", "intVal", "fltVal", "boolVal", "clrVal");

    public static Object getValue(AnimateProgress property)
    {
        // A type name that indexOf does not map to 0 through 4 reaches the default branch and
        // throws BaseException.
        switch (valueTypeNames.indexOf(property.getVariant().getTypeName()))
        {
            case 0:
                return ((StringValue)property.getVariant().getContent()).getValue();
            case 1:
                return ((IntValue)property.getVariant().getContent()).getValue();
            case 2:
                return ((FloatValue)property.getVariant().getContent()).getValue();
            case 3:
                return ((BoolValue)property.getVariant().getContent()).getValue();
            case 4:
                // A colour is not returned as stored: a new ColorFormat is built on each call and
                // ColorTransformWriter.readChoice fills it from the choice.
                ColorChoice choice = (ColorChoice)property.getVariant().getContent();
                ColorFormat color = new ColorFormat(null);
                ColorTransformWriter.readChoice(color, choice);
                return color;
            default:
                throw new BaseException();
        }
    }

    /**
     * Accepts only exact String, Integer, Float, Boolean and IColorFormat values. A Double, a Long
     * or null throws BaseException. The value is stored in the content of the property named after
     * its type.
     */
    public static void setValue(Object value, AnimateProgress property)
    {
        if (value instanceof String)
            ((StringValue)property.getProperties().getByName("strVal").getContent()).setValue((String)value);
        else if (value instanceof Integer)
            ((IntValue)property.getProperties().getByName("intVal").getContent()).setValue((Integer)value);
        else if (value instanceof Float)
            ((FloatValue)property.getProperties().getByName("fltVal").getContent()).setValue((Float)value);
        else if (value instanceof Boolean)
            ((BoolValue)property.getProperties().getByName("boolVal").getContent()).setValue((Boolean)value);
        else if (value instanceof IColorFormat)
        {
            // The colour goes through ColorTransformWriter.writeChoice into the existing clrVal
            // choice; the content object itself is not replaced.
            ColorChoice choice = (ColorChoice)property.getProperties().getByName("clrVal").getContent();
            ColorTransformWriter.writeChoice((IColorFormat)value, choice);
        }
        else
            throw new BaseException();
    }
}
