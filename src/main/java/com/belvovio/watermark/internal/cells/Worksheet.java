package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;
import java.util.List;

import com.belvovio.watermark.internal.c.a.c.cx;

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFComment;
import org.apache.poi.hssf.usermodel.HSSFObjectData;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFTextbox;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.HeaderFooter;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.PageMargin;
import org.apache.poi.ss.usermodel.PrintSetup;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFGraphicFrame;
import org.apache.poi.xssf.usermodel.XSSFObjectData;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xssf.usermodel.XSSFRelation;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * A worksheet of the cell engine: its cells, hyperlinks, drawing objects (shapes, charts and
 * embedded objects), headers and footers, page setup and background image.
 * <p>
 * Coordinates of drawing objects are in pixels at 96 dots per inch from the worksheet's top left
 * corner, and sizes are in points, as the column widths (in pixels) and row heights (in points)
 * of the worksheet give them.
 */
public class Worksheet
{
    /**
     * Dots per inch of the pixel coordinates.
     */
    public static final double DPI = 96.0;

    /**
     * English metric units of a pixel (914400 a inch).
     */
    static final int EMU_PER_PIXEL = 9525;

    /**
     * The sections of a header or footer: left, centre and right.
     */
    public static final int SECTION_LEFT = 0;
    public static final int SECTION_CENTER = 1;
    public static final int SECTION_RIGHT = 2;

    private final Workbook workbook;
    private final Sheet sheet;
    private cx oleObjects;

    Worksheet( Workbook workbook, Sheet sheet )
    {
        this.workbook = workbook;
        this.sheet = sheet;
    }

    public final Workbook getWorkbook()
    {
        return workbook;
    }

    public final Sheet getPoiSheet()
    {
        return sheet;
    }

    public final String getName()
    {
        return sheet.getSheetName();
    }

    public final int getIndex()
    {
        return sheet.getWorkbook().getSheetIndex( sheet );
    }

    final boolean isXlsx()
    {
        return sheet instanceof XSSFSheet;
    }

    // ----- cells ---------------------------------------------------------------------------

    /**
     * Gets the cells that hold a value, row by row.
     */
    public final List<v> abU()
    {
        List<v> cells = new ArrayList<v>();
        for ( Row row : sheet )
        {
            for ( Cell cell : row )
            {
                if ( cell.getCellType() != CellType.BLANK )
                {
                    cells.add( new v( this, cell ) );
                }
            }
        }
        return cells;
    }

    /**
     * Gets the cell at the row and column; null when the worksheet holds none there.
     */
    public final v getCell( int row, int column )
    {
        Row r = sheet.getRow( row );
        Cell cell = r == null ? null : r.getCell( column );
        return cell == null ? null : new v( this, cell );
    }

    // ----- hyperlinks ----------------------------------------------------------------------

    /**
     * Gets the hyperlinks of the worksheet's cells.
     */
    public final List<bA> acd()
    {
        List<bA> hyperlinks = new ArrayList<bA>();
        for ( Hyperlink hyperlink : sheet.getHyperlinkList() )
        {
            hyperlinks.add( new bA( this, hyperlink ) );
        }
        return hyperlinks;
    }

    final void removeHyperlink( bA hyperlink )
    {
        Hyperlink link = hyperlink.getPoiHyperlink();
        if ( sheet instanceof XSSFSheet )
        {
            ( (XSSFSheet) sheet ).removeHyperlink( (org.apache.poi.xssf.usermodel.XSSFHyperlink) link );
        }
        else
        {
            for ( int row = link.getFirstRow(); row <= link.getLastRow(); row++ )
            {
                for ( int column = link.getFirstColumn(); column <= link.getLastColumn(); column++ )
                {
                    Row r = sheet.getRow( row );
                    Cell cell = r == null ? null : r.getCell( column );
                    if ( cell != null && cell.getHyperlink() != null )
                    {
                        cell.removeHyperlink();
                    }
                }
            }
        }
    }

    // ----- geometry ------------------------------------------------------------------------

    public static double pxToPt( double px )
    {
        return px * 72.0 / DPI;
    }

    public static double ptToPx( double pt )
    {
        return pt * DPI / 72.0;
    }

    public final double getColumnWidthPx( int column )
    {
        return sheet.getColumnWidthInPixels( column );
    }

    public final double getColumnLeftPx( int column )
    {
        double left = 0;
        for ( int i = 0; i < column; i++ )
        {
            left += sheet.getColumnWidthInPixels( i );
        }
        return left;
    }

