/*
 * Wraps one drawing object of a worksheet, from an Office Open XML drawing or from a binary
 * workbook's Escher records, and reads and writes its geometry, names, text, fill, image, chart
 * background, hyperlink and lock through the matching POI model. The constructor copies the anchor
 * into a cache of pixel X and Y and point width and height. Each geometry setter changes that
 * cache and then rewrites the whole anchor from it, using the worksheet's column and row geometry
 * to turn pixels back into cells and offsets. Nearly every other method branches on which of the
 * two shape fields is set.
 */
package com.belvovio.watermark.internal.cells;

import java.nio.charset.StandardCharsets;

import javax.xml.namespace.QName;

import org.apache.poi.ddf.EscherComplexProperty;
import org.apache.poi.ddf.EscherOptRecord;
import org.apache.poi.ddf.EscherPropertyTypes;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPicture;
import org.apache.poi.hssf.usermodel.HSSFRichTextString;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFSimpleShape;
import org.apache.poi.hssf.usermodel.HSSFTextbox;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.openxml4j.opc.PackageRelationship;
import org.apache.poi.ss.usermodel.ClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFChart;
import org.apache.poi.xssf.usermodel.XSSFConnector;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFGraphicFrame;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xssf.usermodel.XSSFRelation;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFShapeGroup;
import org.apache.poi.xssf.usermodel.XSSFSimpleShape;
import org.apache.poi.xssf.usermodel.XSSFTextParagraph;
import org.apache.poi.xssf.usermodel.XSSFTextRun;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTNonVisualDrawingProps;
import org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTransform2D;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTAbsoluteAnchor;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTMarker;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTOneCellAnchor;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTTwoCellAnchor;
import org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.STEditAs;

/**
 * A drawing object of a worksheet (a picture, text box, autoshape, line, group, chart frame or
 * the frame of an embedded object). Its X and Y are in pixels and its width and height in
 * points; setting them moves the object's anchor to the cells at that place.
 */
public class dB
{
    /**
     * The key of setLockedProperty that locks the object with the worksheet's protection.
     */
    public static final int LOCK_WITH_SHEET = 5;

    /**
     * The placements: the object moves and sizes with its cells, moves only, or stays free.
     */
    public static final int PLACEMENT_MOVE_AND_SIZE = 0;
    /**
     * setPlacement turns this into editAs oneCell on a two-cell anchor and into MOVE_DONT_RESIZE
     * on a binary anchor.
     */
    public static final int PLACEMENT_MOVE = 1;
    /**
     * Turns into editAs absolute, or DONT_MOVE_AND_RESIZE on a binary anchor. Any value other than
     * PLACEMENT_MOVE and this one falls back to move-and-size.
     */
    public static final int PLACEMENT_FREE_FLOATING = 2;

    /**
     * The shape type of a host control (MS-ODRAW msosptHostControl), which a binary workbook
     * gives the frames of its charts.
     */
    private static final int HOST_CONTROL = 0xC9;

    /**
     * The namespace of the r:id attribute that chartOf reads from the c:chart element inside a
     * graphic frame.
     */
    private static final String RELATIONSHIPS = "http://schemas.openxmlformats.org/officeDocument/2006/relationships";
    /**
     * The relationship type of the external relationship that setHyperlink adds to the drawing
     * part.
     */
    private static final String HYPERLINK = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink";
    /**
     * Converts the ext sizes of one-cell and absolute anchors and of transforms into points and
     * back. For example, cx 381000 gives 30 pt.
     */
    private static final int EMU_PER_POINT = 12700;

    /**
     * Supplies the column and row geometry (left, top, width, height and the cell at a pixel) that
     * every anchor conversion uses. It also supplies the POI sheet and workbook.
     */
    private final Worksheet worksheet;
    /**
     * Exactly one of this field and hssfShape is non-null, fixed by the constructor used. Most
     * methods pick the OOXML or binary branch by testing it.
     */
    private final XSSFShape xssfShape;
    private final HSSFShape hssfShape;
    /**
     * The cached position in pixels from the worksheet's top left corner, kept as doubles; getX
     * and getY round it to the nearest whole pixel.
     */
    private double x;
    private double y;
    /**
     * Width and height are cached in points, unlike the position. writeAnchor turns them into
     * pixels with ptToPx before it finds the right and bottom cells.
     */
    private double widthPt;
    private double heightPt;
    /**
     * Created on the first call to Zs and then reused for every later call.
     */
    private ShapeLineFormat lineFormat;

    /**
     * readAnchor fills the cache from the shape's anchor. An anchor of a kind it does not handle,
     * or a shape without an anchor parent, leaves all four values at zero.
     */
    public dB( Worksheet worksheet, XSSFShape shape )
    {
        this.worksheet = worksheet;
        this.xssfShape = shape;
        this.hssfShape = null;
        readAnchor();
    }

    /**
     * The binary shape's anchor is read only when it is a client anchor; any other anchor leaves
     * the cache at zero.
     */
    public dB( Worksheet worksheet, HSSFShape shape )
    {
        this.worksheet = worksheet;
        this.xssfShape = null;
        this.hssfShape = shape;
        readAnchor();
    }

    public final Worksheet getWorksheet()
    {
        return worksheet;
    }

    final XSSFShape getXssfShape()
    {
        return xssfShape;
    }

    final HSSFShape getHssfShape()
    {
        return hssfShape;
    }

    /**
     * The exact-class test keeps subclasses of HSSFSimpleShape, such as text boxes and pictures,
     * from being taken for charts even if their shape type matched.
     */
    static boolean isChart( HSSFShape shape )
    {
        return shape.getClass() == HSSFSimpleShape.class && ( (HSSFSimpleShape) shape ).getShapeType() == HOST_CONTROL;
    }

