package com.belvovio.watermark.internal.fileformat.metafile;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Path2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

/**
 * STAND-IN for the metafile renderer (the engine of c.a.s.internal.metafile.render: Metafile,
 * EmfMetafile, MetafileRenderer with rendering.GraphicsStateRenderer), which does not compile yet.
 * It plays the plain GDI drawing records of an EMF (MS-EMF 2.3) or a WMF (MS-WMF 2.3) onto a
 * java.awt.Graphics2D: the mapping modes, window and viewport, world transform, pens, solid
 * brushes, stock objects, saved states, lines, polylines, polygons, rectangles, rounded
 * rectangles and ellipses. Text, bitmaps, regions, clipping, paths and EMF+ records are passed
 * over. The logical picture (EMF header bounds, WMF placeable box or window) fills the page.
 */
public final class MetafilePlayer
{
    private static final int WMF_PLACEABLE_KEY = 0x9AC6CDD7;

    private final Graphics2D graphics;
    private final AffineTransform page;
    private final Map<Integer, Object> objects = new HashMap<>();
    private final Deque<State> saved = new ArrayDeque<>();
    private State state = new State();
    private double pixelsPerMillimetreX = 96 / 25.4;
    private double pixelsPerMillimetreY = 96 / 25.4;

    private MetafilePlayer( Graphics2D graphics, AffineTransform page )
    {
        this.graphics = graphics;
        this.page = page;
    }

    /**
     * Plays the EMF onto a transparent raster of the size, its header bounds filling it.
     */
    public static BufferedImage renderEmf( byte[] data, int width, int height )
    {
        BufferedImage image = new BufferedImage( Math.max( 1, width ), Math.max( 1, height ), BufferedImage.TYPE_INT_ARGB );
        Graphics2D graphics = image.createGraphics();
        try
        {
            int left = readInt( data, 8 );
            int top = readInt( data, 12 );
            int boundsWidth = readInt( data, 16 ) - left + 1;
            int boundsHeight = readInt( data, 20 ) - top + 1;
            AffineTransform page = AffineTransform.getScaleInstance( width / (double) Math.max( 1, boundsWidth ),
                    height / (double) Math.max( 1, boundsHeight ) );
            page.translate( -left, -top );
            MetafilePlayer player = new MetafilePlayer( graphics, page );
            player.state.emf = true;
            player.playEmf( data );
        }
        finally
        {
            graphics.dispose();
        }
        return image;
    }

    /**
     * Plays the WMF onto a transparent raster of the size: the placeable header's box, or else the
     * window that the records set, fills it.
     */
    public static BufferedImage renderWmf( byte[] data, int width, int height )
    {
        BufferedImage image = new BufferedImage( Math.max( 1, width ), Math.max( 1, height ), BufferedImage.TYPE_INT_ARGB );
        Graphics2D graphics = image.createGraphics();
        try
        {
            MetafilePlayer player = new MetafilePlayer( graphics, new AffineTransform() );
            int offset = 0;
            if ( data.length >= 22 && readInt( data, 0 ) == WMF_PLACEABLE_KEY )
            {
                int left = readShort( data, 6 );
                int top = readShort( data, 8 );
                player.state.windowOrigin = new Point2D.Double( left, top );
                player.state.windowExtent = new Point2D.Double( readShort( data, 10 ) - left, readShort( data, 12 ) - top );
                offset = 22;
            }
            else
            {
                player.state.windowExtent = new Point2D.Double( width, height );
            }
            player.pageWidth = width;
            player.pageHeight = height;
            player.playWmf( data, offset + ( readShort( data, offset + 2 ) & 0xFFFF ) * 2 );
        }
        finally
        {
            graphics.dispose();
        }
        return image;
    }

    private int pageWidth;
    private int pageHeight;

