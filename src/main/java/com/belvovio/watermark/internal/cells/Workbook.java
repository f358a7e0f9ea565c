package com.belvovio.watermark.internal.cells;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.poifs.filesystem.DirectoryNode;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * A workbook of the cell engine: an Office Open XML workbook (.xlsx, .xlsm) read and written
 * through XSSF, or a binary workbook (.xls, BIFF8) through HSSF. It keeps the format it was read
 * in and writes the workbook back in it.
 */
public class Workbook
{
    /**
     * The format of a binary workbook (.xls).
     */
    public static final int FORMAT_XLS = 1;

    /**
     * The format of an Office Open XML workbook (.xlsx).
     */
    public static final int FORMAT_XLSX = 2;

    private static final byte[] OLE2_SIGNATURE = { (byte) 0xD0, (byte) 0xCF, 0x11, (byte) 0xE0, (byte) 0xA1,
            (byte) 0xB1, 0x1A, (byte) 0xE1 };

    private final org.apache.poi.ss.usermodel.Workbook book;
    private final String password;
    private final List<Worksheet> worksheets = new ArrayList<Worksheet>();

    /**
     * Reads a workbook; an encrypted one is opened with the password.
     *
     * @param stream The content of the workbook.
     * @param password The password of an encrypted workbook; null for none.
     */
    public Workbook( InputStream stream, String password )
    {
        this.password = password;
        try
        {
            book = WorkbookFactory.create( stream, password );
        }
        catch ( org.apache.poi.EncryptedDocumentException e )
        {
            throw new A( e.getMessage(), A.FILE_CORRUPTED, e );
        }
        catch ( IOException | RuntimeException e )
        {
            throw new A( "The workbook cannot be read: " + e.getMessage(), A.FILE_CORRUPTED, e );
        }
        for ( int i = 0; i < book.getNumberOfSheets(); i++ )
        {
            worksheets.add( new Worksheet( this, book.getSheetAt( i ) ) );
        }
    }