    /**
     * Gets the chart that a graphic frame shows; null when it shows none.
     */
    static XSSFChart chartOf( XSSFGraphicFrame frame )
    {
        // Only a c:chart child of the frame's graphicData counts. A frame that shows some other
        // graphic gives an empty array and so null.
        XmlObject[] charts = frame.getCTGraphicalObjectFrame().getGraphic().getGraphicData().selectPath(
                "declare namespace c='http://schemas.openxmlformats.org/drawingml/2006/chart' ./c:chart" );
        if ( charts.length == 0 )
        {
            return null;
        }
        String id;
        // The r:id attribute is read through a cursor by its qualified name. The try block closes
        // the cursor whether or not the attribute is present.
        try ( XmlCursor cursor = charts[0].newCursor() )
        {
            id = cursor.getAttributeText( new QName( RELATIONSHIPS, "id" ) );
        }
        // The id is resolved against the relations of the drawing part that holds the frame. A
        // missing attribute, or a related part that is no chart, gives null.
        POIXMLDocumentPart part = id == null ? null : frame.getDrawing().getRelationById( id );
        return part instanceof XSSFChart ? (XSSFChart) part : null;
    }

    // ----- geometry ------------------------------------------------------------------------

    public final int getX()
    {
        // The cached value may be fractional after reading an offset in EMUs or a binary fraction.
        // For example, 10.5 rounds to 11.
        return (int) Math.round( x );
    }

    public final void setX( int value )
    {
        // The cached width and height are kept, so writeAnchor recomputes the right edge from the
        // new X. The object moves without changing size.
        x = value;
        writeAnchor();
    }

    public final int getY()
    {
        return (int) Math.round( y );
    }

    public final void setY( int value )
    {
        y = value;
        writeAnchor();
    }

    public final double getWidthPt()
    {
        return widthPt;
    }

    public final void setWidthPt( double value )
    {
        widthPt = value;
        writeAnchor();
    }

    public final double getHeightPt()
    {
        return heightPt;
    }

    public final void setHeightPt( double value )
    {
        heightPt = value;
        writeAnchor();
    }

    /**
     * Only a top-level shape has a two-cell, one-cell or absolute anchor as its XML parent. A
     * shape inside a group has the group as its parent and gives null, so the geometry reads and
     * writes skip it.
     */
    private XmlObject anchorXml()
    {
        XmlObject shapeXml = shapeXml();
        try ( XmlCursor cursor = shapeXml.newCursor() )
        {
            if ( cursor.toParent() )
            {
                XmlObject parent = cursor.getObject();
                if ( parent instanceof CTTwoCellAnchor || parent instanceof CTOneCellAnchor || parent instanceof CTAbsoluteAnchor )
                {
                    return parent;
                }
            }
        }
        return null;
    }

    /**
     * Any OOXML shape that is not a simple shape, picture, graphic frame or connector is taken to
     * be a group.
     */
    private XmlObject shapeXml()
    {
        if ( xssfShape instanceof XSSFSimpleShape )
        {
            return ( (XSSFSimpleShape) xssfShape ).getCTShape();
        }
        if ( xssfShape instanceof XSSFPicture )
        {
            return ( (XSSFPicture) xssfShape ).getCTPicture();
        }
        if ( xssfShape instanceof XSSFGraphicFrame )
        {
            return ( (XSSFGraphicFrame) xssfShape ).getCTGraphicalObjectFrame();
        }
        if ( xssfShape instanceof XSSFConnector )
        {
            return ( (XSSFConnector) xssfShape ).getCTConnector();
        }
        return ( (XSSFShapeGroup) xssfShape ).getCTGroupShape();
    }

    private void readAnchor()
    {
        if ( xssfShape != null )
        {
            XmlObject anchor = anchorXml();
            if ( anchor instanceof CTTwoCellAnchor )
            {
                CTTwoCellAnchor two = (CTTwoCellAnchor) anchor;
                // The from marker gives the top left corner: the column's left edge in pixels plus
                // the offset in EMUs, turned into pixels.
                x = markerX( two.getFrom() );
                y = markerY( two.getFrom() );
                // The size is the distance between the from and to markers in pixels, held at zero
                // or more and then turned into points.
                widthPt = Worksheet.pxToPt( Math.max( 0, markerX( two.getTo() ) - x ) );
                heightPt = Worksheet.pxToPt( Math.max( 0, markerY( two.getTo() ) - y ) );
            }
            else if ( anchor instanceof CTOneCellAnchor )
            {
                CTOneCellAnchor one = (CTOneCellAnchor) anchor;
                x = markerX( one.getFrom() );
                y = markerY( one.getFrom() );
                // A one-cell anchor keeps its size in EMUs, so it is turned into points directly
                // without pixel geometry.
                widthPt = one.getExt().getCx() / (double) EMU_PER_POINT;
                heightPt = one.getExt().getCy() / (double) EMU_PER_POINT;
            }
            else if ( anchor instanceof CTAbsoluteAnchor )
            {
                CTAbsoluteAnchor absolute = (CTAbsoluteAnchor) anchor;
                // An absolute anchor's position is in EMUs from the sheet's corner, so no cell
                // lookup is needed.
                x = toLong( absolute.getPos().getX() ) / (double) Worksheet.EMU_PER_PIXEL;
                y = toLong( absolute.getPos().getY() ) / (double) Worksheet.EMU_PER_PIXEL;
                widthPt = absolute.getExt().getCx() / (double) EMU_PER_POINT;
                heightPt = absolute.getExt().getCy() / (double) EMU_PER_POINT;
            }
        }
        else if ( hssfShape.getAnchor() instanceof HSSFClientAnchor )
        {
            HSSFClientAnchor anchor = (HSSFClientAnchor) hssfShape.getAnchor();
            // A binary anchor's dx is in 1024ths of the column's width and dy in 256ths of the
            // row's height. For example, dx1 512 in a 64-pixel column puts X 32 pixels into that
            // column.
            x = worksheet.getColumnLeftPx( anchor.getCol1() ) + worksheet.getColumnWidthPx( anchor.getCol1() ) * anchor.getDx1() / 1024.0;
            y = worksheet.getRowTopPx( anchor.getRow1() ) + Worksheet.ptToPx( worksheet.getRowHeightPt( anchor.getRow1() ) ) * anchor.getDy1() / 256.0;
            double x2 = worksheet.getColumnLeftPx( anchor.getCol2() ) + worksheet.getColumnWidthPx( anchor.getCol2() ) * anchor.getDx2() / 1024.0;
            double y2 = worksheet.getRowTopPx( anchor.getRow2() ) + Worksheet.ptToPx( worksheet.getRowHeightPt( anchor.getRow2() ) ) * anchor.getDy2() / 256.0;
            // The bottom right corner comes from the second cell and its offsets in the same way;
            // a corner above or left of the first gives size zero.
            widthPt = Worksheet.pxToPt( Math.max( 0, x2 - x ) );
            heightPt = Worksheet.pxToPt( Math.max( 0, y2 - y ) );
        }
    }

