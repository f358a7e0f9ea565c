/*
 * Reads and writes a worksheet's background picture in its HSSF record list. get finds the first
 * BkHim record, whether it sits loose in the list or inside a page settings block. It joins that
 * record's data with the Continue records right after it and turns the 24-bit bitmap into PNG
 * bytes. set converts any image ImageIO can read into that bitmap form and removes a loose BkHim
 * with its Continue records. It then inserts the new data, split into record-sized chunks, after
 * the page settings block.
 */
package com.belvovio.watermark.internal.cells;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.poi.hssf.record.ContinueRecord;
import org.apache.poi.hssf.record.RecordBase;
import org.apache.poi.hssf.record.UnknownRecord;
import org.apache.poi.hssf.record.aggregates.PageSettingsBlock;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.util.LittleEndian;

/**
 * The background image of a binary worksheet: the BkHim record (MS-XLS 2.4.19, record type
 * 0x00E9) and its Continue records, which hold the image as a 24-bit device-independent bitmap
 * with a BITMAPCOREHEADER. The record follows the page setup block of the worksheet substream
 * (which takes it in when a worksheet is read), its Continue records after the block.
 */
final class HssfBackground
{
    private static final int SID = UnknownRecord.BITMAP_00E9;
    /**
     * The most data one record takes. The BkHim record and each Continue record hold at most this
     * many bytes.
     */
    private static final int MAX_RECORD_DATA = 8224;

    private HssfBackground()
    {
    }

    /**
     * Returns null when no BkHim is found or its data is not a usable 24-bit bitmap. Only the
     * first match in list order is used.
     */
    static byte[] get( HSSFSheet sheet )
    {
        List<RecordBase> records = sheet.getSheet().getRecords();
        for ( int i = 0; i < records.size(); i++ )
        {
            UnknownRecord bitmap = null;
            if ( records.get( i ) instanceof UnknownRecord && ( (UnknownRecord) records.get( i ) ).getSid() == SID )
            {
                bitmap = (UnknownRecord) records.get( i );
            }
            else if ( records.get( i ) instanceof PageSettingsBlock )
            {
                bitmap = bitmapOf( (PageSettingsBlock) records.get( i ) );
            }
            if ( bitmap != null )
            {
                ByteArrayOutputStream data = new ByteArrayOutputStream();
                data.writeBytes( dataOf( bitmap ) );
                // Continue records are joined only while they follow without a gap; the first
                // record of any other kind ends the data.
                for ( int j = i + 1; j < records.size() && records.get( j ) instanceof ContinueRecord; j++ )
                {
                    data.writeBytes( ( (ContinueRecord) records.get( j ) ).getData() );
                }
                return toPng( data.toByteArray() );
            }
        }
        return null;
    }

    static void set( HSSFSheet sheet, byte[] image )
    {
        // The image is converted before the list is touched, so an unreadable image fails with
        // nothing removed.
        byte[] blob = image == null ? null : toBkHim( image );
        List<RecordBase> records = sheet.getSheet().getRecords();
        int at = -1;
        for ( int i = 0; i < records.size(); i++ )
        {
            if ( records.get( i ) instanceof UnknownRecord && ( (UnknownRecord) records.get( i ) ).getSid() == SID )
            {
                // Each removal at i shifts the rest down, so the loop keeps removing at the same
                // index while Continue records sit there. at is then where the old record stood.
                records.remove( i );
                while ( i < records.size() && records.get( i ) instanceof ContinueRecord )
                {
                    records.remove( i );
                }
                at = i;
                break;
            }
        }
        if ( at < 0 )
        {
            // A workbook read with a background keeps its record in the page setup block, which
            // gives no way to take it out.
            for ( int i = 0; i < records.size(); i++ )
            {
                if ( records.get( i ) instanceof PageSettingsBlock && bitmapOf( (PageSettingsBlock) records.get( i ) ) != null )
                {
                    throw new A( "The background of this worksheet cannot be replaced.", A.UNSUPPORTED_FEATURE );
                }
            }
        }
        // A null image only clears: the old record is gone by now and nothing is added.
        if ( blob == null )
        {
            return;
        }
        // With no record removed, the new one goes right after the first page settings block, or
        // before the last record when there is no such block.
        if ( at < 0 )
        {
            at = records.size() - 1;
            for ( int i = 0; i < records.size(); i++ )
            {
                if ( records.get( i ) instanceof PageSettingsBlock )
                {
                    at = i + 1;
                    break;
                }
            }
        }
        // Example: 20000 bytes of data give a BkHim of 8224 bytes, then Continue records of 8224
        // and 3552 bytes. at++ keeps them in order.
        int first = Math.min( blob.length, MAX_RECORD_DATA );
        records.add( at++, new UnknownRecord( SID, java.util.Arrays.copyOfRange( blob, 0, first ) ) );
        for ( int offset = first; offset < blob.length; offset += MAX_RECORD_DATA )
        {
            int end = Math.min( blob.length, offset + MAX_RECORD_DATA );
            records.add( at++, new ContinueRecord( java.util.Arrays.copyOfRange( blob, offset, end ) ) );
        }
    }

