package com.belvovio.watermark.internal.c.a.c;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.poi.hssf.usermodel.HSSFObjectData;
import org.apache.poi.hssf.usermodel.HSSFPictureData;
import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.poifs.filesystem.DirectoryEntry;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.Entry;
import org.apache.poi.poifs.filesystem.FileMagic;
import org.apache.poi.poifs.filesystem.Ole10Native;
import org.apache.poi.poifs.filesystem.Ole10NativeException;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.xssf.usermodel.XSSFObjectData;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.openxmlformats.schemas.spreadsheetml.x2006.main.CTOleObject;

import com.belvovio.watermark.internal.cells.A;
import com.belvovio.watermark.internal.cells.dB;

/**
 * An object of a worksheet that is embedded (its file is held in the workbook) or linked (its
 * file is named). It has a preview image, shown in its frame, and the frame's place and size:
 * X and Y in pixels, width and height in points.
 * <p>
 * An embedded file that is no OLE document is held as an OLE package (an Ole10Native stream
 * that holds the file with its name), whose content is the file itself.
 */
public class cw
{
    private final dB shape;
    private final XSSFObjectData xssfObject;
    private final HSSFObjectData hssfObject;
    private String sourceFullName;
    private final DirectoryEntry storage;

    cw( dB shape, XSSFObjectData object )
    {
        this.shape = shape;
        this.xssfObject = object;
        this.hssfObject = null;
        this.storage = null;
    }

    cw( dB shape, HSSFObjectData object )
    {
        this( shape, object, null );
    }

    /**
     * @param storage The storage of the object's file in the workbook, for an object added since
     *                loading (whose record the object cannot yet follow to it); else null.
     */
    cw( dB shape, HSSFObjectData object, DirectoryEntry storage )
    {
        this.shape = shape;
        this.xssfObject = null;
        this.hssfObject = object;
        this.storage = storage;
    }

    /**
     * Gets the frame of the object in the worksheet's drawing.
     */
    public final dB getShape()
    {
        return shape;
    }

    final XSSFObjectData getXssfObject()
    {
        return xssfObject;
    }

    final HSSFObjectData getHssfObject()
    {
        return hssfObject;
    }

    /**
     * Gets the OLE object record of an Office Open XML worksheet; null in a binary one.
     */
    final CTOleObject getOleObjectXml()
    {
        return xssfObject == null ? null : xssfObject.getOleObject();
    }

    /**
     * Gets whether the object is a link to a file rather than an embedded one.
     */
    public final boolean isLink()
    {
        CTOleObject ole = getOleObjectXml();
        return ole != null && ole.isSetLink();
    }

    // ----- content -------------------------------------------------------------------------

    /**
     * Gets the embedded file: the file an OLE package holds, or the embedded document as it is;
     * null for a link.
     */
    public final byte[] getObjectData()
    {
        if ( isLink() )
        {
            return null;
        }
        try
        {
            if ( hssfObject != null )
            {
                if ( hasStorage() )
                {
                    Ole10Native nativeData = packageOf( (DirectoryNode) storage() );
                    if ( nativeData != null )
                    {
                        return nativeData.getDataBuffer();
                    }
                }
                return hssfObject.getObjectData();
            }
            byte[] data = objectBytes();
            if ( data != null && FileMagic.valueOf( data ) == FileMagic.OLE2 )
            {
                try ( POIFSFileSystem fs = new POIFSFileSystem( new ByteArrayInputStream( data ) ) )
                {
                    Ole10Native nativeData = packageOf( fs.getRoot() );
                    if ( nativeData != null )
                    {
                        return nativeData.getDataBuffer();
                    }
                }
            }
            return data;
        }
        catch ( IOException e )
        {
            throw new A( "The object cannot be read: " + e.getMessage(), A.FILE_CORRUPTED, e );
        }
    }

    private static Ole10Native packageOf( DirectoryNode directory ) throws IOException
    {
        if ( !directory.hasEntryCaseInsensitive( Ole10Native.OLE10_NATIVE ) )
        {
            return null;
        }
        try
        {
            return Ole10Native.createFromEmbeddedOleObject( directory );
        }
        catch ( Ole10NativeException e )
        {
            return null;
        }
    }

