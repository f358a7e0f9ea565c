package com.belvovio.watermark.internal.c.a.c;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFObjectData;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFObjectData;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import javax.xml.namespace.QName;

import org.apache.xmlbeans.XmlCursor;
import org.apache.xmlbeans.XmlObject;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTOleObject;

import com.belvovio.watermark.internal.cells.A;
import com.belvovio.watermark.internal.cells.Worksheet;
import com.belvovio.watermark.internal.cells.dB;

/**
 * The embedded and linked objects of a worksheet, in the order of its drawing.
 */
public class cx
{
    private final Worksheet worksheet;
    private final List<cw> objects = new ArrayList<cw>();

    public cx( Worksheet worksheet )
    {
        this.worksheet = worksheet;
        if ( worksheet.getPoiSheet() instanceof XSSFSheet )
        {
            XSSFDrawing drawing = ( (XSSFSheet) worksheet.getPoiSheet() ).getDrawingPatriarch();
            if ( drawing != null )
            {
                for ( XSSFShape shape : drawing.getShapes() )
                {
                    if ( shape instanceof XSSFObjectData )
                    {
                        objects.add( new cw( new dB( worksheet, shape ), (XSSFObjectData) shape ) );
                    }
                }
            }
        }
        else
        {
            HSSFPatriarch patriarch = ( (HSSFSheet) worksheet.getPoiSheet() ).getDrawingPatriarch();
            if ( patriarch != null )
            {
                for ( HSSFShape shape : patriarch.getChildren() )
                {
                    if ( shape instanceof HSSFObjectData )
                    {
                        objects.add( new cw( new dB( worksheet, shape ), (HSSFObjectData) shape ) );
                    }
                }
            }
        }
    }

    public final int getCount()
    {
        return objects.size();
    }

    /**
     * Gets the object at the index.
     */
    public final cw gS( int index )
    {
        return objects.get( index );
    }

    /**
     * Adds an embedded object, empty until its content is set, with its preview image (a blank
     * icon when null) and its frame at the place and size.
     *
     * @return The index of the new object.
     * @throws A with the code 6 when the preview is of no known image format.
     */
    public final int add( int x, int y, int widthPt, int heightPt, byte[] previewImage )
    {
        cw object = create( previewImage );
        place( object, x, y, widthPt, heightPt );
        objects.add( object );
        return objects.size() - 1;
    }

    /**
     * Adds an object that links to a file, with its preview image and its frame at the place
     * and size. A binary workbook keeps no links of its own objects.
     *
     * @return The index of the new object.
     */
    public final int add( int x, int y, int widthPt, int heightPt, byte[] previewImage, String sourceFullName )
    {
        if ( !( worksheet.getPoiSheet() instanceof XSSFSheet ) )
        {
            throw new A( "A binary workbook holds no linked objects.", A.UNSUPPORTED_FEATURE );
        }
        cw object = create( previewImage );
        CTOleObject ole = object.getOleObjectXml();
        String id = ole.getId();
        ole.unsetId();
        ole.setLink( sourceFullName );
        XSSFSheet sheet = (XSSFSheet) worksheet.getPoiSheet();
        if ( id != null && sheet.getPackagePart().getRelationship( id ) != null )
        {
            sheet.getPackagePart().removeRelationship( id );
        }
        object.setNativeSourceFullName( sourceFullName );
        place( object, x, y, widthPt, heightPt );
        objects.add( object );
        return objects.size() - 1;
    }

    private static void place( cw object, int x, int y, int widthPt, int heightPt )
    {
        object.setWidthPt( widthPt );
        object.setHeightPt( heightPt );
        object.setX( x );
        object.setY( y );
    }

