package com.belvovio.watermark.internal.diagram.connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Completes the copy of an object of a diagram that Object.clone made: the cells that the copy
 * shares with its source (its number, whole-number and text cells and their formulas) are
 * replaced with cells of its own holding the same values and formulas. The copy's other fields
 * (such as the node of the tree that the object is stored under) stay those of the source.
 */
final class Border
{
    private Border()
    {
    }

    static void deepCopyFields(Object copy) throws Exception
    {
        for (Class<?> type = copy.getClass(); type != null && type != Object.class; type = type.getSuperclass())
        {
            for (Field field : type.getDeclaredFields())
            {
                if (Modifier.isStatic(field.getModifiers()))
                {
                    continue;
                }
                field.setAccessible(true);
                Object value = field.get(copy);
                Object own = copyOf(value);
                if (own != value)
                {
                    field.set(copy, own);
                }
            }
        }
    }

    private static Object copyOf(Object value)
    {
        if (value instanceof StringEncoder)
        {
            return ((StringEncoder) value).copy();
        }
        if (value instanceof FormulaValue)
        {
            FormulaValue source = (FormulaValue) value;
            FormulaValue copy = new FormulaValue(source.getValue());
            copyFormula(source.getFormula(), copy.getFormula());
            return copy;
        }
        if (value instanceof StringFormulaValue)
        {
            StringFormulaValue source = (StringFormulaValue) value;
            StringFormulaValue copy = new StringFormulaValue(source.getValue());
            copyFormula(source.getFormula(), copy.getFormula());
            return copy;
        }
        if (value instanceof CellFormula)
        {
            CellFormula source = (CellFormula) value;
            return new CellFormula(source.getUnit(), source.getF(), source.getErr());
        }
        return value;
    }

    private static void copyFormula(CellFormula source, CellFormula target)
    {
        target.setUnit(source.getUnit());
        target.setF(source.getF());
        target.setErr(source.getErr());
    }
}
