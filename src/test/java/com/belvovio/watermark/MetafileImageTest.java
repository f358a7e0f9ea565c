/*
 * Writes a .docx, .xlsx or .pptx holding one EMF or WMF picture, loads it through Document and
 * checks the found picture's size. It then adds a red text watermark and a green image watermark,
 * saves, reloads and decodes the saved picture as a raster. All six pairs of format and picture
 * kind run the same flow. write() builds the input with POI, emf() and wmf() build the metafiles
 * by hand, greenPng() supplies the image watermark, and count() measures how many pixels of a
 * colour the raster holds.
 */
package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.imageio.ImageIO;

import org.apache.poi.common.usermodel.PictureType;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/**
 * An EMF and a WMF picture (200 x 100, one rectangle from (10, 10) to (190, 90) outlined in blue)
 * in a .docx, an .xlsx and a .pptx: the picture is found with its size, and once watermarked the
 * saved document holds a raster of the rectangle and the watermarks in its place.
 */
class MetafileImageTest
{
    @TempDir
    Path dir;

    @ParameterizedTest
    @CsvSource( { "docx,emf", "docx,wmf", "xlsx,emf", "xlsx,wmf", "pptx,emf", "pptx,wmf" } )
    void metafilePictureIsRasterizedAndWatermarked( String format, String kind ) throws Exception
    {
        Path path = dir.resolve( "in." + format );
        // Both choices follow kind, so the bytes and their declared picture type always agree.
        write( path, format, kind.equals( "emf" ) ? emf() : wmf(), kind.equals( "emf" ) ? PictureType.EMF : PictureType.WMF );
        Path out = dir.resolve( "out." + format );
        try ( Document document = Document.load( path.toString() ) )
        {
            WatermarkableImageCollection images = document.findImages();
            assertEquals( 1, images.getCount() );
            assertEquals( 200, images.get_Item( 0 ).getWidth() );
            assertEquals( 100, images.get_Item( 0 ).getHeight() );
            TextWatermark text = new TextWatermark( "WM", new Font( "Arial", 40f, true, false, false, false ) );
            text.setForegroundColor( Color.fromArgb( 255, 255, 0, 0 ) );
            images.get_Item( 0 ).addWatermark( text );
            images.get_Item( 0 ).addWatermark( new ImageWatermark( new ByteArrayInputStream( greenPng() ) ) );
            document.save( out.toString() );
        }
        try ( Document document = Document.load( out.toString() ) )
        {
            WatermarkableImageCollection images = document.findImages();
            assertEquals( 1, images.getCount() );
            BufferedImage raster = ImageIO.read( new ByteArrayInputStream( images.get_Item( 0 ).getBytes() ) );
            assertNotNull( raster, "the saved picture is a raster" );
            assertEquals( 200, raster.getWidth() );
            assertEquals( 100, raster.getHeight() );
            // (10, 50) is on the left edge of the blue outline, halfway down.
            assertEquals( 0xFF0000FF, raster.getRGB( 10, 50 ) );
            // Row 90 or row 91 may hold the bottom edge, and either one passes.
            assertTrue( raster.getRGB( 100, 90 ) == 0xFF0000FF || raster.getRGB( 100, 91 ) == 0xFF0000FF, "the bottom outline" );
            // The outline is blue, so it matches neither watermark colour in count().
            assertTrue( count( raster, 0xFFFF0000 ) > 20, "the text watermark is drawn" );
            assertTrue( count( raster, 0xFF00FF00 ) > 20, "the image watermark is drawn" );
        }
    }

