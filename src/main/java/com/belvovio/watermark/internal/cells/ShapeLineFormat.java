/*
 * Writes a drawing object's outline to one of two models, chosen per call. When the shape gives an
 * HSSF shape, each setter changes that shape's line style, width and colour or its Escher option
 * record, and returns. Otherwise the setter edits the DrawingML line properties under the shape's
 * properties, adding that element if it is missing. The fill type is also kept in this object, so
 * colour and dash calls can check it later. The paired ShapeLineFill holds the colour and passes
 * each new value to applyColor.
 */
package com.belvovio.watermark.internal.cells;

import org.apache.poi.ddf.EscherPropertyTypes;
import org.apache.poi.ddf.EscherSimpleProperty;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.openxmlformats.schemas.drawingml.x2006.main.CTLineProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.STCompoundLine;
import org.openxmlformats.schemas.drawingml.x2006.main.STPresetLineDashVal;

/**
 * The outline of a drawing object: whether it is drawn, its colour, weight, transparency, dash
 * style and compound type.
 */
public class ShapeLineFormat
{
    /**
     * The fill types of the line: none, or a solid colour.
     */
    public static final int FILL_NONE = 1;
    public static final int FILL_SOLID = 2;

    /**
     * The dash styles.
     */
    public static final int DASH = 0;
    public static final int DASH_DOT = 1;
    public static final int DASH_DOT_DOT = 2;
    public static final int DASH_LONG_DASH = 3;
    public static final int DASH_LONG_DASH_DOT = 4;
    public static final int ROUND_DOT = 5;
    public static final int SOLID = 6;
    public static final int SQUARE_DOT = 7;

    /**
     * The compound types.
     */
    public static final int SINGLE = 0;
    public static final int THICK_BETWEEN_THIN = 1;
    public static final int THICK_THIN = 2;
    public static final int THIN_THICK = 3;
    public static final int THIN_THIN = 4;

    /**
     * Both models take line widths in EMUs, so 1.5 points becomes 1.5 × 12700 = 19050.
     */
    private static final int EMU_PER_POINT = 12700;

    private final dB shape;
    private final ShapeLineFill fill;
    /**
     * Starts as solid, so a colour set before any fill type is written at once.
     */
    private int fillType = FILL_SOLID;
    private double transparency;

    ShapeLineFormat( dB shape )
    {
        this.shape = shape;
        // Passing this object lets the colour setter call applyColor back.
        this.fill = new ShapeLineFill( this );
    }

    /**
     * Gets the colour of the line.
     */
    public final ShapeLineFill UP()
    {
        return fill;
    }

    private CTLineProperties line()
    {
        // With no shape properties, every DrawingML setter does nothing.
        CTShapeProperties properties = shape.shapeProperties();
        if ( properties == null )
        {
            return null;
        }
        // Asking for the line adds an empty ln element when there is none, so even a setter that
        // writes little leaves one behind.
        return properties.isSetLn() ? properties.getLn() : properties.addNewLn();
    }

    public final void setFillType( int value )
    {
        fillType = value;
        // The HSSF model wins when both are present; the early return keeps the DrawingML XML
        // untouched.
        HSSFShape hssf = shape.getHssfShape();
        if ( hssf != null )
        {
            if ( value == FILL_NONE )
            {
                hssf.setLineStyle( HSSFShape.LINESTYLE_NONE );
            }
            else if ( hssf.getLineStyle() == HSSFShape.LINESTYLE_NONE )
            {
                hssf.setLineStyle( HSSFShape.LINESTYLE_SOLID );
            }
            return;
        }
        CTLineProperties line = line();
        if ( line == null )
        {
            return;
        }
        if ( value == FILL_NONE )
        {
            // noFill and solidFill exclude each other, so the old one is removed before the new
            // one is added.
            if ( line.isSetSolidFill() )
            {
                line.unsetSolidFill();
            }
            if ( !line.isSetNoFill() )
            {
                line.addNewNoFill();
            }
        }
        else
        {
            if ( line.isSetNoFill() )
            {
                line.unsetNoFill();
            }
            if ( !line.isSetSolidFill() )
            {
                // A line switched to solid with no colour yet gets black.
                line.addNewSolidFill().addNewSrgbClr().setVal( new byte[] { 0, 0, 0 } );
            }
        }
    }