    /**
     * Tells whether the content is a workbook that this engine reads: an OLE2 compound file with
     * a Workbook stream (BIFF8; the Book stream of older versions is not read), or a zip package
     * with an XML workbook part (xl/workbook.xml; a binary one, .xlsb, is not read). The content
     * is read from its current position.
     */
    public static boolean isFormatOf( InputStream stream )
    {
        try
        {
            byte[] head = stream.readNBytes( 8 );
            if ( head.length == 8 && java.util.Arrays.equals( head, OLE2_SIGNATURE ) )
            {
                byte[] rest = stream.readAllBytes();
                byte[] all = new byte[head.length + rest.length];
                System.arraycopy( head, 0, all, 0, head.length );
                System.arraycopy( rest, 0, all, head.length, rest.length );
                try ( POIFSFileSystem fs = new POIFSFileSystem( new ByteArrayInputStream( all ) ) )
                {
                    DirectoryNode root = fs.getRoot();
                    return root.hasEntryCaseInsensitive( "Workbook" );
                }
            }
            if ( head.length >= 4 && head[0] == 'P' && head[1] == 'K' && head[2] == 3 && head[3] == 4 )
            {
                java.io.SequenceInputStream all = new java.io.SequenceInputStream( new ByteArrayInputStream( head ), stream );
                ZipInputStream zip = new ZipInputStream( all );
                ZipEntry entry;
                while ( ( entry = zip.getNextEntry() ) != null )
                {
                    String name = entry.getName();
                    if ( name.equalsIgnoreCase( "xl/workbook.xml" ) )
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        catch ( IOException | RuntimeException e )
        {
            return false;
        }
    }

    /**
     * Gets the format the workbook was read in: FORMAT_XLS or FORMAT_XLSX.
     */
    public final int getFileFormat()
    {
        return book instanceof HSSFWorkbook ? FORMAT_XLS : FORMAT_XLSX;
    }

    public final boolean isXlsx()
    {
        return book instanceof XSSFWorkbook;
    }

    public final List<Worksheet> getWorksheets()
    {
        return Collections.unmodifiableList( worksheets );
    }

    public final org.apache.poi.ss.usermodel.Workbook getPoiWorkbook()
    {
        return book;
    }

    /**
     * Writes the workbook in the format it was read in. The stream is left open.
     */
    public final void save( OutputStream stream )
    {
        for ( Worksheet worksheet : worksheets )
        {
            worksheet.beforeSave();
        }
        // A binary workbook that was read with its password is written encrypted with it again.
        boolean encrypt = book instanceof HSSFWorkbook && password != null
                && ( (HSSFWorkbook) book ).getInternalWorkbook().findFirstRecordBySid(
                        org.apache.poi.hssf.record.FilePassRecord.sid ) != null;
        try
        {
            if ( encrypt )
            {
                org.apache.poi.hssf.record.crypto.Biff8EncryptionKey.setCurrentUserPassword( password );
            }
            book.write( new NonClosingOutputStream( stream ) );
        }
        catch ( IOException e )
        {
            throw new A( "The workbook cannot be written: " + e.getMessage(), A.FILE_CORRUPTED, e );
        }
        finally
        {
            if ( encrypt )
            {
                org.apache.poi.hssf.record.crypto.Biff8EncryptionKey.setCurrentUserPassword( null );
            }
        }
    }

    /**
     * Adds an image to the workbook's images and gives its index there.
     *
     * @throws A with the code 6 when the data is of no image format that a workbook holds.
     */
    public final int addPicture( byte[] data )
    {
        return book.addPicture( data, pictureType( data ) );
    }

    /**
     * Gets the workbook picture type of image data from its signature (PNG, JPEG, EMF, WMF, DIB,
     * GIF, TIFF); data of no known format is refused with the code 6.
     */
    public static int pictureType( byte[] data )
    {
        if ( data == null || data.length < 4 )
        {
            throw new A( "Unknown image format.", A.UNKNOWN_IMAGE_FORMAT );
        }
        int b0 = data[0] & 0xFF, b1 = data[1] & 0xFF, b2 = data[2] & 0xFF, b3 = data[3] & 0xFF;
        if ( b0 == 0x89 && b1 == 'P' && b2 == 'N' && b3 == 'G' )
        {
            return org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_PNG;
        }
        if ( b0 == 0xFF && b1 == 0xD8 )
        {
            return org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_JPEG;
        }
        if ( b0 == 0x01 && b1 == 0 && b2 == 0 && b3 == 0 && data.length > 44 && data[40] == ' ' && data[41] == 'E'
                && data[42] == 'M' && data[43] == 'F' )
        {
            return org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_EMF;
        }
        if ( ( b0 == 0xD7 && b1 == 0xCD && b2 == 0xC6 && b3 == 0x9A ) || ( b0 == 0x01 && b1 == 0 && b2 == 0x09 && b3 == 0 ) )
        {
            return org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_WMF;
        }
        if ( b0 == 'B' && b1 == 'M' )
        {
            return org.apache.poi.ss.usermodel.Workbook.PICTURE_TYPE_DIB;
        }
        if ( b0 == 'G' && b1 == 'I' && b2 == 'F' )
        {
            return org.apache.poi.xssf.usermodel.XSSFWorkbook.PICTURE_TYPE_GIF;
        }
        if ( ( b0 == 'I' && b1 == 'I' && b2 == 0x2A && b3 == 0 ) || ( b0 == 'M' && b1 == 'M' && b2 == 0 && b3 == 0x2A ) )
        {
            return org.apache.poi.xssf.usermodel.XSSFWorkbook.PICTURE_TYPE_TIFF;
        }
        throw new A( "Unknown image format.", A.UNKNOWN_IMAGE_FORMAT );
    }

    public final void close()
    {
        try
        {
            book.close();
        }
        catch ( IOException e )
        {
            throw new A( e.getMessage(), A.FILE_CORRUPTED, e );
        }
    }

    /**
     * Keeps the caller's stream open when the workbook closes the stream it wrote to.
     */
    private static final class NonClosingOutputStream extends java.io.FilterOutputStream
    {
        NonClosingOutputStream( OutputStream out )
        {
            super( out );
        }

        @Override
        public void write( byte[] b, int off, int len ) throws IOException
        {
            out.write( b, off, len );
        }

        @Override
        public void close() throws IOException
        {
            flush();
        }
    }
}