    private void playEmf( byte[] data )
    {
        int offset = 0;
        while ( offset + 8 <= data.length )
        {
            int type = readInt( data, offset );
            int size = readInt( data, offset + 4 );
            if ( size < 8 || offset + size > data.length )
            {
                break;
            }
            int at = offset + 8;
            switch ( type )
            {
                case 1: // EMR_HEADER: szlDevice, szlMillimeters
                    if ( size >= 88 && readInt( data, offset + 80 ) != 0 && readInt( data, offset + 84 ) != 0 )
                    {
                        pixelsPerMillimetreX = readInt( data, offset + 72 ) / (double) readInt( data, offset + 80 );
                        pixelsPerMillimetreY = readInt( data, offset + 76 ) / (double) readInt( data, offset + 84 );
                    }
                    break;
                case 2: // EMR_POLYBEZIER
                case 5: // EMR_POLYBEZIERTO
                    drawBeziers( readPoints32( data, at + 20, readInt( data, at + 16 ) ), type == 5 );
                    break;
                case 3: // EMR_POLYGON
                    drawPolygon( readPoints32( data, at + 20, readInt( data, at + 16 ) ) );
                    break;
                case 4: // EMR_POLYLINE
                    drawPolyline( readPoints32( data, at + 20, readInt( data, at + 16 ) ) );
                    break;
                case 6: // EMR_POLYLINETO
                    drawPolylineTo( readPoints32( data, at + 20, readInt( data, at + 16 ) ) );
                    break;
                case 7: // EMR_POLYPOLYLINE
                case 8: // EMR_POLYPOLYGON
                    drawPolyPoly( data, at + 16, true, type == 8 );
                    break;
                case 9: // EMR_SETWINDOWEXTEX
                    state.windowExtent = new Point2D.Double( readInt( data, at ), readInt( data, at + 4 ) );
                    break;
                case 10: // EMR_SETWINDOWORGEX
                    state.windowOrigin = new Point2D.Double( readInt( data, at ), readInt( data, at + 4 ) );
                    break;
                case 11: // EMR_SETVIEWPORTEXTEX
                    state.viewportExtent = new Point2D.Double( readInt( data, at ), readInt( data, at + 4 ) );
                    break;
                case 12: // EMR_SETVIEWPORTORGEX
                    state.viewportOrigin = new Point2D.Double( readInt( data, at ), readInt( data, at + 4 ) );
                    break;
                case 17: // EMR_SETMAPMODE
                    state.mapMode = readInt( data, at );
                    break;
                case 19: // EMR_SETPOLYFILLMODE
                    state.fillMode = readInt( data, at );
                    break;
                case 27: // EMR_MOVETOEX
                    state.current = new Point2D.Double( readInt( data, at ), readInt( data, at + 4 ) );
                    break;
                case 33: // EMR_SAVEDC
                    saved.push( state.copy() );
                    break;
                case 34: // EMR_RESTOREDC
                    restore( readInt( data, at ) );
                    break;
                case 35: // EMR_SETWORLDTRANSFORM
                    state.world = readXForm( data, at );
                    break;
                case 36: // EMR_MODIFYWORLDTRANSFORM
                    modifyWorld( readXForm( data, at ), readInt( data, at + 24 ) );
                    break;
                case 37: // EMR_SELECTOBJECT
                    select( readInt( data, at ) );
                    break;
                case 38: // EMR_CREATEPEN: LogPen style, width.x, colour
                    objects.put( readInt( data, at ), new Pen( readInt( data, at + 4 ), readInt( data, at + 8 ),
                            color( readInt( data, at + 16 ) ) ) );
                    break;
                case 39: // EMR_CREATEBRUSHINDIRECT: LogBrush style, colour
                    objects.put( readInt( data, at ), new Brush( readInt( data, at + 4 ), color( readInt( data, at + 8 ) ) ) );
                    break;
                case 40: // EMR_DELETEOBJECT
                    objects.remove( readInt( data, at ) );
                    break;
                case 42: // EMR_ELLIPSE
                    drawShape( ellipse( readInt( data, at ), readInt( data, at + 4 ), readInt( data, at + 8 ),
                            readInt( data, at + 12 ) ), true );
                    break;
                case 43: // EMR_RECTANGLE
                    drawShape( rectangle( readInt( data, at ), readInt( data, at + 4 ), readInt( data, at + 8 ),
                            readInt( data, at + 12 ) ), true );
                    break;
                case 44: // EMR_ROUNDRECT
                    drawShape( roundRectangle( readInt( data, at ), readInt( data, at + 4 ), readInt( data, at + 8 ),
                            readInt( data, at + 12 ), readInt( data, at + 16 ), readInt( data, at + 20 ) ), true );
                    break;
                case 54: // EMR_LINETO
                    lineTo( readInt( data, at ), readInt( data, at + 4 ) );
                    break;
                case 85: // EMR_POLYBEZIER16
                case 88: // EMR_POLYBEZIERTO16
                    drawBeziers( readPoints16( data, at + 20, readInt( data, at + 16 ) ), type == 88 );
                    break;
                case 86: // EMR_POLYGON16
                    drawPolygon( readPoints16( data, at + 20, readInt( data, at + 16 ) ) );
                    break;
                case 87: // EMR_POLYLINE16
                    drawPolyline( readPoints16( data, at + 20, readInt( data, at + 16 ) ) );
                    break;
                case 89: // EMR_POLYLINETO16
                    drawPolylineTo( readPoints16( data, at + 20, readInt( data, at + 16 ) ) );
                    break;
                case 90: // EMR_POLYPOLYLINE16
                case 91: // EMR_POLYPOLYGON16
                    drawPolyPoly( data, at + 16, false, type == 91 );
                    break;
                case 95: // EMR_EXTCREATEPEN: LogPenEx style, width, brush style, colour
                    objects.put( readInt( data, at ), new Pen( readInt( data, at + 20 ) & 0xF, readInt( data, at + 24 ),
                            color( readInt( data, at + 32 ) ) ) );
                    break;
                case 49: // EMR_CREATEPALETTE
                case 82: // EMR_EXTCREATEFONTINDIRECTW
                case 93: // EMR_CREATEMONOBRUSH
                case 94: // EMR_CREATEDIBPATTERNBRUSHPT
                    objects.put( readInt( data, at ), new Object() );
                    break;
                case 14: // EMR_EOF
                    return;
                default:
                    break;
            }
            offset += size;
        }
    }