    final void applyColor( R color )
    {
        if ( color == null || color.isEmpty() )
        {
            return;
        }
        HSSFShape hssf = shape.getHssfShape();
        if ( hssf != null )
        {
            hssf.setLineStyleColor( color.getR(), color.getG(), color.getB() );
            return;
        }
        CTLineProperties line = line();
        if ( line == null || fillType == FILL_NONE )
        {
            return;
        }
        // The solid fill is rebuilt rather than edited, which drops its alpha; the call below adds
        // the stored transparency back.
        if ( line.isSetSolidFill() )
        {
            line.unsetSolidFill();
        }
        line.addNewSolidFill().addNewSrgbClr().setVal(
                new byte[] { (byte) color.getR(), (byte) color.getG(), (byte) color.getB() } );
        applyTransparency();
    }

    /**
     * Sets the weight of the line, in points.
     */
    public final void setWeight( double value )
    {
        HSSFShape hssf = shape.getHssfShape();
        if ( hssf != null )
        {
            hssf.setLineWidth( (int) Math.round( value * EMU_PER_POINT ) );
            return;
        }
        CTLineProperties line = line();
        if ( line != null )
        {
            line.setW( (int) Math.round( value * EMU_PER_POINT ) );
        }
    }

    /**
     * Sets the transparency of the line, from 0 (opaque) to 1 (clear).
     */
    public final void setTransparency( double value )
    {
        // Clamped to the range, so 1.4 becomes 1 and -0.2 becomes 0.
        transparency = Math.max( 0, Math.min( 1, value ) );
        applyTransparency();
    }

    private void applyTransparency()
    {
        HSSFShape hssf = shape.getHssfShape();
        if ( hssf != null )
        {
            // The line opacity is a 16.16 fixed point number.
            if ( hssf.getOptRecord() != null )
            {
                // Transparency 0.25 gives round(0.75 × 65536) = 49152.
                hssf.getOptRecord().setEscherProperty( new EscherSimpleProperty( EscherPropertyTypes.LINESTYLE__OPACITY,
                        (int) Math.round( ( 1 - transparency ) * 65536 ) ) );
            }
            return;
        }
        CTLineProperties line = line();
        if ( line != null && line.isSetSolidFill() && line.getSolidFill().isSetSrgbClr() )
        {
            org.openxmlformats.schemas.drawingml.x2006.main.CTSRgbColor rgb = line.getSolidFill().getSrgbClr();
            // All alpha children are removed first, so repeated calls leave one at most.
            while ( rgb.sizeOfAlphaArray() > 0 )
            {
                rgb.removeAlpha( 0 );
            }
            // An opaque line gets no alpha. Transparency 0.25 writes round(0.75 × 100000) = 75000,
            // since DrawingML counts in thousandths of a percent.
            if ( transparency > 0 )
            {
                rgb.addNewAlpha().setVal( Integer.valueOf( (int) Math.round( ( 1 - transparency ) * 100000 ) ) );
            }
        }
    }

    /**
     * Sets the dash style: DASH, DASH_DOT, DASH_DOT_DOT, DASH_LONG_DASH, DASH_LONG_DASH_DOT,
     * ROUND_DOT, SOLID or SQUARE_DOT.
     */
    public final void setDashStyle( int value )
    {
        HSSFShape hssf = shape.getHssfShape();
        if ( hssf != null )
        {
            // Writing a dash style here would make a hidden line visible again, so it is skipped
            // while the fill type is none.
            if ( fillType != FILL_NONE )
            {
                hssf.setLineStyle( toHssfDash( value ) );
            }
            return;
        }
        CTLineProperties line = line();
        if ( line == null )
        {
            return;
        }
        ( line.isSetPrstDash() ? line.getPrstDash() : line.addNewPrstDash() ).setVal( toPresetDash( value ) );
        // ROUND_DOT and SQUARE_DOT share the same preset dash; only the round cap set here tells
        // them apart.
        if ( value == ROUND_DOT )
        {
            line.setCap( org.openxmlformats.schemas.drawingml.x2006.main.STLineCap.RND );
        }
    }