    private static int count( BufferedImage image, int argb )
    {
        int count = 0;
        for ( int y = 0; y < image.getHeight(); y++ )
        {
            for ( int x = 0; x < image.getWidth(); x++ )
            {
                int pixel = image.getRGB( x, y );
                int red = ( pixel >> 16 ) & 0xFF;
                int green = ( pixel >> 8 ) & 0xFF;
                int wantRed = ( argb >> 16 ) & 0xFF;
                int wantGreen = ( argb >> 8 ) & 0xFF;
                // A pixel matches when it is not fully transparent, its red and green are each
                // within 59 of the wanted values and its blue is below 60; for 0xFFFF0000 this
                // accepts, for example, (230, 40, 10).
                if ( ( pixel >>> 24 ) > 0 && Math.abs( red - wantRed ) < 60 && Math.abs( green - wantGreen ) < 60
                        && ( pixel & 0xFF ) < 60 )
                {
                    count++;
                }
            }
        }
        return count;
    }

    private static byte[] greenPng() throws Exception
    {
        // A solid green 20 x 10 PNG serves as the image watermark.
        BufferedImage image = new BufferedImage( 20, 10, BufferedImage.TYPE_INT_RGB );
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor( java.awt.Color.GREEN );
        graphics.fillRect( 0, 0, 20, 10 );
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write( image, "png", out );
        return out.toByteArray();
    }

    /**
     * EMR_HEADER (bounds 0,0-199,99), EMR_CREATEPEN (blue, width 1), EMR_SELECTOBJECT, the null
     * brush, EMR_RECTANGLE, EMR_EOF (MS-EMF 2.3).
     */
    private static byte[] emf()
    {
        ByteBuffer buffer = ByteBuffer.allocate( 88 + 28 + 12 + 12 + 24 + 20 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 1 ).putInt( 88 ).putInt( 0 ).putInt( 0 ).putInt( 199 ).putInt( 99 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 5291 ).putInt( 2645 );
        buffer.putInt( 0x464D4520 ).putInt( 0x10000 ).putInt( buffer.capacity() ).putInt( 6 ).putShort( (short) 2 )
                .putShort( (short) 0 );
        buffer.putInt( 0 ).putInt( 0 ).putInt( 0 ).putInt( 1920 ).putInt( 1080 ).putInt( 508 ).putInt( 286 );
        // Pen handle 1 is solid with width 1; COLORREF 0x00FF0000 is blue in 0x00BBGGRR order.
        buffer.putInt( 38 ).putInt( 28 ).putInt( 1 ).putInt( 0 ).putInt( 1 ).putInt( 0 ).putInt( 0x00FF0000 );
        buffer.putInt( 37 ).putInt( 12 ).putInt( 1 );
        // The stock null brush leaves the rectangle's inside unpainted.
        buffer.putInt( 37 ).putInt( 12 ).putInt( 0x80000005 );
        buffer.putInt( 43 ).putInt( 24 ).putInt( 10 ).putInt( 10 ).putInt( 191 ).putInt( 91 );
        buffer.putInt( 14 ).putInt( 20 ).putInt( 0 ).putInt( 16 ).putInt( 20 );
        return buffer.array();
    }