    /**
     * Replaces the embedded file. The object becomes an OLE package of the file, named as set
     * (setNativeSourceFullName) or else as its package was.
     */
    public final void setObjectData( byte[] value )
    {
        if ( isLink() )
        {
            throw new A( "A linked object holds no content.", A.UNSUPPORTED_FEATURE );
        }
        try
        {
            String name = sourceFullName != null ? sourceFullName : getObjectSourceFullName();
            byte[] nativeBytes = packageBytes( name, value );
            if ( hssfObject != null )
            {
                DirectoryEntry directory = storage();
                for ( Entry entry : iterate( directory ) )
                {
                    entry.delete();
                }
                directory.createDocument( Ole10Native.OLE10_NATIVE, new ByteArrayInputStream( nativeBytes ) );
                Ole10Native.createOleMarkerEntry( directory );
                return;
            }
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try ( POIFSFileSystem fs = new POIFSFileSystem() )
            {
                fs.createDocument( new ByteArrayInputStream( nativeBytes ), Ole10Native.OLE10_NATIVE );
                Ole10Native.createOleMarkerEntry( fs );
                fs.writeFilesystem( bytes );
            }
            org.apache.poi.openxml4j.opc.PackagePart part = objectPart();
            // A part's stream adds to what the part holds, so the part is emptied first.
            part.clear();
            try ( OutputStream out = part.getOutputStream() )
            {
                out.write( bytes.toByteArray() );
            }
            CTOleObject ole = getOleObjectXml();
            if ( ole != null )
            {
                ole.setProgId( "Package" );
            }
        }
        catch ( IOException e )
        {
            throw new A( "The object cannot be written: " + e.getMessage(), A.FILE_CORRUPTED, e );
        }
    }

    /**
     * Makes the Ole10Native stream of an OLE package of the file: its label and file name are
     * the name without its folder, its command the full name. A package needs a name, so a file
     * of no known name is labelled as a package.
     */
    private static byte[] packageBytes( String fullName, byte[] value ) throws IOException
    {
        String name = fullName == null || fullName.isEmpty() ? "Package" : fullName;
        Ole10Native nativeData = new Ole10Native( fileNameOf( name ), fileNameOf( name ), name, value );
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        nativeData.writeOut( bytes );
        return bytes.toByteArray();
    }

    /**
     * Gets the part that holds the embedded file. An object added since loading is related to
     * the worksheet's part only in the package, so it is looked up there.
     */
    private org.apache.poi.openxml4j.opc.PackagePart objectPart()
    {
        org.apache.poi.openxml4j.opc.PackagePart part = xssfObject.getObjectPart();
        if ( part != null )
        {
            return part;
        }
        CTOleObject ole = getOleObjectXml();
        org.apache.poi.openxml4j.opc.PackagePart sheetPart = xssfObject.getDrawing().getParent().getPackagePart();
        try
        {
            return ole == null || !ole.isSetId() ? null : sheetPart.getRelatedPart( sheetPart.getRelationship( ole.getId() ) );
        }
        catch ( org.apache.poi.openxml4j.exceptions.InvalidFormatException e )
        {
            throw new A( "The object cannot be read: " + e.getMessage(), A.FILE_CORRUPTED, e );
        }
    }

    private byte[] objectBytes() throws IOException
    {
        org.apache.poi.openxml4j.opc.PackagePart part = objectPart();
        if ( part == null )
        {
            return null;
        }
        try ( java.io.InputStream in = part.getInputStream() )
        {
            return in.readAllBytes();
        }
    }

    private boolean hasStorage()
    {
        return storage != null || hssfObject.hasDirectoryEntry();
    }

    private DirectoryEntry storage() throws IOException
    {
        return storage != null ? storage : hssfObject.getDirectory();
    }

    private static java.util.List<Entry> iterate( DirectoryEntry directory )
    {
        java.util.List<Entry> entries = new java.util.ArrayList<Entry>();
        directory.getEntries().forEachRemaining( entries::add );
        return entries;
    }

    private static String fileNameOf( String fullName )
    {
        int slash = Math.max( fullName.lastIndexOf( '/' ), fullName.lastIndexOf( '\\' ) );
        return fullName.substring( slash + 1 );
    }