    private static STPresetLineDashVal.Enum toPresetDash( int value )
    {
        switch ( value )
        {
            case DASH:
                return STPresetLineDashVal.DASH;
            case DASH_DOT:
                return STPresetLineDashVal.DASH_DOT;
            case DASH_DOT_DOT:
                return STPresetLineDashVal.SYS_DASH_DOT_DOT;
            case DASH_LONG_DASH:
                return STPresetLineDashVal.LG_DASH;
            case DASH_LONG_DASH_DOT:
                return STPresetLineDashVal.LG_DASH_DOT;
            case ROUND_DOT:
            case SQUARE_DOT:
                return STPresetLineDashVal.SYS_DOT;
            default:
                return STPresetLineDashVal.SOLID;
        }
    }

    /**
     * The HSSF model has its own dot styles, so round and square dots get different values here.
     */
    private static int toHssfDash( int value )
    {
        switch ( value )
        {
            case DASH:
                return HSSFShape.LINESTYLE_DASHSYS;
            case DASH_DOT:
                return HSSFShape.LINESTYLE_DASHDOTSYS;
            case DASH_DOT_DOT:
                return HSSFShape.LINESTYLE_DASHDOTDOTSYS;
            case DASH_LONG_DASH:
                return HSSFShape.LINESTYLE_LONGDASHGEL;
            case DASH_LONG_DASH_DOT:
                return HSSFShape.LINESTYLE_LONGDASHDOTGEL;
            case ROUND_DOT:
                return HSSFShape.LINESTYLE_DOTGEL;
            case SQUARE_DOT:
                return HSSFShape.LINESTYLE_DOTSYS;
            default:
                return HSSFShape.LINESTYLE_SOLID;
        }
    }

    /**
     * Sets the compound type: SINGLE, THICK_BETWEEN_THIN, THICK_THIN, THIN_THICK or THIN_THIN.
     */
    public final void setCompoundType( int value )
    {
        HSSFShape hssf = shape.getHssfShape();
        if ( hssf != null )
        {
            // The line style property of MS-ODRAW: 0 simple, 1 double, 2 thick-thin, 3 thin-thick,
            // 4 triple.
            int style = value == THIN_THIN ? 1 : value == THICK_THIN ? 2 : value == THIN_THICK ? 3
                    : value == THICK_BETWEEN_THIN ? 4 : 0;
            // With no option record, nothing is written.
            if ( hssf.getOptRecord() != null )
            {
                hssf.getOptRecord().setEscherProperty( new EscherSimpleProperty( EscherPropertyTypes.LINESTYLE__LINESTYLE, style ) );
            }
            return;
        }
        CTLineProperties line = line();
        if ( line == null )
        {
            return;
        }
        // Maps each compound type to its DrawingML value: a thick line between thin ones is a
        // triple line, and two thin lines are a double one.
        switch ( value )
        {
            case THICK_BETWEEN_THIN:
                line.setCmpd( STCompoundLine.TRI );
                break;
            case THICK_THIN:
                line.setCmpd( STCompoundLine.THICK_THIN );
                break;
            case THIN_THICK:
                line.setCmpd( STCompoundLine.THIN_THICK );
                break;
            case THIN_THIN:
                line.setCmpd( STCompoundLine.DBL );
                break;
            // SINGLE and any unknown value give a single line.
            default:
                line.setCmpd( STCompoundLine.SNG );
                break;
        }
    }
}
