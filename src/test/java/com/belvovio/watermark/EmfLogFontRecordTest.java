/*
 * Builds an EMF whose font record ends right after a bare LogFont, and follows it with a
 * blue-outlined, unfilled rectangle. The EMF goes into a POI-made Word document, which is loaded,
 * watermarked and saved through the Document API. Reloading it and decoding the picture with
 * ImageIO shows whether the records after the short font record were still drawn.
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
 * An EMF whose EMR_EXTCREATEFONTINDIRECTW holds a LogFont alone (104 bytes, as many writers make
 * it; MS-EMF 2.3.7.8) before a rectangle outlined in blue: the picture is read and its raster
 * shows the rectangle once watermarked.
 */
class EmfLogFontRecordTest
{
    @TempDir
    Path dir;

    @Test
    void fontRecordOfALogFontAloneIsRead() throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( OutputStream out = Files.newOutputStream( path ); XWPFDocument document = new XWPFDocument() )
        {
            document.createParagraph().createRun().addPicture( new ByteArrayInputStream( emf() ), PictureType.EMF, "picture",
                    200 * 9525, 100 * 9525 );
            document.write( out );
        }
        Path saved = dir.resolve( "out.docx" );
        try ( Document document = Document.load( path.toString() ) )
        {
            document.findImages().get_Item( 0 ).addWatermark( new TextWatermark( "W", new Font( "Arial", 8f, false, false, false, false ) ) );
            document.save( saved.toString() );
        }
        try ( Document document = Document.load( saved.toString() ) )
        {
            BufferedImage raster = ImageIO.read( new ByteArrayInputStream( document.findImages().get_Item( 0 ).getBytes() ) );
            assertNotNull( raster );
            // (10, 50) is on the rectangle's left edge, drawn by the one-unit blue pen.
            assertEquals( 0xFF0000FF, raster.getRGB( 10, 50 ) );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_EXTCREATEFONTINDIRECTW (object 2, a LogFont of Arial),
     * EMR_SELECTOBJECT, EMR_CREATEPEN (blue), EMR_SELECTOBJECT, the null brush, EMR_RECTANGLE,
     * EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // Record sizes in order: header 88, font 104, select 12, pen 28, two selects of 12,
        // rectangle 24 and EOF 20.
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 104 + 12 + 28 + 12 + 12 + 24 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // Eight records; 3 handles cover objects 1 and 2 plus the reserved index 0.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 8 ).putShort( (short) 3 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // The record targets object 2, then the LogFont begins. Height is -16 (a negative value
        // asks for character height), followed by width, escapement, orientation and weight 400
        // (normal). The two zero ints fill the eight one-byte fields from italic to
        // pitch-and-family.
        buffer.putInt( 82 ).putInt( 104 ).putInt( 2 ).putInt( -16 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 400 ).putInt( 0 )
                .putInt( 0 );
        // On a little-endian buffer, putChar writes UTF-16LE, the face name's encoding.
        for ( char c : "Arial".toCharArray() )
        {
            buffer.putChar( c );
        }
        // The face name field is 32 UTF-16 units, 64 bytes. Skipping past the 10 bytes of "Arial"
        // leaves the zeros from allocate, which end the name. The record comes to 12 + 92 = 104
        // bytes with nothing after the LogFont.
        buffer.position( buffer.position() + 64 - 10 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 2 );
        // EMR_CREATEPEN makes object 1: style 0 (solid), width point (1, 0) and colour 0x00FF0000,
        // which is blue in 0x00BBGGRR.
        buffer.putInt( 38 ).putInt( 28 ).putInt( 1 ).putInt( 0 ).putInt( 1 ).putInt( 0 ).putInt( 0x00FF0000 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        // Stock object 0x80000005 is the null brush, so only the outline is drawn.
        buffer.putInt( 37 ).putInt( 12 ).putInt( 0x80000005 );
        // The rectangle runs from (10, 10) to (191, 91), so its left edge passes through (10, 50).
        buffer.putInt( 43 ).putInt( 24 ).putInt( 10 ).putInt( 10 ).putInt( 191 ).putInt( 91 );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