    /**
     * A coordinate may arrive as a Number or as another object whose text is the number; both give
     * a long.
     */
    private static long toLong( Object coordinate )
    {
        return coordinate instanceof Number ? ( (Number) coordinate ).longValue() : Long.parseLong( coordinate.toString() );
    }

    /**
     * Sums the pixel left edge of the marker's column and its offset in EMUs turned into pixels.
     * markerY does the same with rows.
     */
    private double markerX( CTMarker marker )
    {
        return worksheet.getColumnLeftPx( marker.getCol() ) + toLong( marker.getColOff() ) / (double) Worksheet.EMU_PER_PIXEL;
    }

    private double markerY( CTMarker marker )
    {
        return worksheet.getRowTopPx( marker.getRow() ) + toLong( marker.getRowOff() ) / (double) Worksheet.EMU_PER_PIXEL;
    }

    /**
     * columnAt and rowAt give a pair: the index of the cell at a pixel and the pixel offset inside
     * it. The offset is stored back rounded to whole EMUs.
     */
    private void setMarker( CTMarker marker, double px, double py )
    {
        double[] column = worksheet.columnAt( px );
        double[] row = worksheet.rowAt( py );
        marker.setCol( (int) column[0] );
        marker.setColOff( Long.valueOf( Math.round( column[1] * Worksheet.EMU_PER_PIXEL ) ) );
        marker.setRow( (int) row[0] );
        marker.setRowOff( Long.valueOf( Math.round( row[1] * Worksheet.EMU_PER_PIXEL ) ) );
    }

    private void writeAnchor()
    {
        // The right and bottom edges in pixels come from the cached position plus the point sizes
        // turned into pixels.
        double right = x + Worksheet.ptToPx( widthPt );
        double bottom = y + Worksheet.ptToPx( heightPt );
        if ( xssfShape != null )
        {
            XmlObject anchor = anchorXml();
            if ( anchor instanceof CTTwoCellAnchor )
            {
                CTTwoCellAnchor two = (CTTwoCellAnchor) anchor;
                // Both markers of a two-cell anchor are recomputed, so moving the object also
                // keeps its size.
                setMarker( two.getFrom(), x, y );
                setMarker( two.getTo(), right, bottom );
            }
            else if ( anchor instanceof CTOneCellAnchor )
            {
                CTOneCellAnchor one = (CTOneCellAnchor) anchor;
                setMarker( one.getFrom(), x, y );
                // A one-cell anchor moves only its from marker and stores its size as EMUs. For
                // example, 30 pt becomes 381000.
                one.getExt().setCx( Math.round( widthPt * EMU_PER_POINT ) );
                one.getExt().setCy( Math.round( heightPt * EMU_PER_POINT ) );
            }
            else if ( anchor instanceof CTAbsoluteAnchor )
            {
                CTAbsoluteAnchor absolute = (CTAbsoluteAnchor) anchor;
                // An absolute anchor's position is stored in EMUs from pixels and its size from
                // points.
                absolute.getPos().setX( Long.valueOf( Math.round( x * Worksheet.EMU_PER_PIXEL ) ) );
                absolute.getPos().setY( Long.valueOf( Math.round( y * Worksheet.EMU_PER_PIXEL ) ) );
                absolute.getExt().setCx( Math.round( widthPt * EMU_PER_POINT ) );
                absolute.getExt().setCy( Math.round( heightPt * EMU_PER_POINT ) );
            }
            // An existing transform is set to the same position and size as the anchor. A shape
            // without one does not gain one here.
            CTTransform2D xfrm = transform( false );
            if ( xfrm != null )
            {
                // off and ext are created first when absent, so the getters below have elements to
                // set.
                if ( !xfrm.isSetOff() )
                {
                    xfrm.addNewOff();
                }
                if ( !xfrm.isSetExt() )
                {
                    xfrm.addNewExt();
                }
                xfrm.getOff().setX( Long.valueOf( Math.round( x * Worksheet.EMU_PER_PIXEL ) ) );
                xfrm.getOff().setY( Long.valueOf( Math.round( y * Worksheet.EMU_PER_PIXEL ) ) );
                xfrm.getExt().setCx( Math.round( widthPt * EMU_PER_POINT ) );
                xfrm.getExt().setCy( Math.round( heightPt * EMU_PER_POINT ) );
            }
        }
        else if ( hssfShape.getAnchor() instanceof HSSFClientAnchor )
        {
            HSSFClientAnchor anchor = (HSSFClientAnchor) hssfShape.getAnchor();
            // Each corner of a binary anchor is turned into a cell plus the fraction of that cell
            // that hssfDx and hssfDy compute.
            double[] column1 = worksheet.columnAt( x );
            double[] row1 = worksheet.rowAt( y );
            double[] column2 = worksheet.columnAt( right );
            double[] row2 = worksheet.rowAt( bottom );
            anchor.setCol1( (int) column1[0] );
            anchor.setDx1( hssfDx( column1 ) );
            anchor.setRow1( (int) row1[0] );
            anchor.setDy1( hssfDy( row1 ) );
            anchor.setCol2( (int) column2[0] );
            anchor.setDx2( hssfDx( column2 ) );
            anchor.setRow2( (int) row2[0] );
            anchor.setDy2( hssfDy( row2 ) );
        }
    }

    /**
     * Gives the offset as 1024ths of the column's width, capped at 1023. For example, 48 pixels
     * into a 64-pixel column gives 768. A column of width zero or less gives 0.
     */
    private int hssfDx( double[] column )
    {
        double width = worksheet.getColumnWidthPx( (int) column[0] );
        return width <= 0 ? 0 : (int) Math.min( 1023, Math.round( column[1] / width * 1024 ) );
    }