    private void playWmf( byte[] data, int offset )
    {
        while ( offset + 6 <= data.length )
        {
            long words = readInt( data, offset ) & 0xFFFFFFFFL;
            int function = readShort( data, offset + 4 ) & 0xFFFF;
            if ( words < 3 || offset + words * 2 > data.length || function == 0 )
            {
                return;
            }
            int at = offset + 6;
            switch ( function )
            {
                case 0x020B: // META_SETWINDOWORG: y, x
                    state.windowOrigin = new Point2D.Double( readShort( data, at + 2 ), readShort( data, at ) );
                    break;
                case 0x020C: // META_SETWINDOWEXT: y, x
                    state.windowExtent = new Point2D.Double( readShort( data, at + 2 ), readShort( data, at ) );
                    break;
                case 0x0106: // META_SETPOLYFILLMODE
                    state.fillMode = readShort( data, at );
                    break;
                case 0x0214: // META_MOVETO: y, x
                    state.current = new Point2D.Double( readShort( data, at + 2 ), readShort( data, at ) );
                    break;
                case 0x0213: // META_LINETO: y, x
                    lineTo( readShort( data, at + 2 ), readShort( data, at ) );
                    break;
                case 0x041B: // META_RECTANGLE: bottom, right, top, left
                    drawShape( rectangle( readShort( data, at + 6 ), readShort( data, at + 4 ), readShort( data, at + 2 ),
                            readShort( data, at ) ), true );
                    break;
                case 0x0418: // META_ELLIPSE: bottom, right, top, left
                    drawShape( ellipse( readShort( data, at + 6 ), readShort( data, at + 4 ), readShort( data, at + 2 ),
                            readShort( data, at ) ), true );
                    break;
                case 0x061C: // META_ROUNDRECT: height, width, bottom, right, top, left
                    drawShape( roundRectangle( readShort( data, at + 10 ), readShort( data, at + 8 ), readShort( data, at + 6 ),
                            readShort( data, at + 4 ), readShort( data, at + 2 ), readShort( data, at ) ), true );
                    break;
                case 0x0324: // META_POLYGON
                    drawPolygon( readPoints16( data, at + 2, readShort( data, at ) ) );
                    break;
                case 0x0325: // META_POLYLINE
                    drawPolyline( readPoints16( data, at + 2, readShort( data, at ) ) );
                    break;
                case 0x0538: // META_POLYPOLYGON
                    drawWmfPolyPolygon( data, at );
                    break;
                case 0x02FA: // META_CREATEPENINDIRECT: style, width (PointS), colour
                    addObject( new Pen( readShort( data, at ) & 0xF, readShort( data, at + 2 ), color( readInt( data, at + 6 ) ) ) );
                    break;
                case 0x02FC: // META_CREATEBRUSHINDIRECT: style, colour, hatch
                    addObject( new Brush( readShort( data, at ), color( readInt( data, at + 2 ) ) ) );
                    break;
                case 0x00F7: // META_CREATEPALETTE
                case 0x01F9: // META_CREATEPATTERNBRUSH
                case 0x0142: // META_DIBCREATEPATTERNBRUSH
                case 0x02FB: // META_CREATEFONTINDIRECT
                case 0x06FF: // META_CREATEREGION
                    addObject( new Object() );
                    break;
                case 0x012D: // META_SELECTOBJECT
                    select( readShort( data, at ) & 0xFFFF );
                    break;
                case 0x01F0: // META_DELETEOBJECT
                    objects.remove( readShort( data, at ) & 0xFFFF );
                    break;
                case 0x001E: // META_SAVEDC
                    saved.push( state.copy() );
                    break;
                case 0x0127: // META_RESTOREDC
                    restore( readShort( data, at ) );
                    break;
                default:
                    break;
            }
            offset += (int) words * 2;
        }
    }

