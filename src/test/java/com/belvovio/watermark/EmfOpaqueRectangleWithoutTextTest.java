/*
 * Verifies that an EMR_EXTTEXTOUTW with zero characters but the ETO_OPAQUE option still paints its
 * rectangle. The hand-built EMF is written into a new DOCX with Apache POI. That file is loaded
 * through Document, its only picture is watermarked, and the result is saved and reloaded. The
 * stored picture is then decoded with ImageIO and one pixel is sampled.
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
 * An EMF picture whose EMR_EXTTEXTOUTW has no characters, ETO_OPAQUE and the rectangle (20, 20)-(120, 80), under a
 * red background colour: GDI fills the rectangle whatever the text (a common way to fill one), so it is red.
 */
class EmfOpaqueRectangleWithoutTextTest
{
    @TempDir
    Path dir;

    @Test
    void opaqueRectangleIsFilled() throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( OutputStream out = Files.newOutputStream( path ); XWPFDocument document = new XWPFDocument() )
        {
            // 200 * 9525 by 100 * 9525 EMUs is 200 by 100 pixels at 9525 EMUs a pixel, the size of
            // the header bounds 0..199 by 0..99.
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
            // (70, 50) is the middle of (20, 20)-(120, 80); getRGB returns ARGB, so 0xFFFF0000 is
            // opaque red.
            assertEquals( 0xFFFF0000, raster.getRGB( 70, 50 ) );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_SETBKCOLOR (red), EMR_EXTTEXTOUTW (no characters, ETO_OPAQUE), EMR_EOF
     * (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // 196 bytes: header 88, EMR_SETBKCOLOR 12, EMR_EXTTEXTOUTW 76 and EMR_EOF 20. The header's
        // byte count is read back from this capacity, so the two always agree.
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 12 + 76 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // The record count of 4 matches the records written, and no object is created, so the
        // handle count is 0.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 4 ).putShort( (short) 0 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // COLORREF is 0x00BBGGRR, so 0x000000FF is red.
        buffer.putInt( 25 ).putInt( 12 ).putInt( 0x000000FF );
        buffer.putInt( 84 ).putInt( 76 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1 ).putFloat( 0 ).putFloat( 0 );
        // The string offset of 76 is the record's own end, as there are no characters to read.
        // Options 2 is ETO_OPAQUE, and offDx is 0 because no advances follow.
        buffer.putInt( 10 ).putInt( 10 ).putInt( 0 ).putInt( 76 ).putInt( 2 ).putInt( 20 ).putInt( 20 ).putInt( 120 ).putInt( 80 )
                .putInt( 0 );
        // EMR_EOF holds no palette entries, a palette offset of 16, and the record size of 20
        // repeated as its last field.
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