    public final double getRowHeightPt( int row )
    {
        Row r = sheet.getRow( row );
        return r == null ? sheet.getDefaultRowHeightInPoints() : r.getHeightInPoints();
    }

    public final double getRowTopPx( int row )
    {
        double top = 0;
        for ( int i = 0; i < row; i++ )
        {
            top += getRowHeightPt( i );
        }
        return ptToPx( top );
    }

    /**
     * Gets the column at the X coordinate and the offset into it, in pixels.
     */
    final double[] columnAt( double x )
    {
        int column = 0;
        double left = 0;
        while ( true )
        {
            double width = sheet.getColumnWidthInPixels( column );
            if ( x < left + width || column >= 16383 )
            {
                return new double[] { column, Math.max( 0, x - left ) };
            }
            left += width;
            column++;
        }
    }

    /**
     * Gets the row at the Y coordinate and the offset into it, in pixels.
     */
    final double[] rowAt( double y )
    {
        int row = 0;
        double top = 0;
        while ( true )
        {
            double height = ptToPx( getRowHeightPt( row ) );
            if ( y < top + height || row >= 1048575 )
            {
                return new double[] { row, Math.max( 0, y - top ) };
            }
            top += height;
            row++;
        }
    }

    /**
     * Gets the width of the worksheet's content, in points: up to the right edge of the last
     * column that holds a cell or of the rightmost drawing object.
     */
    public final double getContentAreaWidthPt()
    {
        int lastColumn = -1;
        for ( Row row : sheet )
        {
            lastColumn = Math.max( lastColumn, row.getLastCellNum() - 1 );
        }
        double width = pxToPt( getColumnLeftPx( lastColumn + 1 ) );
        for ( dB shape : getAllDrawingObjects() )
        {
            width = Math.max( width, pxToPt( shape.getX() ) + shape.getWidthPt() );
        }
        return width;
    }

    /**
     * Gets the height of the worksheet's content, in points: down to the bottom edge of the last
     * row that holds a cell or of the lowest drawing object.
     */
    public final double getContentAreaHeightPt()
    {
        int lastRow = -1;
        for ( Row row : sheet )
        {
            if ( row.getPhysicalNumberOfCells() > 0 )
            {
                lastRow = Math.max( lastRow, row.getRowNum() );
            }
        }
        double height = pxToPt( getRowTopPx( lastRow + 1 ) );
        for ( dB shape : getAllDrawingObjects() )
        {
            height = Math.max( height, pxToPt( shape.getY() ) + shape.getHeightPt() );
        }
        return height;
    }

    // ----- drawing objects -----------------------------------------------------------------

    private List<dB> getAllDrawingObjects()
    {
        List<dB> all = new ArrayList<dB>( getShapes() );
        all.addAll( getCharts() );
        for ( int i = 0; i < getOleObjects().getCount(); i++ )
        {
            all.add( getOleObjects().gS( i ).getShape() );
        }
        return all;
    }

    /**
     * Gets the shapes of the worksheet's drawing (pictures, text boxes, autoshapes, lines and
     * groups), without its charts, embedded objects and cell comments.
     */
    public final List<dB> getShapes()
    {
        List<dB> shapes = new ArrayList<dB>();
        if ( sheet instanceof XSSFSheet )
        {
            XSSFDrawing drawing = ( (XSSFSheet) sheet ).getDrawingPatriarch();
            if ( drawing != null )
            {
                for ( XSSFShape shape : drawing.getShapes() )
                {
                    if ( !( shape instanceof XSSFGraphicFrame ) && !( shape instanceof XSSFObjectData ) )
                    {
                        shapes.add( new dB( this, shape ) );
                    }
                }
            }
        }
        else
        {
            HSSFPatriarch patriarch = ( (HSSFSheet) sheet ).getDrawingPatriarch();
            if ( patriarch != null )
            {
                for ( HSSFShape shape : patriarch.getChildren() )
                {
                    if ( !( shape instanceof HSSFComment ) && !( shape instanceof HSSFObjectData ) && !dB.isChart( shape ) )
                    {
                        shapes.add( new dB( this, shape ) );
                    }
                }
            }
        }
        return shapes;
    }

