package com.belvovio.watermark.internal.diagram.connector;

/**
 * Takes rows over from a master or fallback shape into a shape's sections.
 */
final class InheriteHelper
{
    private InheriteHelper()
    {
    }

    /**
     * Adds a Geometry row to the section through the add of its row type, and returns its
     * zero-based position.
     */
    static int addCoordinateByType( Geom geometry, GeomSegment segment )
    {
        GeomSegments rows = geometry.getCoordinates();
        if ( segment instanceof MoveTo )
        {
            return rows.addMoveTo( (MoveTo) segment );
        }
        if ( segment instanceof LineTo )
        {
            return rows.addLineTo( (LineTo) segment );
        }
        if ( segment instanceof ArcTo )
        {
            return rows.addArcTo( (ArcTo) segment );
        }
        if ( segment instanceof EllipticalArcTo )
        {
            return rows.addEllipticalArcTo( (EllipticalArcTo) segment );
        }
        if ( segment instanceof NURBSTo )
        {
            return rows.addNurbsTo( (NURBSTo) segment );
        }
        if ( segment instanceof PolylineTo )
        {
            return rows.addPolylineTo( (PolylineTo) segment );
        }
        if ( segment instanceof RelMoveTo )
        {
            return rows.addRelMoveTo( (RelMoveTo) segment );
        }
        if ( segment instanceof RelLineTo )
        {
            return rows.addRelLineTo( (RelLineTo) segment );
        }
        if ( segment instanceof RelCubBezTo )
        {
            return rows.addRelCubBezTo( (RelCubBezTo) segment );
        }
        if ( segment instanceof RelQuadBezTo )
        {
            return rows.addRelQuadBezTo( (RelQuadBezTo) segment );
        }
        if ( segment instanceof RelEllipticalArcTo )
        {
            return rows.addRelEllipticalArcTo( (RelEllipticalArcTo) segment );
        }
        if ( segment instanceof Ellipse )
        {
            return rows.addEllipse( (Ellipse) segment );
        }
        if ( segment instanceof SplineStart )
        {
            return rows.addSplineStart( (SplineStart) segment );
        }
        if ( segment instanceof SplineKnot )
        {
            return rows.addSplineKnot( (SplineKnot) segment );
        }
        return rows.add( segment );
    }

    /**
     * Fills each cell of the child's Shape Transform section that has neither a value nor a
     * formula of its own with the master's cell; the child's own cells win.
     */
    static void inheritXForm( XForm child, XForm master ) throws Exception
    {
        inheritCells( child, master );
    }

    /**
     * As inheritXForm, for the Text Transform section.
     */
    static void inheritTextXForm( TextXForm child, TextXForm master ) throws Exception
    {
        inheritCells( child, master );
    }

