/*
 * Builds a WMF byte by byte whose one drawing record is a BitBlt of a monochrome Bitmap16, and
 * embeds it as the only picture of a new DOCX through Apache POI. The document then goes through
 * load, watermark, save and reload. The saved picture is read with ImageIO, and one pixel from
 * each half of a bitmap row is tested. start writes the headers for a given record length, bitBlt
 * appends the records, and watermarked does the round trip.
 */
package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.poi.common.usermodel.PictureType;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * A WMF picture of META_BITBLT (SRCCOPY) of a monochrome device-dependent bitmap (Bitmap16, 16 x
 * 16, each of its first eight rows white then black, MS-WMF) at (10, 10): the picture loads and
 * the raster saved in its place shows the bitmap.
 */
class WmfBitmap16Test
{
    @TempDir
    Path dir;

    @Test
    void monochromeBitmapIsDrawn() throws Exception
    {
        BufferedImage raster = watermarked( bitBlt() );
        // The bitmap is drawn at (10, 10), so (12, 12) is bitmap pixel (2, 2), in the white first
        // byte of its row, and (22, 12) is pixel (12, 2), in the black second byte.
        assertEquals( 0xFFFFFFFF, raster.getRGB( 12, 12 ) );
        assertEquals( 0xFF000000, raster.getRGB( 22, 12 ) );
    }

    private BufferedImage watermarked( byte[] wmf ) throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( OutputStream out = Files.newOutputStream( path ); XWPFDocument document = new XWPFDocument() )
        {
            // 9525 EMU is one pixel at 96 dpi, so the picture is placed at 200 x 100 pixels,
            // matching the placeable header's box.
            document.createParagraph().createRun().addPicture( new ByteArrayInputStream( wmf ), PictureType.WMF, "picture",
                    200 * 9525, 100 * 9525 );
            document.write( out );
        }
        Path saved = dir.resolve( "out.docx" );
        try ( Document document = Document.load( path.toString() ) )
        {
            // Watermarks the first found image, the WMF, whose saved copy is the raster read back
            // below; the text itself is not checked.
            document.findImages().get_Item( 0 ).addWatermark( new TextWatermark( "W", new Font( "Arial", 8f, false, false, false, false ) ) );
            document.save( saved.toString() );
        }
        try ( Document document = Document.load( saved.toString() ) )
        {
            // ImageIO.read returns null when no installed reader knows the bytes, so assertNotNull
            // checks that the saved picture is a raster ImageIO can read.
            BufferedImage raster = ImageIO.read( new ByteArrayInputStream( document.findImages().get_Item( 0 ).getBytes() ) );
            assertNotNull( raster );
            return raster;
        }
    }

    /** The placeable header (box 0,0-200,100 at 96 an inch) and META_HEADER, for the records' size in bytes. */
    private static ByteBuffer start( int records )
    {
        // 22 bytes of placeable header, 18 of META_HEADER, the caller's records and 6 for
        // META_EOF.
        ByteBuffer buffer = ByteBuffer.allocate( 22 + 18 + records + 6 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 0x9AC6CDD7 ).putShort( (short) 0 ).putShort( (short) 0 ).putShort( (short) 0 )
                .putShort( (short) 200 ).putShort( (short) 100 ).putShort( (short) 96 ).putInt( 0 );
        // The checksum is the XOR of the ten 16-bit words before it: the zero words drop out, and
        // the short cast keeps the key's low word XORed with its high word, then 200, 100 and 96.
        buffer.putShort( 20, (short) ( 0x9AC6CDD7 ^ ( 0x9AC6CDD7 >>> 16 ) ^ 200 ^ 100 ^ 96 ) );
        buffer.position( 22 );
        // META_HEADER counts sizes in 16-bit words, and the file size covers everything after the
        // placeable header, e.g. (110 - 22) / 2 = 44 for bitBlt's 64 bytes of records.
        buffer.putShort( (short) 1 ).putShort( (short) 9 ).putShort( (short) 0x300 ).putInt( ( buffer.capacity() - 22 ) / 2 )
                .putShort( (short) 0 ).putInt( records / 2 ).putShort( (short) 0 );
        return buffer;
    }

    /** META_BITBLT (SRCCOPY; source y, x; height, width; destination y, x; the Bitmap16), META_EOF. */
    private static byte[] bitBlt()
    {
        // 6 bytes of record size and function, 16 of raster operation and six coordinates, 10 of
        // Bitmap16 header and 32 of bits at two bytes for each of 16 rows: 64 bytes, or 32 words.
        int size = 6 + 16 + 10 + 16 * 2;
        ByteBuffer buffer = start( size );
        buffer.putInt( size / 2 ).putShort( (short) 0x0922 ).putInt( 0x00CC0020 ).putShort( (short) 0 ).putShort( (short) 0 )
                .putShort( (short) 16 ).putShort( (short) 16 ).putShort( (short) 10 ).putShort( (short) 10 );
        // Bitmap16 header: type 0, width 16, height 16, 2 bytes per row, one plane, one bit per
        // pixel.
        buffer.putShort( (short) 0 ).putShort( (short) 16 ).putShort( (short) 16 ).putShort( (short) 2 ).put( (byte) 1 ).put( (byte) 1 );
        for ( int row = 0; row < 16; row++ )
        {
            // Each row is 16 one-bit pixels in two bytes: rows 0 to 7 have their first eight
            // pixels set and their last eight clear, and rows 8 to 15 have the reverse.
            buffer.put( row < 8 ? (byte) 0xFF : 0 ).put( row < 8 ? 0 : (byte) 0xFF );
        }
        // META_EOF, a 3-word record with function 0.
        buffer.putInt( 3 ).putShort( (short) 0 );
        return buffer.array();
    }
}