    /**
     * Gives the offset as 256ths of the row's height in pixels, capped at 255. For example, 10
     * pixels into a 20-pixel row gives 128. A row of height zero or less gives 0.
     */
    private int hssfDy( double[] row )
    {
        double height = Worksheet.ptToPx( worksheet.getRowHeightPt( (int) row[0] ) );
        return height <= 0 ? 0 : (int) Math.min( 255, Math.round( row[1] / height * 256 ) );
    }

    /**
     * Sets how the object follows its cells: PLACEMENT_MOVE_AND_SIZE, PLACEMENT_MOVE or
     * PLACEMENT_FREE_FLOATING.
     */
    public final void setPlacement( int value )
    {
        // Only a two-cell anchor carries editAs. One-cell and absolute anchors, and a shape
        // without an anchor parent, are left as they are.
        if ( xssfShape != null )
        {
            XmlObject anchor = anchorXml();
            if ( anchor instanceof CTTwoCellAnchor )
            {
                ( (CTTwoCellAnchor) anchor ).setEditAs( value == PLACEMENT_MOVE ? STEditAs.ONE_CELL
                        : value == PLACEMENT_FREE_FLOATING ? STEditAs.ABSOLUTE : STEditAs.TWO_CELL );
            }
        }
        else if ( hssfShape.getAnchor() instanceof HSSFClientAnchor )
        {
            ( (HSSFClientAnchor) hssfShape.getAnchor() ).setAnchorType( value == PLACEMENT_MOVE
                    ? ClientAnchor.AnchorType.MOVE_DONT_RESIZE
                    : value == PLACEMENT_FREE_FLOATING ? ClientAnchor.AnchorType.DONT_MOVE_AND_RESIZE
                    : ClientAnchor.AnchorType.MOVE_AND_RESIZE );
        }
    }

    /**
     * A graphic frame keeps its transform on the frame itself and is returned without creating
     * one. A group gives null. Other shapes use the xfrm of their shape properties, which is added
     * only when create is true.
     */
    private CTTransform2D transform( boolean create )
    {
        if ( xssfShape instanceof XSSFGraphicFrame )
        {
            return ( (XSSFGraphicFrame) xssfShape ).getCTGraphicalObjectFrame().getXfrm();
        }
        if ( xssfShape instanceof XSSFShapeGroup )
        {
            return null;
        }
        CTShapeProperties properties = shapeProperties();
        if ( properties == null )
        {
            return null;
        }
        if ( !properties.isSetXfrm() )
        {
            return create ? properties.addNewXfrm() : null;
        }
        return properties.getXfrm();
    }

    /**
     * A simple shape gains a spPr element when it has none, so callers can add a transform or
     * fill. Pictures and connectors return theirs as it is. Graphic frames and groups give null.
     */
    final CTShapeProperties shapeProperties()
    {
        if ( xssfShape instanceof XSSFSimpleShape )
        {
            CTShapeProperties properties = ( (XSSFSimpleShape) xssfShape ).getCTShape().getSpPr();
            return properties != null ? properties : ( (XSSFSimpleShape) xssfShape ).getCTShape().addNewSpPr();
        }
        if ( xssfShape instanceof XSSFPicture )
        {
            return ( (XSSFPicture) xssfShape ).getCTPicture().getSpPr();
        }
        if ( xssfShape instanceof XSSFConnector )
        {
            return ( (XSSFConnector) xssfShape ).getCTConnector().getSpPr();
        }
        return null;
    }

    /**
     * Gets the rotation in degrees, clockwise.
     */
    public final double getRotationAngle()
    {
        // The transform keeps rotation in 60000ths of a degree; for example, rot 5400000 gives 90.
        // A shape without a transform or without rot reads 0.
        if ( xssfShape != null )
        {
            CTTransform2D xfrm = transform( false );
            return xfrm != null && xfrm.isSetRot() ? xfrm.getRot() / 60000.0 : 0.0;
        }
        return hssfShape.getRotationDegree();
    }

    public final void setRotationAngle( double value )
    {
        if ( xssfShape != null )
        {
            // The transform is created when missing so that rotation can be set on a shape that
            // had none. A group gives null, and its rotation stays unchanged.
            CTTransform2D xfrm = transform( true );
            if ( xfrm != null )
            {
                xfrm.setRot( (int) Math.round( value * 60000 ) );
            }
        }
        else
        {
            // A binary shape keeps whole degrees, so the value is rounded; for example, 44.6
            // becomes 45.
            hssfShape.setRotationDegree( (short) Math.round( value ) );
        }
    }

    /**
     * Gives a shape just added to an Office Open XML drawing an id that no other shape of the
     * drawing has (the drawing numbers new shapes by their count, which a removal makes repeat);
     * gives the id it had before.
     */
    public final long assignUniqueId()
    {
        // Scans every cNvPr of the drawing except the shape's own and takes the largest id. For
        // example, other ids 2, 3 and 5 give this shape id 6.
        CTNonVisualDrawingProps own = nonVisualProperties();
        long max = 0;
        XmlObject[] all = xssfShape.getDrawing().getCTDrawing().selectPath(
                "declare namespace xdr='http://schemas.openxmlformats.org/drawingml/2006/spreadsheetDrawing' .//xdr:cNvPr" );
        for ( XmlObject item : all )
        {
            if ( item instanceof CTNonVisualDrawingProps && item != own )
            {
                max = Math.max( max, ( (CTNonVisualDrawingProps) item ).getId() );
            }
        }
        long old = own.getId();
        own.setId( max + 1 );
        return old;
    }

    /**
     * A binary shape gives 0.
     */
    public final long getShapeId()
    {
        return xssfShape != null ? nonVisualProperties().getId() : 0;
    }

    // ----- names and locking ---------------------------------------------------------------

