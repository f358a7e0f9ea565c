package com.belvovio.watermark.internal.diagram.connector;

import java.util.Iterator;
import java.util.TreeMap;

/**
 * The cells of a shape by their ShapeSheet names (MS-VSDX, the Cell elements' N attributes and
 * the section and row names that formulas use, such as Width, TxtPinX, BeginX, Controls.X1,
 * Controls.Row_1.Y, Connections.X2 or Geometry1.Y3), with the values they hold now, for the
 * formulas that a PositionMapper evaluates. The values are read from the shape when the context
 * is made and again on each update, so that a formula sees the cells set before it.
 */
class ShapeContext
{
    private static final double UNSET = -1.7976931348623157E308;

    private Shape shape;
    private final TreeMap<String, Double> values = new TreeMap<String, Double>( String.CASE_INSENSITIVE_ORDER );

    ShapeContext( Shape shape )
    {
        this.shape = shape;
        read( shape );
    }

    /**
     * The shape the context was made for.
     */
    Shape getShape()
    {
        return shape;
    }

    /**
     * Reads the given shape's cells again, so that the formulas evaluated next see their values.
     */
    void update( Shape shape )
    {
        read( shape );
    }

    /**
     * Makes the context that of the given shape and reads its cells.
     */
    void reload( Shape shape )
    {
        this.shape = shape;
        values.clear();
        read( shape );
    }

    /**
     * Whether the cell of that name holds a value.
     */
    boolean hasValue( String name )
    {
        return values.containsKey( name );
    }

    /**
     * The value of the cell of that name; NaN where it holds none.
     */
    double getValue( String name )
    {
        Double value = values.get( name );
        return value == null ? Double.NaN : value.doubleValue();
    }

    private void read( Shape source )
    {
        if ( source == null )
        {
            return;
        }
        XForm xForm = source.getXForm();
        put( "PinX", xForm.getPinX() );
        put( "PinY", xForm.getPinY() );
        put( "Width", xForm.getWidth() );
        put( "Height", xForm.getHeight() );
        put( "LocPinX", xForm.getLocPinX() );
        put( "LocPinY", xForm.getLocPinY() );
        put( "Angle", xForm.getAngle() );
        put( "FlipX", xForm.getFlipX() );
        put( "FlipY", xForm.getFlipY() );

        TextXForm text = source.getTextXForm();
        put( "TxtPinX", text.getTxtPinX() );
        put( "TxtPinY", text.getTxtPinY() );
        put( "TxtWidth", text.getWidth() );
        put( "TxtHeight", text.getHeight() );
        put( "TxtLocPinX", text.getTxtLocPinX() );
        put( "TxtLocPinY", text.getTxtLocPinY() );
        put( "TxtAngle", text.getTxtAngle() );

        XForm1D ends = source.getEndPoints();
        put( "BeginX", ends.getBeginX() );
        put( "BeginY", ends.getBeginY() );
        put( "EndX", ends.getEndX() );
        put( "EndY", ends.getEndY() );

        int row = 0;
        Iterator<Control> controls = source.getControls().iterator();
        while ( controls.hasNext() )
        {
            Control control = controls.next();
            ++row;
            put( "Controls.X" + row, control.getX() );
            put( "Controls.Y" + row, control.getY() );
            if ( control.getName() != null && control.getName().length() > 0 )
            {
                put( "Controls." + control.getName(), control.getX() );
                put( "Controls." + control.getName() + ".X", control.getX() );
                put( "Controls." + control.getName() + ".Y", control.getY() );
            }
        }

        row = 0;
        Iterator<Connection> connections = source.getConnections().iterator();
        while ( connections.hasNext() )
        {
            Connection connection = connections.next();
            ++row;
            put( "Connections.X" + row, connection.getX() );
            put( "Connections.Y" + row, connection.getY() );
            put( "Connections.DirX" + row, connection.getDirX() );
            put( "Connections.DirY" + row, connection.getDirY() );
            String name = connection.getNameU() != null && connection.getNameU().length() > 0
                ? connection.getNameU() : connection.getName();
            if ( name != null && name.length() > 0 )
            {
                put( "Connections." + name, connection.getX() );
                put( "Connections." + name + ".X", connection.getX() );
                put( "Connections." + name + ".Y", connection.getY() );
            }
        }

        int section = 0;
        Iterator<Geom> geoms = source.getGeoms().iterator();
        while ( geoms.hasNext() )
        {
            Geom geom = geoms.next();
            ++section;
            row = 0;
            for ( GeomSegment segment : geom.getCoordinates() )
            {
                ++row;
                put( "Geometry" + section + ".X" + row, segment.getX() );
                put( "Geometry" + section + ".Y" + row, segment.getY() );
            }
        }
    }

    private void put( String name, StringEncoder cell )
    {
        if ( cell != null && cell.getValue() != UNSET )
        {
            values.put( name, Double.valueOf( cell.getValue() ) );
        }
    }

    private void put( String name, FormulaValue cell )
    {
        if ( cell != null && cell.getValue() != Integer.MIN_VALUE )
        {
            values.put( name, Double.valueOf( cell.getValue() ) );
        }
    }
}