    /**
     * A WMF object takes the lowest free index of the object table (MS-WMF 3.1.4.1).
     */
    private void addObject( Object value )
    {
        int index = 0;
        while ( objects.containsKey( index ) )
        {
            index++;
        }
        objects.put( index, value );
    }

    /**
     * Selects a pen or brush of the table, or a stock object (index with the high bit set in EMF).
     */
    private void select( int index )
    {
        Object value = objects.get( index );
        if ( state.emf && ( index & 0x80000000 ) != 0 )
        {
            value = stockObject( index & 0x7FFFFFFF );
        }
        if ( value instanceof Pen )
        {
            state.pen = (Pen) value;
        }
        else if ( value instanceof Brush )
        {
            state.brush = (Brush) value;
        }
    }

    private static Object stockObject( int index )
    {
        switch ( index )
        {
            case 0:
                return new Brush( 0, Color.WHITE );
            case 1:
                return new Brush( 0, new Color( 0xC0, 0xC0, 0xC0 ) );
            case 2:
                return new Brush( 0, new Color( 0x80, 0x80, 0x80 ) );
            case 3:
                return new Brush( 0, new Color( 0x40, 0x40, 0x40 ) );
            case 4:
                return new Brush( 0, Color.BLACK );
            case 5:
                return new Brush( 1, Color.BLACK );
            case 6:
                return new Pen( 0, 0, Color.WHITE );
            case 7:
                return new Pen( 0, 0, Color.BLACK );
            case 8:
                return new Pen( 5, 0, Color.BLACK );
            default:
                return null;
        }
    }

    private void restore( int relative )
    {
        int count = relative < 0 ? -relative : saved.size() - relative + 1;
        for ( int i = 0; i < count && !saved.isEmpty(); i++ )
        {
            state = saved.pop();
        }
    }