    private CTNonVisualDrawingProps nonVisualProperties()
    {
        // Each OOXML shape kind keeps its cNvPr under its own non-visual properties element.
        // Names, alternative text, ids and hyperlinks are all read from there.
        if ( xssfShape instanceof XSSFSimpleShape )
        {
            return ( (XSSFSimpleShape) xssfShape ).getCTShape().getNvSpPr().getCNvPr();
        }
        if ( xssfShape instanceof XSSFPicture )
        {
            return ( (XSSFPicture) xssfShape ).getCTPicture().getNvPicPr().getCNvPr();
        }
        if ( xssfShape instanceof XSSFGraphicFrame )
        {
            return ( (XSSFGraphicFrame) xssfShape ).getCTGraphicalObjectFrame().getNvGraphicFramePr().getCNvPr();
        }
        if ( xssfShape instanceof XSSFConnector )
        {
            return ( (XSSFConnector) xssfShape ).getCTConnector().getNvCxnSpPr().getCNvPr();
        }
        if ( xssfShape instanceof XSSFShapeGroup )
        {
            return ( (XSSFShapeGroup) xssfShape ).getCTGroupShape().getNvGrpSpPr().getCNvPr();
        }
        return null;
    }

    public final String getName()
    {
        if ( xssfShape != null )
        {
            CTNonVisualDrawingProps properties = nonVisualProperties();
            return properties == null ? null : properties.getName();
        }
        // A binary shape keeps its name as an Escher complex property holding UTF-16LE text.
        return hssfStringProperty( EscherPropertyTypes.GROUPSHAPE__SHAPENAME );
    }

    public final void setName( String value )
    {
        if ( xssfShape != null )
        {
            // A null name is stored as the empty string rather than removing the attribute.
            nonVisualProperties().setName( value == null ? "" : value );
        }
        else
        {
            setComplexProperty( EscherPropertyTypes.GROUPSHAPE__SHAPENAME, value );
        }
    }

    public final String getAlternativeText()
    {
        if ( xssfShape != null )
        {
            CTNonVisualDrawingProps properties = nonVisualProperties();
            return properties == null || !properties.isSetDescr() ? null : properties.getDescr();
        }
        return hssfStringProperty( EscherPropertyTypes.GROUPSHAPE__DESCRIPTION );
    }

    public final void setAlternativeText( String value )
    {
        if ( xssfShape != null )
        {
            CTNonVisualDrawingProps properties = nonVisualProperties();
            // A null value removes the descr attribute, so getAlternativeText then gives null
            // again.
            if ( value == null )
            {
                if ( properties.isSetDescr() )
                {
                    properties.unsetDescr();
                }
            }
            else
            {
                properties.setDescr( value );
            }
        }
        else
        {
            setComplexProperty( EscherPropertyTypes.GROUPSHAPE__DESCRIPTION, value );
        }
    }

    /**
     * Gets a string property of a binary workbook's shape; null when the shape has no such
     * property (a group has no property table at all).
     */
    private String hssfStringProperty( EscherPropertyTypes type )
    {
        // A shape without an option record, as a group, and a record without this property both
        // give null.
        EscherOptRecord options = hssfShape.getOptRecord();
        EscherComplexProperty property = options == null ? null : options.lookup( type );
        return property == null ? null : fromUtf16( property.getComplexData() );
    }

    /**
     * Removes any earlier copy of the property before adding the new one, so the record holds at
     * most one. Without an option record nothing is written.
     */
    private void setComplexProperty( EscherPropertyTypes type, String value )
    {
        EscherOptRecord options = hssfShape.getOptRecord();
        if ( options == null )
        {
            return;
        }
        options.removeEscherProperty( type );
        if ( value != null )
        {
            // A null-terminated UTF-16LE string, as the MS-ODRAW string properties are.
            byte[] data = ( value + "\0" ).getBytes( StandardCharsets.UTF_16LE );
            // The false marks the property as no blip id; its length is that of the terminated
            // text in bytes.
            EscherComplexProperty property = new EscherComplexProperty( type, false, data.length );
            property.setComplexData( data );
            options.addEscherProperty( property );
            // Keeps the record's properties in id order after the new one is appended.
            options.sortProperties();
        }
    }

    /**
     * Cuts the text at its first NUL; for example, the bytes of "Abc" plus a terminator read back
     * as "Abc". Text without a NUL is kept whole.
     */
    private static String fromUtf16( byte[] data )
    {
        String text = new String( data, StandardCharsets.UTF_16LE );
        int end = text.indexOf( '\0' );
        return end >= 0 ? text.substring( 0, end ) : text;
    }

    /**
     * Sets a lock of the object. LOCK_WITH_SHEET locks it while the worksheet is protected; a
     * binary workbook keeps that lock in the object's record, where it is always set.
     */
    public final void setLockedProperty( int key, boolean value )
    {
        // Only LOCK_WITH_SHEET on an OOXML shape writes anything. Other keys and binary shapes are
        // ignored.
        if ( key == LOCK_WITH_SHEET && xssfShape != null )
        {
            XmlObject anchor = anchorXml();
            // The client data belongs to the anchor, not the shape. A shape without an anchor
            // parent, or an anchor without client data, changes nothing.
            org.openxmlformats.schemas.drawingml.x2006.spreadsheetDrawing.CTAnchorClientData clientData = null;
            if ( anchor instanceof CTTwoCellAnchor )
            {
                clientData = ( (CTTwoCellAnchor) anchor ).getClientData();
            }
            else if ( anchor instanceof CTOneCellAnchor )
            {
                clientData = ( (CTOneCellAnchor) anchor ).getClientData();
            }
            else if ( anchor instanceof CTAbsoluteAnchor )
            {
                clientData = ( (CTAbsoluteAnchor) anchor ).getClientData();
            }
            if ( clientData != null )
            {
                clientData.setFLocksWithSheet( value );
            }
        }
    }

    // ----- line ----------------------------------------------------------------------------

    /**
     * Gets the format of the object's outline.
     */
    public final ShapeLineFormat Zs()
    {
        // The format is made on first use and keeps this object, so all its reads and writes go to
        // the same shape.
        if ( lineFormat == null )
        {
            lineFormat = new ShapeLineFormat( this );
        }
        return lineFormat;
    }

    // ----- text ----------------------------------------------------------------------------

