package com.belvovio.watermark.internal.diagram.connector;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Marks and copies the formulas of a row's cells. A cell whose formula comes from the master or
 * the fallback shape carries the formula "Inh" (as a VSDX Cell element's F attribute does), so
 * that its own value is kept and its formula is not written again.
 */
final class FormulasHelper
{
    private FormulasHelper()
    {
    }

    /**
     * Marks the formulas of all cells of the row or section (a Text Transform section, a
     * Connection Points row, a Geometry row) as inherited.
     */
    static void setInheritedFormulas( Object row ) throws Exception
    {
        for ( CellFormula formula : formulasOf( row ) )
        {
            formula.setF( "Inh" );
        }
    }

    /**
     * The formulas of the cells that the object holds in its fields (its number, whole-number and
     * text cells), its superclasses' fields included.
     */
    static ArrayList<CellFormula> formulasOf( Object row ) throws Exception
    {
        ArrayList<CellFormula> result = new ArrayList<CellFormula>();
        for ( Class<?> type = row.getClass(); type != null && type != Object.class; type = type.getSuperclass() )
        {
            for ( Field field : type.getDeclaredFields() )
            {
                if ( Modifier.isStatic( field.getModifiers() ) )
                {
                    continue;
                }
                field.setAccessible( true );
                Object value = field.get( row );
                if ( value instanceof StringEncoder )
                {
                    result.add( ( (StringEncoder) value ).getFormula() );
                }
                else if ( value instanceof FormulaValue )
                {
                    result.add( ( (FormulaValue) value ).getFormula() );
                }
                else if ( value instanceof StringFormulaValue )
                {
                    result.add( ( (StringFormulaValue) value ).getFormula() );
                }
            }
        }
        return result;
    }

    /**
     * Copies the values and formulas of the cells of source into those of target, an object of
     * the same class, field by field; the other fields of the class are copied as they are.
     */
    static void copyCells( Object source, Object target ) throws Exception
    {
        for ( Class<?> type = source.getClass(); type != null && type != Object.class; type = type.getSuperclass() )
        {
            for ( Field field : type.getDeclaredFields() )
            {
                if ( Modifier.isStatic( field.getModifiers() ) )
                {
                    continue;
                }
                field.setAccessible( true );
                Object value = field.get( source );
                Object copy = field.get( target );
                if ( value instanceof StringEncoder && copy instanceof StringEncoder )
                {
                    ( (StringEncoder) copy ).setValue( ( (StringEncoder) value ).getValue() );
                    copyFormula( ( (StringEncoder) value ).getFormula(), ( (StringEncoder) copy ).getFormula() );
                }
                else if ( value instanceof FormulaValue && copy instanceof FormulaValue )
                {
                    ( (FormulaValue) copy ).setValue( ( (FormulaValue) value ).getValue() );
                    copyFormula( ( (FormulaValue) value ).getFormula(), ( (FormulaValue) copy ).getFormula() );
                }
                else if ( value instanceof StringFormulaValue && copy instanceof StringFormulaValue )
                {
                    ( (StringFormulaValue) copy ).setValue( ( (StringFormulaValue) value ).getValue() );
                    copyFormula( ( (StringFormulaValue) value ).getFormula(), ( (StringFormulaValue) copy ).getFormula() );
                }
                else if ( !Modifier.isFinal( field.getModifiers() ) )
                {
                    field.set( target, value );
                }
            }
        }
    }

    private static void copyFormula( CellFormula source, CellFormula target )
    {
        target.setUnit( source.getUnit() );
        target.setF( source.getF() );
        target.setErr( source.getErr() );
    }

    /**
     * Empties the cell's formula, so that its value stands as it is.
     */
    static void setEmptyFormulas( StringEncoder cell )
    {
        cell.getFormula().setF( "" );
    }

    /**
     * Empties the formulas of all cells of the row.
     */
    static void setEmptyFormulas( GeomSegment row ) throws Exception
    {
        for ( CellFormula formula : formulasOf( row ) )
        {
            formula.setF( "" );
        }
    }
}