    /**
     * Gets the BkHim record that the page setup block took in when the worksheet was read; null
     * when it holds none.
     */
    private static UnknownRecord bitmapOf( PageSettingsBlock block )
    {
        UnknownRecord[] found = new UnknownRecord[1];
        block.visitContainedRecords( record -> {
            if ( record instanceof UnknownRecord && record.getSid() == SID )
            {
                found[0] = (UnknownRecord) record;
            }
        } );
        return found[0];
    }

    private static byte[] dataOf( UnknownRecord record )
    {
        // serialize puts the 4-byte record header, type then length, before the data. Cutting it
        // off leaves only the data, which get then joins with the Continue data.
        byte[] whole = record.serialize();
        return java.util.Arrays.copyOfRange( whole, 4, whole.length );
    }

    /**
     * Makes the record data: cf 0x0009 (a bitmap), env 0x0001, lcb, then the bitmap.
     */
    private static byte[] toBkHim( byte[] image )
    {
        BufferedImage source;
        try
        {
            source = ImageIO.read( new ByteArrayInputStream( image ) );
        }
        catch ( IOException e )
        {
            source = null;
        }
        if ( source == null )
        {
            throw new A( "Unknown image format.", A.UNKNOWN_IMAGE_FORMAT );
        }
        int width = source.getWidth();
        int height = source.getHeight();
        // Rows are padded to a multiple of 4 bytes. Width 5 gives 15 bytes, and (15 + 3) & ~3 =
        // 16.
        int stride = ( width * 3 + 3 ) & ~3;
        // lcb counts the 12-byte BITMAPCOREHEADER plus the pixel rows. The array adds 8 more bytes
        // in front for cf, env and lcb.
        int lcb = 12 + stride * height;
        byte[] data = new byte[8 + lcb];
        LittleEndian.putUShort( data, 0, 0x0009 );
        LittleEndian.putUShort( data, 2, 0x0001 );
        LittleEndian.putInt( data, 4, lcb );
        LittleEndian.putInt( data, 8, 12 );
        LittleEndian.putUShort( data, 12, width );
        LittleEndian.putUShort( data, 14, height );
        LittleEndian.putUShort( data, 16, 1 );
        LittleEndian.putUShort( data, 18, 24 );
        int offset = 20;
        // Rows are written bottom-up, each pixel as blue, green, red. Alpha is dropped and the
        // padding bytes stay 0.
        for ( int y = height - 1; y >= 0; y-- )
        {
            int p = offset;
            for ( int x = 0; x < width; x++ )
            {
                int argb = source.getRGB( x, y );
                data[p++] = (byte) argb;
                data[p++] = (byte) ( argb >> 8 );
                data[p++] = (byte) ( argb >> 16 );
            }
            offset += stride;
        }
        return data;
    }

    private static byte[] toPng( byte[] data )
    {
        // Returns null rather than failing when the data is short, is not format 0x0009, is not
        // 24-bit or lacks row bytes. A 5 by 2 bitmap needs 20 + 16 * 2 = 52 bytes.
        if ( data.length < 20 || LittleEndian.getUShort( data, 0 ) != 0x0009 )
        {
            return null;
        }
        int width = LittleEndian.getUShort( data, 12 );
        int height = LittleEndian.getUShort( data, 14 );
        int bitCount = LittleEndian.getUShort( data, 18 );
        int stride = ( width * 3 + 3 ) & ~3;
        if ( bitCount != 24 || data.length < 20 + stride * height )
        {
            return null;
        }
        BufferedImage image = new BufferedImage( width, height, BufferedImage.TYPE_INT_RGB );
        int offset = 20;
        for ( int y = height - 1; y >= 0; y-- )
        {
            int p = offset;
            for ( int x = 0; x < width; x++ )
            {
                int rgb = ( data[p] & 0xFF ) | ( ( data[p + 1] & 0xFF ) << 8 ) | ( ( data[p + 2] & 0xFF ) << 16 );
                image.setRGB( x, y, rgb );
                p += 3;
            }
            offset += stride;
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try
        {
            ImageIO.write( image, "png", png );
        }
        catch ( IOException e )
        {
            throw new A( e.getMessage(), A.FILE_CORRUPTED, e );
        }
        return png.toByteArray();
    }
}