    /**
     * Gets the charts of the worksheet's drawing. A binary workbook keeps its charts in chart
     * substreams, which are reached as the drawing objects that hold them.
     */
    public final List<dB> getCharts()
    {
        List<dB> charts = new ArrayList<dB>();
        if ( sheet instanceof XSSFSheet )
        {
            XSSFDrawing drawing = ( (XSSFSheet) sheet ).getDrawingPatriarch();
            if ( drawing != null )
            {
                for ( XSSFShape shape : drawing.getShapes() )
                {
                    if ( shape instanceof XSSFGraphicFrame && dB.chartOf( (XSSFGraphicFrame) shape ) != null )
                    {
                        charts.add( new dB( this, shape ) );
                    }
                }
            }
        }
        else
        {
            HSSFPatriarch patriarch = ( (HSSFSheet) sheet ).getDrawingPatriarch();
            if ( patriarch != null )
            {
                for ( HSSFShape shape : patriarch.getChildren() )
                {
                    if ( dB.isChart( shape ) )
                    {
                        charts.add( new dB( this, shape ) );
                    }
                }
            }
        }
        return charts;
    }

    /**
     * Gets the embedded and linked objects of the worksheet. The collection is made once, so the
     * indexes of its objects stay as they are until one is removed.
     */
    public final cx getOleObjects()
    {
        if ( oleObjects == null )
        {
            oleObjects = new cx( this );
        }
        return oleObjects;
    }

    /**
     * Adds a text box of zero size at the top left corner; the caller places and sizes it.
     */
    public final dB addTextBox( String text )
    {
        dB shape;
        if ( sheet instanceof XSSFSheet )
        {
            XSSFDrawing drawing = ( (XSSFSheet) sheet ).createDrawingPatriarch();
            shape = new dB( this, drawing.createTextbox( new XSSFClientAnchor( 0, 0, 0, 0, 0, 0, 0, 0 ) ) );
            shape.assignUniqueId();
        }
        else
        {
            HSSFPatriarch patriarch = ( (HSSFSheet) sheet ).createDrawingPatriarch();
            HSSFTextbox box = patriarch.createTextbox( new HSSFClientAnchor( 0, 0, 0, 0, (short) 0, 0, (short) 0, 0 ) );
            shape = new dB( this, box );
        }
        shape.setText( text );
        return shape;
    }

    /**
     * Adds a picture of zero size at the top left corner; the caller places and sizes it.
     *
     * @throws A with the code 6 when the data is of no known image format.
     */
    public final dB addPicture( byte[] data )
    {
        int index = workbook.addPicture( data );
        if ( sheet instanceof XSSFSheet )
        {
            XSSFDrawing drawing = ( (XSSFSheet) sheet ).createDrawingPatriarch();
            dB picture = new dB( this, drawing.createPicture( new XSSFClientAnchor( 0, 0, 0, 0, 0, 0, 0, 0 ), index ) );
            picture.assignUniqueId();
            return picture;
        }
        HSSFPatriarch patriarch = ( (HSSFSheet) sheet ).createDrawingPatriarch();
        return new dB( this, patriarch.createPicture( new HSSFClientAnchor( 0, 0, 0, 0, (short) 0, 0, (short) 0, 0 ), index ) );
    }

    // ----- background ----------------------------------------------------------------------

    /**
     * Sets the image tiled behind the worksheet's cells; null removes it.
     *
     * @throws A with the code 6 when the data is of no known image format.
     */
    public final void setBackgroundImage( byte[] data )
    {
        if ( sheet instanceof XSSFSheet )
        {
            XSSFSheet xsheet = (XSSFSheet) sheet;
            org.openxmlformats.schemas.spreadsheetml.x2006.main.CTWorksheet ct = xsheet.getCTWorksheet();
            if ( ct.isSetPicture() )
            {
                String oldId = ct.getPicture().getId();
                ct.unsetPicture();
                removeRelation( xsheet, oldId );
            }
            if ( data != null )
            {
                int index = workbook.addPicture( data );
                XSSFPictureData picture = (XSSFPictureData) ( (XSSFWorkbook) sheet.getWorkbook() ).getAllPictures().get( index );
                String id = xsheet.addRelation( null, XSSFRelation.IMAGES, picture ).getRelationship().getId();
                ct.addNewPicture().setId( id );
            }
        }
        else
        {
            HssfBackground.set( (HSSFSheet) sheet, data );
        }
    }

    /**
     * Gets the image tiled behind the worksheet's cells; null when there is none.
     */
    public final byte[] getBackgroundImage()
    {
        if ( sheet instanceof XSSFSheet )
        {
            XSSFSheet xsheet = (XSSFSheet) sheet;
            if ( !xsheet.getCTWorksheet().isSetPicture() )
            {
                return null;
            }
            org.apache.poi.ooxml.POIXMLDocumentPart part = xsheet.getRelationById( xsheet.getCTWorksheet().getPicture().getId() );
            return part instanceof XSSFPictureData ? ( (XSSFPictureData) part ).getData() : null;
        }
        return HssfBackground.get( (HSSFSheet) sheet );
    }