    private void modifyWorld( AffineTransform transform, int mode )
    {
        switch ( mode )
        {
            case 1: // MWT_IDENTITY
                state.world = new AffineTransform();
                break;
            case 2: // MWT_LEFTMULTIPLY: the given transform applies first
                state.world.concatenate( transform );
                break;
            case 3: // MWT_RIGHTMULTIPLY
                state.world.preConcatenate( transform );
                break;
            case 4: // MWT_SET
                state.world = transform;
                break;
            default:
                break;
        }
    }

    /**
     * The transform from logical units to the page: the world transform, then the mapping mode
     * (window to viewport, or the metric units of the reference device), then the page.
     */
    private AffineTransform deviceTransform()
    {
        AffineTransform transform = new AffineTransform( page );
        if ( !state.emf )
        {
            // A WMF's window fills the page.
            transform.scale( pageWidth / nonZero( state.windowExtent.x ), pageHeight / nonZero( state.windowExtent.y ) );
            transform.translate( -state.windowOrigin.x, -state.windowOrigin.y );
            return transform;
        }
        transform.translate( state.viewportOrigin.x, state.viewportOrigin.y );
        double millimetres;
        switch ( state.mapMode )
        {
            case 2: // MM_LOMETRIC
                millimetres = 0.1;
                break;
            case 3: // MM_HIMETRIC
                millimetres = 0.01;
                break;
            case 4: // MM_LOENGLISH
                millimetres = 0.254;
                break;
            case 5: // MM_HIENGLISH
                millimetres = 0.0254;
                break;
            case 6: // MM_TWIPS
                millimetres = 25.4 / 1440;
                break;
            case 7: // MM_ISOTROPIC
            case 8: // MM_ANISOTROPIC
                millimetres = 0;
                double scaleX = state.viewportExtent.x / nonZero( state.windowExtent.x );
                double scaleY = state.viewportExtent.y / nonZero( state.windowExtent.y );
                if ( state.mapMode == 7 )
                {
                    double scale = Math.min( Math.abs( scaleX ), Math.abs( scaleY ) );
                    scaleX = Math.signum( scaleX ) * scale;
                    scaleY = Math.signum( scaleY ) * scale;
                }
                transform.scale( scaleX, scaleY );
                break;
            default: // MM_TEXT
                millimetres = 0;
                break;
        }
        if ( millimetres != 0 )
        {
            transform.scale( millimetres * pixelsPerMillimetreX, -millimetres * pixelsPerMillimetreY );
        }
        transform.translate( -state.windowOrigin.x, -state.windowOrigin.y );
        transform.concatenate( state.world );
        return transform;
    }

    private static double nonZero( double value )
    {
        return value == 0 ? 1 : value;
    }

    private void lineTo( double x, double y )
    {
        Path2D.Double path = new Path2D.Double();
        path.moveTo( state.current.x, state.current.y );
        path.lineTo( x, y );
        drawShape( path, false );
        state.current = new Point2D.Double( x, y );
    }

    private void drawPolyline( double[] points )
    {
        drawShape( path( points, false ), false );
    }

    private void drawPolylineTo( double[] points )
    {
        Path2D.Double path = new Path2D.Double();
        path.moveTo( state.current.x, state.current.y );
        for ( int i = 0; i + 1 < points.length; i += 2 )
        {
            path.lineTo( points[i], points[i + 1] );
        }
        drawShape( path, false );
        if ( points.length >= 2 )
        {
            state.current = new Point2D.Double( points[points.length - 2], points[points.length - 1] );
        }
    }

    private void drawPolygon( double[] points )
    {
        drawShape( path( points, true ), true );
    }