    /**
     * A placeable WMF (box 0,0-200,100 at 96 units an inch), META_CREATEPENINDIRECT (blue),
     * META_CREATEBRUSHINDIRECT (null brush), two META_SELECTOBJECT, META_RECTANGLE, META_EOF
     * (MS-WMF 2.3).
     */
    private static byte[] wmf()
    {
        // Placeable header 22, META header 18, pen 16, brush 14, two selects of 8, rectangle 14
        // and end 6 make 106 bytes.
        ByteBuffer buffer = ByteBuffer.allocate( 22 + 18 + 16 + 14 + 8 + 8 + 14 + 6 ).order( ByteOrder.LITTLE_ENDIAN );
        buffer.putInt( 0x9AC6CDD7 ).putShort( (short) 0 ).putShort( (short) 0 ).putShort( (short) 0 )
                .putShort( (short) 200 ).putShort( (short) 100 ).putShort( (short) 96 ).putInt( 0 );
        // The checksum is the XOR of the ten 16-bit words before it: the key gives its low and
        // high halves, the zero words give nothing, and the cast keeps the low 16 bits. This
        // absolute put leaves the position at 20.
        buffer.putShort( 20, (short) ( 0x9AC6CDD7 ^ ( 0x9AC6CDD7 >>> 16 ) ^ 200 ^ 100 ^ 96 ) );
        // Moves past the checksum, which the absolute put did not step over.
        buffer.position( 22 );
        // A memory metafile with a 9-word header and version 0x300; its size in 16-bit words is
        // (106 - 22) / 2 = 42, with 2 objects, a largest record of 8 words and no members.
        buffer.putShort( (short) 1 ).putShort( (short) 9 ).putShort( (short) 0x300 ).putInt( ( buffer.capacity() - 22 ) / 2 )
                .putShort( (short) 2 ).putInt( 8 ).putShort( (short) 0 );
        // Each record begins with its size in 16-bit words; this is the pen, 8 words, solid, width
        // 1 and blue.
        buffer.putInt( 8 ).putShort( (short) 0x02FA ).putShort( (short) 0 ).putShort( (short) 1 ).putShort( (short) 0 )
                .putInt( 0x00FF0000 );
        // Brush style 1 is BS_NULL, with colour and hatch zero.
        buffer.putInt( 7 ).putShort( (short) 0x02FC ).putShort( (short) 1 ).putInt( 0 ).putShort( (short) 0 );
        // WMF object indexes follow creation order, so 0 selects the pen and 1 the brush.
        buffer.putInt( 4 ).putShort( (short) 0x012D ).putShort( (short) 0 );
        buffer.putInt( 4 ).putShort( (short) 0x012D ).putShort( (short) 1 );
        // META_RECTANGLE stores bottom, right, top, left, so this is the rectangle (10, 10)-(191,
        // 91).
        buffer.putInt( 7 ).putShort( (short) 0x041B ).putShort( (short) 91 ).putShort( (short) 191 ).putShort( (short) 10 )
                .putShort( (short) 10 );
        buffer.putInt( 3 ).putShort( (short) 0 );
        return buffer.array();
    }

    private static void write( Path path, String format, byte[] picture, PictureType type ) throws Exception
    {
        try ( OutputStream out = Files.newOutputStream( path ) )
        {
            if ( format.equals( "docx" ) )
            {
                try ( XWPFDocument document = new XWPFDocument() )
                {
                    // At 9525 EMU a pixel, the frame is 200 x 100 pixels.
                    document.createParagraph().createRun().addPicture( new ByteArrayInputStream( picture ), type, "picture",
                            200 * 9525, 100 * 9525 );
                    document.write( out );
                }
            }
            else if ( format.equals( "xlsx" ) )
            {
                try ( XSSFWorkbook workbook = new XSSFWorkbook() )
                {
                    // addPicture returns the index that createPicture needs to link the anchor to
                    // this picture.
                    int index = workbook.addPicture( picture,
                            type == PictureType.EMF ? Workbook.PICTURE_TYPE_EMF : Workbook.PICTURE_TYPE_WMF );
                    // The anchor runs from column 1, row 1 to column 4, row 6, with zero offsets.
                    workbook.createSheet().createDrawingPatriarch().createPicture( new XSSFClientAnchor( 0, 0, 0, 0, 1, 1, 4, 6 ),
                            index );
                    workbook.write( out );
                }
            }
            else
            {
                try ( XMLSlideShow show = new XMLSlideShow() )
                {
                    // The common PictureType is mapped to the slide show's enum by name, which
                    // needs both enums to name EMF and WMF alike; the picture is anchored at (50,
                    // 50) with size 150 x 75.
                    show.createSlide().createPicture( show.addPicture( picture,
                            org.apache.poi.sl.usermodel.PictureData.PictureType.valueOf( type.name() ) ) )
                            .setAnchor( new java.awt.Rectangle( 50, 50, 150, 75 ) );
                    show.write( out );
                }
            }
        }
    }
}