    /**
     * Gets the full name of the object's file: the link's target, or the name an OLE package
     * gives its file; null when none is known.
     */
    public final String getObjectSourceFullName()
    {
        if ( sourceFullName != null )
        {
            return sourceFullName;
        }
        CTOleObject ole = getOleObjectXml();
        if ( ole != null && ole.isSetLink() )
        {
            return ole.getLink();
        }
        try
        {
            if ( hssfObject != null )
            {
                Ole10Native nativeData = hasStorage() ? packageOf( (DirectoryNode) storage() ) : null;
                return nativeData == null ? null : nameOf( nativeData );
            }
            byte[] data = objectBytes();
            if ( data != null && FileMagic.valueOf( data ) == FileMagic.OLE2 )
            {
                try ( POIFSFileSystem fs = new POIFSFileSystem( new ByteArrayInputStream( data ) ) )
                {
                    Ole10Native nativeData = packageOf( fs.getRoot() );
                    return nativeData == null ? null : nameOf( nativeData );
                }
            }
            return null;
        }
        catch ( IOException e )
        {
            throw new A( "The object cannot be read: " + e.getMessage(), A.FILE_CORRUPTED, e );
        }
    }

    private static String nameOf( Ole10Native nativeData )
    {
        String command = nativeData.getCommand();
        return command != null && !command.isEmpty() ? command : nativeData.getFileName();
    }

    /**
     * Sets the full name of the object's file, which its content is next written with; a link
     * leads to it.
     */
    public final void setNativeSourceFullName( String value )
    {
        sourceFullName = value;
        CTOleObject ole = getOleObjectXml();
        if ( ole != null && ole.isSetLink() && value != null )
        {
            ole.setLink( value );
        }
    }

    // ----- preview image -------------------------------------------------------------------

    /**
     * Gets the preview image of the object; null when it has none.
     */
    public final byte[] getImageData()
    {
        if ( hssfObject != null )
        {
            HSSFPictureData picture = hssfObject.getPictureData();
            return picture == null ? null : picture.getData();
        }
        XSSFPictureData picture = xssfObject.getPictureData();
        return picture == null ? null : picture.getData();
    }

    /**
     * Replaces the preview image of the object.
     *
     * @throws A with the code 6 when the data is of no known image format.
     */
    public final void setImageData( byte[] value )
    {
        byte[] data = value != null ? value : cx.blankIcon();
        if ( hssfObject != null )
        {
            hssfObject.setPictureIndex( shape.getWorksheet().getWorkbook().addPicture( data ) );
            return;
        }
        CTOleObject ole = getOleObjectXml();
        if ( ole != null )
        {
            // The object's properties (objectPr) name the preview through their relationship id.
            org.apache.xmlbeans.XmlObject[] properties = ole.selectPath(
                    "declare namespace s='http://schemas.openxmlformats.org/spreadsheetml/2006/main' ./s:objectPr" );
            if ( properties.length > 0 )
            {
                String id = dB.addImageRelation( (org.apache.poi.xssf.usermodel.XSSFSheet) shape.getWorksheet().getPoiSheet(), data );
                try ( org.apache.xmlbeans.XmlCursor cursor = properties[0].newCursor() )
                {
                    cursor.setAttributeText( new javax.xml.namespace.QName(
                            "http://schemas.openxmlformats.org/officeDocument/2006/relationships", "id" ), id );
                }
            }
        }
        org.openxmlformats.schemas.drawingml.x2006.main.CTShapeProperties properties = xssfObject.getCTShape().getSpPr();
        if ( properties != null && properties.isSetBlipFill() && properties.getBlipFill().isSetBlip() )
        {
            POIXMLDocumentPart drawing = xssfObject.getDrawing();
            properties.getBlipFill().getBlip().setEmbed( dB.addImageRelation( drawing, data ) );
        }
    }

    // ----- frame ---------------------------------------------------------------------------

    public final String getAlternativeText()
    {
        return shape.getAlternativeText();
    }

    public final void setAlternativeText( String value )
    {
        shape.setAlternativeText( value );
    }

    public final int getX()
    {
        return shape.getX();
    }

    public final void setX( int value )
    {
        shape.setX( value );
    }

    public final int getY()
    {
        return shape.getY();
    }

    public final void setY( int value )
    {
        shape.setY( value );
    }

    public final double getWidthPt()
    {
        return shape.getWidthPt();
    }

    public final void setWidthPt( double value )
    {
        shape.setWidthPt( value );
    }

    public final double getHeightPt()
    {
        return shape.getHeightPt();
    }

    public final void setHeightPt( double value )
    {
        shape.setHeightPt( value );
    }
}