    /**
     * Gets whether the object holds text (a text box or an autoshape).
     */
    public final boolean hasText()
    {
        // XSSFObjectData is a simple shape but is excluded. On the binary side a text box always
        // counts, and an exact HSSFSimpleShape counts when it is no chart and its text can be
        // read.
        return ( xssfShape instanceof XSSFSimpleShape && !( xssfShape instanceof org.apache.poi.xssf.usermodel.XSSFObjectData ) )
                || hssfShape instanceof HSSFTextbox
                || ( hssfShape != null && hssfShape.getClass() == HSSFSimpleShape.class && !isChart( hssfShape )
                && hssfTextOf( (HSSFSimpleShape) hssfShape ) != null );
    }

    /**
     * Gets the text of a binary workbook's autoshape; null for one without a text object, which
     * the shape gives no other way to tell than failing to read it.
     */
    private static HSSFRichTextString hssfTextOf( HSSFSimpleShape shape )
    {
        // Any NullPointerException thrown while reading the text is taken as the shape having no
        // text object.
        try
        {
            return shape.getString();
        }
        catch ( NullPointerException e )
        {
            return null;
        }
    }

    /**
     * Gets the object's text; null for an object without text.
     */
    public final String getText()
    {
        // Once hasText passes, an OOXML shape is a simple shape and a binary one is an
        // HSSFSimpleShape, so the casts below hold.
        if ( !hasText() )
        {
            return null;
        }
        if ( xssfShape != null )
        {
            return ( (XSSFSimpleShape) xssfShape ).getText();
        }
        HSSFRichTextString text = hssfTextOf( (HSSFSimpleShape) hssfShape );
        return text == null ? null : text.getString();
    }

    /**
     * Sets the object's text, keeping the formatting of its first run of text.
     */
    public final void setText( String value )
    {
        // Null text is written as the empty string.
        String text = value == null ? "" : value;
        if ( xssfShape instanceof XSSFSimpleShape )
        {
            XSSFSimpleShape shape = (XSSFSimpleShape) xssfShape;
            org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties first = null;
            // Takes a copy of the first run properties found across all paragraphs before setText
            // replaces the runs that hold them.
            for ( XSSFTextParagraph paragraph : shape.getTextParagraphs() )
            {
                for ( XSSFTextRun run : paragraph.getTextRuns() )
                {
                    if ( first == null && run.getXmlObject().isSetRPr() )
                    {
                        first = (org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties) run.getXmlObject().getRPr().copy();
                    }
                }
            }
            // Replaces all paragraphs and runs with the new text, which then carries no run
            // properties of its own.
            shape.setText( text );
            if ( first != null )
            {
                // Every new run gets the saved properties, so the whole text keeps the first run's
                // formatting.
                for ( XSSFTextParagraph paragraph : shape.getTextParagraphs() )
                {
                    for ( XSSFTextRun run : paragraph.getTextRuns() )
                    {
                        run.getXmlObject().setRPr( first );
                    }
                }
            }
        }
        else if ( hssfShape instanceof HSSFSimpleShape && hasText() )
        {
            HSSFSimpleShape shape = (HSSFSimpleShape) hssfShape;
            HSSFRichTextString old = hssfTextOf( shape );
            HSSFRichTextString rich = new HSSFRichTextString( text );
            // The first formatting run's font is applied to the whole new string, and only when
            // that string is not empty.
            if ( old != null && old.numFormattingRuns() > 0 && text.length() > 0 )
            {
                rich.applyFont( old.getFontOfFormattingRun( 0 ) );
            }
            shape.setString( rich );
        }
        else
        {
            // Reached by OOXML shapes that are not simple shapes and by binary objects for which
            // hasText is false.
            throw new A( "The object holds no text.", A.UNSUPPORTED_FEATURE );
        }
    }

    /**
     * Sets the font of all the object's text.
     */
    public final void setFont( String family, double sizePt, boolean bold, boolean italic, boolean underline,
                               boolean strikeout, R color )
    {
        if ( xssfShape instanceof XSSFSimpleShape )
        {
            for ( XSSFTextParagraph paragraph : ( (XSSFSimpleShape) xssfShape ).getTextParagraphs() )
            {
                for ( XSSFTextRun run : paragraph.getTextRuns() )
                {
                    // The -1 values leave the charset and pitch family unset, and false marks the
                    // font as no symbol font.
                    run.setFontFamily( family, (byte) -1, (byte) -1, false );
                    run.setFontSize( sizePt );
                    run.setBold( bold );
                    run.setItalic( italic );
                    run.setUnderline( underline );
                    run.setStrikethrough( strikeout );
                    // An empty or null colour leaves each run's colour unchanged.
                    if ( color != null && !color.isEmpty() )
                    {
                        run.setFontColor( new java.awt.Color( color.getR(), color.getG(), color.getB() ) );
                        // setFontColor has just written a solid RGB fill, which is what this
                        // reads.
                        org.openxmlformats.schemas.drawingml.x2006.main.CTSRgbColor rgb =
                                run.getXmlObject().getRPr().getSolidFill().getSrgbClr();
                        if ( color.getA() < 255 )
                        {
                            // Alpha is in thousandths of a percent, 100000 being opaque. For
                            // example, alpha 128 gives 128 × 100000 / 255 = 50196. A fully opaque
                            // colour gets no alpha element.
                            rgb.addNewAlpha().setVal( Integer.valueOf( color.getA() * 100000 / 255 ) );
                        }
                    }
                }
            }
        }
        else if ( hssfShape instanceof HSSFSimpleShape && hasText() )
        {
            // A binary workbook gets a new font on each call, as POI's createFont adds one to the
            // workbook.
            HSSFWorkbook book = (HSSFWorkbook) worksheet.getPoiSheet().getWorkbook();
            HSSFFont font = book.createFont();
            font.setFontName( family );
            // Font heights are in twentieths of a point; for example, 11 pt becomes 220.
            font.setFontHeight( (short) Math.round( sizePt * 20 ) );
            font.setBold( bold );
            font.setItalic( italic );
            font.setUnderline( underline ? HSSFFont.U_SINGLE : HSSFFont.U_NONE );
            font.setStrikeout( strikeout );
            if ( color != null && !color.isEmpty() )
            {
                // The palette gives its nearest colour. When it finds none, the font keeps its
                // default colour.
                org.apache.poi.hssf.util.HSSFColor similar = book.getCustomPalette().findSimilarColor(
                        color.getR(), color.getG(), color.getB() );
                if ( similar != null )
                {
                    font.setColor( similar.getIndex() );
                }
            }
            HSSFSimpleShape shape = (HSSFSimpleShape) hssfShape;
            HSSFRichTextString text = hssfTextOf( shape );
            // The text is rebuilt from its plain string, so any earlier formatting runs are
            // replaced by this one font.
            HSSFRichTextString rich = new HSSFRichTextString( text == null ? "" : text.getString() );
            if ( rich.length() > 0 )
            {
                rich.applyFont( font );
            }
            shape.setString( rich );
        }
    }