    private static void removeRelation( org.apache.poi.ooxml.POIXMLDocumentPart owner, String id )
    {
        // The picture part stays in the package while other objects may use it; only this
        // worksheet's relationship to it goes.
        if ( owner.getRelationById( id ) != null )
        {
            owner.getPackagePart().removeRelationship( id );
        }
    }

    // ----- headers and footers -------------------------------------------------------------

    /**
     * Gets the script of a header or footer section: its text with the codes of fields (&amp;P
     * for the page number, &amp;G for a picture...).
     *
     * @param footer Whether the footer (else the header).
     * @param section SECTION_LEFT, SECTION_CENTER or SECTION_RIGHT.
     */
    public final String getHeaderFooterScript( boolean footer, int section )
    {
        HeaderFooter headerFooter = footer ? sheet.getFooter() : sheet.getHeader();
        switch ( section )
        {
            case SECTION_LEFT:
                return headerFooter.getLeft();
            case SECTION_CENTER:
                return headerFooter.getCenter();
            default:
                return headerFooter.getRight();
        }
    }

    public final void setHeaderFooterScript( boolean footer, int section, String script )
    {
        HeaderFooter headerFooter = footer ? sheet.getFooter() : sheet.getHeader();
        String value = script == null ? "" : script;
        switch ( section )
        {
            case SECTION_LEFT:
                headerFooter.setLeft( value );
                break;
            case SECTION_CENTER:
                headerFooter.setCenter( value );
                break;
            default:
                headerFooter.setRight( value );
                break;
        }
    }

    /**
     * Gets the picture of a header or footer section (the &amp;G field); null when it has none.
     */
    public final byte[] getHeaderFooterImage( boolean footer, int section )
    {
        String script = getHeaderFooterScript( footer, section );
        if ( sheet instanceof XSSFSheet && script != null && script.contains( "&G" ) )
        {
            return XssfHeaderFooterPictures.get( (XSSFSheet) sheet, footer, section );
        }
        return null;
    }

    /**
     * Replaces the data of the picture of a header or footer section.
     */
    public final void setHeaderFooterImage( boolean footer, int section, byte[] data )
    {
        if ( !( sheet instanceof XSSFSheet ) || !XssfHeaderFooterPictures.set( (XSSFSheet) sheet, footer, section, data ) )
        {
            throw new A( "The section holds no picture.", A.UNSUPPORTED_FEATURE );
        }
    }

    /**
     * Removes the picture of a header or footer section: its &amp;G field, which shows it. The
     * picture's drawing is left for the other sections, which may share it.
     */
    public final void removeHeaderFooterImage( boolean footer, int section )
    {
        String script = getHeaderFooterScript( footer, section );
        if ( script != null && script.contains( "&G" ) )
        {
            setHeaderFooterScript( footer, section, script.replace( "&G", "" ) );
        }
    }

    // ----- page setup ----------------------------------------------------------------------

    /**
     * Gets the width of the printed page, in points, as its paper size and orientation give it.
     */
    public final double getPageWidthPt()
    {
        double[] size = PaperSizes.sizeOf( sheet.getPrintSetup().getPaperSize() );
        return sheet.getPrintSetup().getLandscape() ? size[1] : size[0];
    }

    public final double getPageHeightPt()
    {
        double[] size = PaperSizes.sizeOf( sheet.getPrintSetup().getPaperSize() );
        return sheet.getPrintSetup().getLandscape() ? size[0] : size[1];
    }

    /**
     * Gets a page margin, in points.
     */
    public final double getMarginPt( PageMargin margin )
    {
        return sheet.getMargin( margin ) * 72.0;
    }

    public final void setMarginPt( PageMargin margin, double value )
    {
        sheet.setMargin( margin, value / 72.0 );
    }

    public final boolean isLandscape()
    {
        return sheet.getPrintSetup().getLandscape();
    }

    public final PrintSetup getPrintSetup()
    {
        return sheet.getPrintSetup();
    }

    final void beforeSave()
    {
    }

    private SheetLayout layout;

    /**
     * The column widths and row heights in pixels.
     */
    SheetLayout getLayout()
    {
        if ( layout == null )
        {
            layout = new SheetLayout();
        }
        return layout;
    }
}
