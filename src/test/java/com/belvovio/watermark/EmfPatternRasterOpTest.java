/*
 * Verifies that EMR_BITBLT records with no source bitmap combine the selected brush with pixels
 * already drawn, as their raster operations specify. The EMF paints everything yellow, selects a
 * red brush and blits two 80 by 80 squares. After the DOCX round trip with a watermark, the centre
 * pixel of each square is sampled.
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
 * An EMF picture filled yellow, then EMR_BITBLT records without a source bitmap under a red brush: PATINVERT
 * (0x005A0049, pattern XOR destination) over (10, 10)-(90, 90) and 0x00A000C9 (pattern AND destination) over
 * (110, 10)-(190, 90) (MS-WMF 2.1.1.31): the first area turns green, the second red.
 */
class EmfPatternRasterOpTest
{
    @TempDir
    Path dir;

    @Test
    void patternCombinesWithDestination() throws Exception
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
            // Yellow (255, 255, 0) XOR red (255, 0, 0) gives (0, 255, 0), which is opaque green at
            // the first square's centre.
            assertEquals( 0xFF00FF00, raster.getRGB( 50, 50 ) );
            // Yellow AND red gives (255, 0, 0), so the second square's centre at (150, 50) reads
            // red.
            assertEquals( 0xFFFF0000, raster.getRGB( 150, 50 ) );
        }
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_CREATEBRUSHINDIRECT (yellow), EMR_SELECTOBJECT, EMR_SELECTOBJECT (NULL_PEN),
     * EMR_RECTANGLE, EMR_CREATEBRUSHINDIRECT (red), EMR_SELECTOBJECT, twice EMR_BITBLT without a bitmap, EMR_EOF
     * (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        // 416 bytes: header 88, two brushes at 24 and their selections at 12 each, the null pen
        // selection 12, the rectangle 24, two 100-byte blits and EMR_EOF 20.
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 24 + 12 + 12 + 24 + 24 + 12 + 2 * 100 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        // The frame is in hundredths of a millimetre at 508 mm over 1920 pixels, about 0.2646 mm a
        // pixel, so 200 pixels give 5291 and 100 give 2645.
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        // Ten records. There are three handles: index 0 is reserved, and the yellow and red
        // brushes keep indexes 1 and 2 because nothing deletes them.
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 10 ).putShort( (short) 3 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // COLORREF 0x0000FFFF has full red and green and zero blue, which is yellow.
        buffer.putInt( 39 ).putInt( 24 ).putInt( 1 ).putInt( 0 ).putInt( 0x0000FFFF ).putInt( 0 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 0x80000008 );
        // The fill reaches (201, 101), past the 200 by 100 picture on both axes, so yellow lies
        // under both squares.
        buffer.putInt( 43 ).putInt( 24 ).putInt( 0 ).putInt( 0 ).putInt( 201 ).putInt( 101 );
        buffer.putInt( 39 ).putInt( 24 ).putInt( 2 ).putInt( 0 ).putInt( 0x000000FF ).putInt( 0 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 2 );
        for ( int i = 0; i < 2; i++ )
        {
            // Each blit has empty bounds, a destination of (10 + 100 * i, 10) sized 80 by 80, the
            // raster operation, source origin 0 and an identity source transform. Then come a zero
            // background colour and zero usage, bitmap offsets and sizes, so there is no source
            // bitmap. These 25 four-byte fields make the 100 bytes.
            buffer.putInt( 76 ).putInt( 100 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 10 + 100 * i ).putInt( 10 )
                    .putInt( 80 ).putInt( 80 ).putInt( i == 0 ? 0x005A0049 : 0x00A000C9 ).putInt( 0 ).putInt( 0 ).putFloat( 1 )
                    .putFloat( 0 ).putFloat( 0 ).putFloat( 1 ).putFloat( 0 ).putFloat( 0 ).putInt( 0 ).putInt( 0 ).putInt( 0 )
                    .putInt( 0 ).putInt( 0 ).putInt( 0 );
        }
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }
}