    /**
     * Centres the text in the object, horizontally and vertically, and lets it fill the object:
     * no inner margins and no wrapping.
     */
    public final void centerText()
    {
        // Only OOXML simple shapes and binary text boxes are changed; other objects are left as
        // they are.
        if ( xssfShape instanceof XSSFSimpleShape )
        {
            XSSFSimpleShape shape = (XSSFSimpleShape) xssfShape;
            for ( XSSFTextParagraph paragraph : shape.getTextParagraphs() )
            {
                paragraph.setTextAlign( org.apache.poi.xssf.usermodel.TextAlign.CENTER );
            }
            // The insets are zeroed and wrapping is turned off, so the text takes the whole object
            // and stays on its own lines.
            shape.setVerticalAlignment( org.apache.poi.ss.usermodel.VerticalAlignment.CENTER );
            shape.setLeftInset( 0 );
            shape.setRightInset( 0 );
            shape.setTopInset( 0 );
            shape.setBottomInset( 0 );
            shape.setWordWrap( false );
        }
        else if ( hssfShape instanceof HSSFTextbox )
        {
            ( (HSSFTextbox) hssfShape ).setHorizontalAlignment( HSSFTextbox.HORIZONTAL_ALIGNMENT_CENTERED );
            ( (HSSFTextbox) hssfShape ).setVerticalAlignment( HSSFTextbox.VERTICAL_ALIGNMENT_CENTER );
            ( (HSSFTextbox) hssfShape ).setMarginLeft( 0 );
            ( (HSSFTextbox) hssfShape ).setMarginRight( 0 );
            ( (HSSFTextbox) hssfShape ).setMarginTop( 0 );
            ( (HSSFTextbox) hssfShape ).setMarginBottom( 0 );
        }
    }

    /**
     * Sets the fill of the object; the empty colour leaves it unfilled.
     */
    public final void setFillColor( R color )
    {
        // An empty or null colour turns the fill off; otherwise POI writes a solid RGB fill.
        if ( xssfShape != null )
        {
            if ( color == null || color.isEmpty() )
            {
                xssfShape.setNoFill( true );
            }
            else
            {
                xssfShape.setFillColor( color.getR(), color.getG(), color.getB() );
                CTShapeProperties properties = shapeProperties();
                // Alpha is added only when the colour is translucent and the shape has a solid
                // fill to carry it; the value is worked out as in setFont.
                if ( color.getA() < 255 && properties != null && properties.isSetSolidFill() )
                {
                    properties.getSolidFill().getSrgbClr().addNewAlpha().setVal( Integer.valueOf( color.getA() * 100000 / 255 ) );
                }
            }
        }
        else if ( color == null || color.isEmpty() )
        {
            // A binary shape without a colour becomes unfilled.
            hssfShape.setNoFill( true );
        }
        else
        {
            // Clears a no-fill flag that an earlier empty colour may have set, then writes the
            // colour.
            hssfShape.setNoFill( false );
            hssfShape.setFillColor( color.getR(), color.getG(), color.getB() );
        }
    }

    // ----- picture -------------------------------------------------------------------------

    /**
     * Gets the image of a picture; null for an object that is no picture.
     */
    public final byte[] getImageData()
    {
        // Gives the bytes of the picture's part, or null when no picture data can be found.
        if ( xssfShape instanceof XSSFPicture )
        {
            XSSFPictureData data = ( (XSSFPicture) xssfShape ).getPictureData();
            return data == null ? null : data.getData();
        }
        // HSSFObjectData is a picture subclass but is excluded, so embedded objects give null.
        if ( hssfShape instanceof HSSFPicture && !( hssfShape instanceof org.apache.poi.hssf.usermodel.HSSFObjectData ) )
        {
            org.apache.poi.hssf.usermodel.HSSFPictureData data = ( (HSSFPicture) hssfShape ).getPictureData();
            return data == null ? null : data.getData();
        }
        return null;
    }

    /**
     * Replaces the image of a picture.
     *
     * @throws A with the code 6 when the data is of no known image format.
     */
    public final void setImageData( byte[] data )
    {
        if ( xssfShape instanceof XSSFPicture )
        {
            // The old relationship stays in place; the picture then shows the image under the new
            // relationship.
            XSSFPicture picture = (XSSFPicture) xssfShape;
            CTBlipFillProperties blipFill = picture.getCTPicture().getBlipFill();
            // The new image is related to the picture's drawing, and the blip's embed id is
            // repointed to that relationship.
            blipFill.getBlip().setEmbed( addImageRelation( picture.getDrawing(), data ) );
        }
        else if ( hssfShape instanceof HSSFPicture )
        {
            ( (HSSFPicture) hssfShape ).setPictureIndex( worksheet.getWorkbook().addPicture( data ) );
        }
        else
        {
            throw new A( "The object is no picture.", A.UNSUPPORTED_FEATURE );
        }
    }

    /**
     * Adds the image to the workbook and relates it to the part; gives the relationship's id.
     */
    public static String addImageRelation( POIXMLDocumentPart part, byte[] data )
    {
        // Climbs the part's parents until it reaches the workbook, for example from drawing to
        // sheet to workbook, or from chart to drawing to sheet to workbook.
        XSSFWorkbook book = null;
        POIXMLDocumentPart parent = part;
        while ( parent != null && !( parent instanceof XSSFWorkbook ) )
        {
            parent = parent.getParent();
        }
        book = (XSSFWorkbook) parent;
        // pictureType picks the format from the data and fails for data of no known image format.
        // addPicture gives the index of the new picture in getAllPictures.
        int index = book.addPicture( data, Workbook.pictureType( data ) );
        XSSFPictureData picture = book.getAllPictures().get( index );
        // A null relationship id lets POI choose the part's next free id, which is returned for
        // the caller to put in the XML.
        return part.addRelation( null, XSSFRelation.IMAGES, picture ).getRelationship().getId();
    }