    private cw create( byte[] previewImage )
    {
        byte[] preview = previewImage != null ? previewImage : blankIcon();
        int pictureIndex = worksheet.getWorkbook().addPicture( preview );
        try
        {
            if ( worksheet.getPoiSheet() instanceof XSSFSheet )
            {
                XSSFSheet sheet = (XSSFSheet) worksheet.getPoiSheet();
                int storageId = ( (XSSFWorkbook) sheet.getWorkbook() ).addOlePackage( new byte[0], "", "", "" );
                XSSFObjectData data = sheet.createDrawingPatriarch().createObjectData(
                        new XSSFClientAnchor( 0, 0, 0, 0, 0, 0, 0, 0 ), storageId, pictureIndex );
                dB shape = new dB( worksheet, data );
                long oldId = shape.assignUniqueId();
                // The object record, added last, names the shape by the id it was given first.
                XmlObject[] records = sheet.getCTWorksheet().selectPath(
                        "declare namespace s='http://schemas.openxmlformats.org/spreadsheetml/2006/main' .//s:oleObject" );
                for ( int i = records.length - 1; i >= 0; i-- )
                {
                    try ( XmlCursor cursor = records[i].newCursor() )
                    {
                        if ( String.valueOf( oldId ).equals( cursor.getAttributeText( new QName( "shapeId" ) ) ) )
                        {
                            cursor.setAttributeText( new QName( "shapeId" ), String.valueOf( shape.getShapeId() ) );
                            break;
                        }
                    }
                }
                return new cw( shape, data );
            }
            HSSFSheet sheet = (HSSFSheet) worksheet.getPoiSheet();
            int storageId = ( (HSSFWorkbook) sheet.getWorkbook() ).addOlePackage( new byte[0], "", "", "" );
            HSSFObjectData data = sheet.createDrawingPatriarch().createObjectData(
                    new HSSFClientAnchor( 0, 0, 0, 0, (short) 0, 0, (short) 0, 0 ), storageId, pictureIndex );
            return new cw( new dB( worksheet, data ), data, storageOf( (HSSFWorkbook) sheet.getWorkbook(), storageId ) );
        }
        catch ( IOException e )
        {
            throw new A( "The object cannot be added: " + e.getMessage(), A.FILE_CORRUPTED, e );
        }
    }

    /**
     * Gets the storage of an embedded file in a binary workbook: the root's MBD directory whose
     * name gives the storage id in hexadecimal.
     */
    private static org.apache.poi.poifs.filesystem.DirectoryEntry storageOf( HSSFWorkbook book, int storageId )
    {
        for ( org.apache.poi.poifs.filesystem.Entry entry : book.getDirectory() )
        {
            String name = entry.getName();
            if ( entry instanceof org.apache.poi.poifs.filesystem.DirectoryEntry && name.startsWith( "MBD" )
                    && name.length() > 3 && Long.parseLong( name.substring( 3 ), 16 ) == storageId )
            {
                return (org.apache.poi.poifs.filesystem.DirectoryEntry) entry;
            }
        }
        return null;
    }

    /**
     * Removes the object at the index with its frame.
     */
    public final void removeAt( int index )
    {
        cw object = objects.remove( index );
        CTOleObject ole = object.getOleObjectXml();
        if ( ole != null )
        {
            try ( XmlCursor cursor = ole.newCursor() )
            {
                // An object written for several versions sits in an mc:AlternateContent choice,
                // which goes with it.
                if ( cursor.toParent() && "Choice".equals( cursor.getName().getLocalPart() ) && cursor.toParent() )
                {
                    cursor.removeXml();
                }
                else
                {
                    try ( XmlCursor own = ole.newCursor() )
                    {
                        own.removeXml();
                    }
                }
            }
        }
        object.getShape().remove();
    }

    /**
     * A blank 32 by 32 pixel icon, the preview of an object added without one.
     */
    static byte[] blankIcon()
    {
        BufferedImage image = new BufferedImage( 32, 32, BufferedImage.TYPE_INT_RGB );
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor( java.awt.Color.WHITE );
        graphics.fillRect( 0, 0, 32, 32 );
        graphics.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try
        {
            ImageIO.write( image, "png", bytes );
        }
        catch ( IOException e )
        {
            throw new A( e.getMessage(), A.FILE_CORRUPTED, e );
        }
        return bytes.toByteArray();
    }
}