    private void drawBeziers( double[] points, boolean fromCurrent )
    {
        Path2D.Double path = new Path2D.Double();
        int start = 0;
        if ( fromCurrent )
        {
            path.moveTo( state.current.x, state.current.y );
        }
        else if ( points.length >= 2 )
        {
            path.moveTo( points[0], points[1] );
            start = 2;
        }
        for ( int i = start; i + 5 < points.length; i += 6 )
        {
            path.curveTo( points[i], points[i + 1], points[i + 2], points[i + 3], points[i + 4], points[i + 5] );
        }
        drawShape( path, false );
        if ( fromCurrent && points.length >= 2 )
        {
            state.current = new Point2D.Double( points[points.length - 2], points[points.length - 1] );
        }
    }

    /**
     * EMR_POLYPOLYLINE/POLYGON(16): the number of polygons and of points, the point counts, the
     * points.
     */
    private void drawPolyPoly( byte[] data, int at, boolean wide, boolean closed )
    {
        int polygons = readInt( data, at );
        int pointAt = at + 8 + polygons * 4;
        Path2D.Double path = new Path2D.Double( state.fillMode == 2 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD );
        for ( int i = 0; i < polygons; i++ )
        {
            int count = readInt( data, at + 8 + i * 4 );
            double[] points = wide ? readPoints32( data, pointAt, count ) : readPoints16( data, pointAt, count );
            path.append( path( points, closed ), false );
            pointAt += count * ( wide ? 8 : 4 );
        }
        drawShape( path, closed );
    }

    private void drawWmfPolyPolygon( byte[] data, int at )
    {
        int polygons = readShort( data, at );
        int pointAt = at + 2 + polygons * 2;
        Path2D.Double path = new Path2D.Double( state.fillMode == 2 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD );
        for ( int i = 0; i < polygons; i++ )
        {
            int count = readShort( data, at + 2 + i * 2 );
            path.append( path( readPoints16( data, pointAt, count ), true ), false );
            pointAt += count * 4;
        }
        drawShape( path, true );
    }

    private Path2D.Double path( double[] points, boolean closed )
    {
        Path2D.Double path = new Path2D.Double( state.fillMode == 2 ? Path2D.WIND_NON_ZERO : Path2D.WIND_EVEN_ODD );
        for ( int i = 0; i + 1 < points.length; i += 2 )
        {
            if ( i == 0 )
            {
                path.moveTo( points[i], points[i + 1] );
            }
            else
            {
                path.lineTo( points[i], points[i + 1] );
            }
        }
        if ( closed && points.length >= 2 )
        {
            path.closePath();
        }
        return path;
    }

    /**
     * A GDI box excludes its right and bottom edges.
     */
    private static Shape rectangle( double left, double top, double right, double bottom )
    {
        return new Rectangle2D.Double( Math.min( left, right ), Math.min( top, bottom ), Math.abs( right - left ) - 1,
                Math.abs( bottom - top ) - 1 );
    }

    private static Shape ellipse( double left, double top, double right, double bottom )
    {
        return new Ellipse2D.Double( Math.min( left, right ), Math.min( top, bottom ), Math.abs( right - left ) - 1,
                Math.abs( bottom - top ) - 1 );
    }

    private static Shape roundRectangle( double left, double top, double right, double bottom, double width, double height )
    {
        return new RoundRectangle2D.Double( Math.min( left, right ), Math.min( top, bottom ), Math.abs( right - left ) - 1,
                Math.abs( bottom - top ) - 1, width, height );
    }

    /**
     * Fills the shape with the brush (when it is closed) and outlines it with the pen, in page
     * pixels. A pen of width 0 is one pixel wide; a wider pen is scaled with the picture.
     */
    private void drawShape( Shape shape, boolean closed )
    {
        AffineTransform transform = deviceTransform();
        Shape mapped = transform.createTransformedShape( shape );
        graphics.setRenderingHint( RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF );
        if ( closed && state.brush.style != 1 )
        {
            graphics.setColor( state.brush.color );
            graphics.fill( mapped );
        }
        if ( state.pen.style != 5 )
        {
            double scale = Math.sqrt( Math.abs( transform.getDeterminant() ) );
            float width = (float) Math.max( 1, state.pen.width * scale );
            graphics.setColor( state.pen.color );
            graphics.setStroke( new BasicStroke( width, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER ) );
            graphics.draw( mapped );
        }
    }