    // ----- chart background ----------------------------------------------------------------

    /**
     * Gets the chart that the object shows; null for an object that shows none (and for the
     * charts of a binary workbook, whose chart substreams the engine does not read).
     */
    final XSSFChart getChart()
    {
        // Only OOXML graphic frames are looked up; every binary object gives null.
        return xssfShape instanceof XSSFGraphicFrame ? chartOf( (XSSFGraphicFrame) xssfShape ) : null;
    }

    /**
     * Gets the picture that fills the chart's area; null when it has none.
     */
    public final byte[] getChartBackgroundImage()
    {
        XSSFChart chart = getChart();
        // The chart's area holds a picture only when its chart space has shape properties with a
        // blip fill.
        if ( chart == null || !chart.getCTChartSpace().isSetSpPr() )
        {
            return null;
        }
        CTShapeProperties properties = chart.getCTChartSpace().getSpPr();
        if ( !properties.isSetBlipFill() || !properties.getBlipFill().isSetBlip() )
        {
            return null;
        }
        // The embed id is resolved against the chart part's relations, which is why
        // setChartBackgroundImage relates the image to the chart.
        POIXMLDocumentPart part = chart.getRelationById( properties.getBlipFill().getBlip().getEmbed() );
        return part instanceof XSSFPictureData ? ( (XSSFPictureData) part ).getData() : null;
    }

    /**
     * Sets the picture that fills the chart's area, stretched over it; null removes it.
     */
    public final void setChartBackgroundImage( byte[] data )
    {
        XSSFChart chart = getChart();
        if ( chart == null )
        {
            // Binary workbooks, and OOXML objects that show no chart, cannot take a background.
            throw new A( "The chart's area cannot be filled in this workbook.", A.UNSUPPORTED_FEATURE );
        }
        // The chart space gains shape properties when it has none, so the fill has an element to
        // hold it.
        CTShapeProperties properties = chart.getCTChartSpace().isSetSpPr() ? chart.getCTChartSpace().getSpPr()
                : chart.getCTChartSpace().addNewSpPr();
        // Any earlier picture fill is removed first. Null data stops here, leaving the area
        // without a picture.
        if ( properties.isSetBlipFill() )
        {
            properties.unsetBlipFill();
        }
        if ( data == null )
        {
            return;
        }
        String id = addImageRelation( chart, data );
        // The shape properties hold a single fill choice, so every other kind of fill is removed
        // before the picture fill is added.
        if ( properties.isSetNoFill() )
        {
            properties.unsetNoFill();
        }
        if ( properties.isSetSolidFill() )
        {
            properties.unsetSolidFill();
        }
        if ( properties.isSetGradFill() )
        {
            properties.unsetGradFill();
        }
        if ( properties.isSetPattFill() )
        {
            properties.unsetPattFill();
        }
        // The stretch with an empty fill rectangle spreads the image over the whole chart area.
        CTBlipFillProperties blipFill = properties.addNewBlipFill();
        blipFill.addNewBlip().setEmbed( id );
        blipFill.addNewStretch().addNewFillRect();
    }

    // ----- hyperlink -----------------------------------------------------------------------

    /**
     * Gets the address the object links to when clicked; null when it links nowhere.
     */
    public final String getHyperlink()
    {
        // Binary shapes give null, as do shapes without a click link.
        CTNonVisualDrawingProps properties = xssfShape == null ? null : nonVisualProperties();
        if ( properties == null || !properties.isSetHlinkClick() )
        {
            return null;
        }
        String id = properties.getHlinkClick().getId();
        if ( id == null || id.isEmpty() )
        {
            return null;
        }
        // The link's id is resolved among the drawing part's relationships, and the target URI is
        // given as text.
        PackageRelationship relationship = xssfShape.getDrawing().getPackagePart().getRelationship( id );
        return relationship == null ? null : relationship.getTargetURI().toString();
    }

    /**
     * Sets the address the object links to; null removes the link.
     */
    public final void setHyperlink( String address )
    {
        // Binary shapes throw, whatever the address.
        if ( xssfShape == null )
        {
            throw new A( "The objects of a binary workbook hold no hyperlinks.", A.UNSUPPORTED_FEATURE );
        }
        CTNonVisualDrawingProps properties = nonVisualProperties();
        XSSFDrawing drawing = xssfShape.getDrawing();
        // An existing link is removed together with its relationship, when that relationship
        // exists, so repeated calls leave one link.
        if ( properties.isSetHlinkClick() )
        {
            String id = properties.getHlinkClick().getId();
            properties.unsetHlinkClick();
            if ( id != null && drawing.getPackagePart().getRelationship( id ) != null )
            {
                drawing.getPackagePart().removeRelationship( id );
            }
        }
        if ( address != null )
        {
            // The address becomes an external relationship of the drawing part, and its new id is
            // stored in hlinkClick.
            PackageRelationship relationship = drawing.getPackagePart().addExternalRelationship( address, HYPERLINK );
            properties.addNewHlinkClick().setId( relationship.getId() );
        }
    }

    // ----- removal -------------------------------------------------------------------------

    /**
     * Removes the object from the worksheet's drawing.
     */
    public final void remove()
    {
        // The whole anchor is removed when there is one, so no empty anchor is left behind. A
        // shape without an anchor parent, as one inside a group, removes only its own element.
        if ( xssfShape != null )
        {
            XmlObject anchor = anchorXml();
            try ( XmlCursor cursor = ( anchor != null ? anchor : shapeXml() ).newCursor() )
            {
                cursor.removeXml();
            }
        }
        else
        {
            ( (HSSFSheet) worksheet.getPoiSheet() ).getDrawingPatriarch().removeShape( hssfShape );
        }
    }
}