    private static void inheritCells( Object child, Object master ) throws Exception
    {
        for ( Class<?> type = child.getClass(); type != null && type != Object.class; type = type.getSuperclass() )
        {
            for ( java.lang.reflect.Field field : type.getDeclaredFields() )
            {
                if ( java.lang.reflect.Modifier.isStatic( field.getModifiers() ) )
                {
                    continue;
                }
                field.setAccessible( true );
                Object own = field.get( child );
                Object inherited = field.get( master );
                if ( own instanceof StringEncoder && inherited instanceof StringEncoder )
                {
                    if ( ( (StringEncoder) own ).isDefault() )
                    {
                        ( (StringEncoder) own ).setValue( ( (StringEncoder) inherited ).getValue() );
                        copyFormula( ( (StringEncoder) inherited ).getFormula(), ( (StringEncoder) own ).getFormula() );
                    }
                }
                else if ( own instanceof StringFormulaValue && inherited instanceof StringFormulaValue )
                {
                    if ( ( (StringFormulaValue) own ).isUnset() )
                    {
                        ( (StringFormulaValue) own ).setValue( ( (StringFormulaValue) inherited ).getValue() );
                        CellFormula formula = new CellFormula( Integer.MIN_VALUE, "", "" );
                        copyFormula( ( (StringFormulaValue) inherited ).getFormula(), formula );
                        ( (StringFormulaValue) own ).setFormula( formula );
                    }
                }
                else if ( own instanceof FormulaValue && inherited instanceof FormulaValue )
                {
                    if ( ( (FormulaValue) own ).isUnset() )
                    {
                        ( (FormulaValue) own ).setValue( ( (FormulaValue) inherited ).getValue() );
                        copyFormula( ( (FormulaValue) inherited ).getFormula(), ( (FormulaValue) own ).getFormula() );
                    }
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
     * The shape's Geometry sections, or where it has none, those it inherits from its master.
     */
    static GeomCollection inheritGeoms( Shape shape )
    {
        if ( shape.getGeoms().getCount() > 0 || shape.getMasterShape() == null )
        {
            return shape.getGeoms();
        }
        return inheritGeoms( shape.getMasterShape() );
    }

    /**
     * The Line Format cells that apply to the shape: its own, and where it sets none, those of its
     * master shape, then of that one's master, then those of its line style and the styles that
     * one takes its line from.
     */
    static Line inheritLine( Shape shape ) throws Exception
    {
        Line line = new Line();
        Shape last = shape;
        for ( Shape source = shape; source != null; source = source.getMasterShape() )
        {
            inheritCells( line, source.aEc() );
            last = source;
        }
        StyleSheet style = shape.ayg() != null ? shape.ayg() : last.ayg();
        for ( int depth = 0; style != null && depth < 64; depth++, style = style.getLineStyle() )
        {
            inheritCells( line, style.getLine() );
        }
        return line;
    }

    /**
     * The Fill Format cells that apply to the shape: its own, then its master shapes', then those
     * of its fill style and the styles that one takes its fill from.
     */
    static Fill inheritFill( Shape shape ) throws Exception
    {
        Fill fill = new Fill();
        Shape last = shape;
        for ( Shape source = shape; source != null; source = source.getMasterShape() )
        {
            inheritCells( fill, source.aEd() );
            last = source;
        }
        StyleSheet style = shape.ayh() != null ? shape.ayh() : last.ayh();
        for ( int depth = 0; style != null && depth < 64; depth++, style = style.ayh() )
        {
            inheritCells( fill, style.aEd() );
        }
        return fill;
    }

    /**
     * The Text Block Format cells that apply to the shape: its own, and where it sets none, those
     * of its master shape, then of that one's master, then those of its text style and the styles
     * that one takes its text from.
     */
    static TextBlock inheritTextBlock( Shape shape ) throws Exception
    {
        TextBlock textBlock = new TextBlock();
        Shape last = shape;
        for ( Shape source = shape; source != null; source = source.getMasterShape() )
        {
            inheritCells( textBlock, source.getTextBlock() );
            last = source;
        }
        StyleSheet style = shape.ayi() != null ? shape.ayi() : last.ayi();
        for ( int depth = 0; style != null && depth < 64; depth++, style = style.getTextStyle() )
        {
            inheritCells( textBlock, style.getTextBlock() );
        }
        return textBlock;
    }

    /**
     * The Character row of the index that applies to the shape: its own row's cells, and where it
     * sets none, those of the row of that index of its master shape, then of that one's master,
     * then of the first row of its text style and the styles that one takes its text from (for
     * the first row, also where neither the shape nor its masters have one); null where none has
     * the row.
     */
    static Char inheritChar( int index, Shape shape ) throws Exception
    {
        Char row = null;
        Shape last = shape;
        for ( Shape source = shape; source != null; source = source.getMasterShape() )
        {
            if ( index >= 0 && index < source.aEq().getCount() )
            {
                if ( row == null )
                {
                    row = new Char();
                }
                inheritCells( row, source.aEq().ng( index ) );
            }
            last = source;
        }
        if ( row != null || index == 0 )
        {
            StyleSheet style = shape.ayi() != null ? shape.ayi() : last.ayi();
            for ( int depth = 0; style != null && depth < 64; depth++, style = style.getTextStyle() )
            {
                if ( style.getCharacters().getCount() > 0 )
                {
                    if ( row == null )
                    {
                        row = new Char();
                    }
                    inheritCells( row, style.getCharacters().ng( 0 ) );
                }
            }
        }
        return row;
    }

    /**
     * The Paragraph row of the index that applies to the shape: its own, or where it has none,
     * that of its master shape, then of that one's master; null where none has it.
     */
    static Para inheritPara( int index, Shape shape ) throws Exception
    {
        for ( Shape source = shape; source != null; source = source.getMasterShape() )
        {
            if ( index >= 0 && index < source.aEr().getCount() )
            {
                return source.aEr().get( index );
            }
        }
        return null;
    }

    /**
     * The Theme Properties cells that apply to the shape: its own, and where it sets none, those
     * of its master shape, then of that one's master.
     */
    static ThemeSettings inheritThemeProps( Shape shape ) throws Exception
    {
        ThemeSettings settings = new ThemeSettings();
        for ( Shape source = shape; source != null; source = source.getMasterShape() )
        {
            inheritCells( settings, source.getThemeSettings() );
        }
        return settings;
    }

    /**
     * Gives the cells the settings leave unset the values of the page's (the theme a page sets
     * applies to its shapes).
     */
    static void inheritThemeProps( ThemeSettings settings, ThemeSettings page ) throws Exception
    {
        inheritCells( settings, page );
    }

    /**
     * The Tabs row of the index that applies to the shape: its own, or where it has none, that of
     * its master shape, then of that one's master; null where none has it.
     */
    static TabCollection inheritTabs( int index, Shape shape ) throws Exception
    {
        for ( Shape source = shape; source != null; source = source.getMasterShape() )
        {
            if ( index >= 0 && index < source.aEv().getCount() )
            {
                return source.aEv().get( index );
            }
        }
        return null;
    }
}