    private static AffineTransform readXForm( byte[] data, int at )
    {
        return new AffineTransform( readFloat( data, at ), readFloat( data, at + 4 ), readFloat( data, at + 8 ),
                readFloat( data, at + 12 ), readFloat( data, at + 16 ), readFloat( data, at + 20 ) );
    }

    private static double[] readPoints32( byte[] data, int at, int count )
    {
        count = Math.max( 0, Math.min( count, ( data.length - at ) / 8 ) );
        double[] points = new double[count * 2];
        for ( int i = 0; i < points.length; i++ )
        {
            points[i] = readInt( data, at + i * 4 );
        }
        return points;
    }

    private static double[] readPoints16( byte[] data, int at, int count )
    {
        count = Math.max( 0, Math.min( count, ( data.length - at ) / 4 ) );
        double[] points = new double[count * 2];
        for ( int i = 0; i < points.length; i++ )
        {
            points[i] = readShort( data, at + i * 2 );
        }
        return points;
    }

    /**
     * A COLORREF: red, green and blue in its low three bytes.
     */
    private static Color color( int colorRef )
    {
        return new Color( colorRef & 0xFF, ( colorRef >> 8 ) & 0xFF, ( colorRef >> 16 ) & 0xFF );
    }

    private static int readInt( byte[] data, int offset )
    {
        if ( offset < 0 || offset + 4 > data.length )
        {
            return 0;
        }
        return ( data[offset] & 0xFF ) | ( ( data[offset + 1] & 0xFF ) << 8 ) | ( ( data[offset + 2] & 0xFF ) << 16 )
                | ( ( data[offset + 3] & 0xFF ) << 24 );
    }

    private static short readShort( byte[] data, int offset )
    {
        if ( offset < 0 || offset + 2 > data.length )
        {
            return 0;
        }
        return (short) ( ( data[offset] & 0xFF ) | ( ( data[offset + 1] & 0xFF ) << 8 ) );
    }

    private static float readFloat( byte[] data, int offset )
    {
        return Float.intBitsToFloat( readInt( data, offset ) );
    }

    /**
     * A pen: its style (PS_NULL is 5), its width in logical units and its colour.
     */
    private static final class Pen
    {
        final int style;
        final int width;
        final Color color;

        Pen( int style, int width, Color color )
        {
            this.style = style;
            this.width = width;
            this.color = color;
        }
    }

    /**
     * A brush: its style (BS_NULL is 1; hatched and pattern brushes fill in their colour) and its
     * colour.
     */
    private static final class Brush
    {
        final int style;
        final Color color;

        Brush( int style, Color color )
        {
            this.style = style;
            this.color = color;
        }
    }

    /**
     * The state that SaveDC keeps: the selected pen and brush, the mapping and the current point.
     */
    private static final class State
    {
        boolean emf;
        Pen pen = new Pen( 0, 0, Color.BLACK );
        Brush brush = new Brush( 0, Color.WHITE );
        int mapMode = 1;
        int fillMode = 1;
        Point2D.Double windowOrigin = new Point2D.Double();
        Point2D.Double windowExtent = new Point2D.Double( 1, 1 );
        Point2D.Double viewportOrigin = new Point2D.Double();
        Point2D.Double viewportExtent = new Point2D.Double( 1, 1 );
        Point2D.Double current = new Point2D.Double();
        AffineTransform world = new AffineTransform();

        State copy()
        {
            State copy = new State();
            copy.emf = emf;
            copy.pen = pen;
            copy.brush = brush;
            copy.mapMode = mapMode;
            copy.fillMode = fillMode;
            copy.windowOrigin = windowOrigin;
            copy.windowExtent = windowExtent;
            copy.viewportOrigin = viewportOrigin;
            copy.viewportExtent = viewportExtent;
            copy.current = current;
            copy.world = new AffineTransform( world );
            return copy;
        }
    }
}
