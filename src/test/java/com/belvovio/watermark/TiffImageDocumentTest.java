/*
 * Checks that multi-frame TIFF files are recognised and opened as TiffImageDocument by each load
 * and info entry point shown, and that watermarks added to one frame, to the whole document or to
 * an image from findImages are drawn into the saved frames' pixels. Each test writes white input
 * frames with TiffImages into a fresh temporary directory. It then loads, watermarks and saves
 * them through Document, and reads the result back with TiffImages to test pixel colours. Wrong
 * content and a typed load of the wrong class must fail with UnsupportedFileTypeException, and an
 * unlicensed run must leave red notice text along the top of a frame.
 */
package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.Assumptions;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TiffImageDocumentTest
{
    /**
     * JUnit fills this with a new empty directory for each test, so every test can reuse the names
     * in.tif, out.tif and mark.png without seeing another test's files.
     */
    @TempDir
    Path dir;

    /**
     * Frames from TiffImages.write are filled with this colour, so an untouched pixel compares
     * equal to it.
     */
    private static final java.awt.Color WHITE = java.awt.Color.WHITE;

    /** A document class of no format, for the typed load of a class the content is not of. */
    static final class OtherDocument extends Document
    {
        /**
         * Only the class object is used, as the type argument of a typed load; this constructor is
         * not called in this class.
         */
        OtherDocument()
        {
            super( null, null );
        }

        @Override
        void saveToStream( OutputStream stream )
        {
        }
    }

    @Test
    void loadAndInfoGiveTheTiffDocumentAndWrongContentIsRefused() throws Exception
    {
        // Each pair is width then height, so this TIFF has a 40 x 30 frame followed by a 20 x 10
        // frame.
        Path tiff = TiffImages.write( dir.resolve( "in.tif" ), new int[][] { { 40, 30 }, { 20, 10 } } );

        DocumentInfo info = Document.getInfo( tiff.toString() );
        assertEquals( TiffImageDocument.class, info.getDocumentType() );
        // getSize must report the byte length of the file on disk.
        assertEquals( Files.size( tiff ), info.getSize() );
        try ( InputStream stream = new FileInputStream( tiff.toFile() ) )
        {
            // The stream overload has no file name to go on, so the type has to come from the
            // content.
            assertEquals( TiffImageDocument.class, Document.getInfo( stream ).getDocumentType() );
        }

        try ( Document document = Document.load( tiff.toString() ) )
        {
            assertInstanceOf( TiffImageDocument.class, document );
        }
        try ( InputStream stream = new FileInputStream( tiff.toFile() );
              Document document = Document.load( stream, new LoadOptions() ) )
        {
            assertInstanceOf( TiffImageDocument.class, document );
        }
        try ( TiffImageDocument document = Document.load( TiffImageDocument.class, tiff.toString(), new LoadOptions() ) )
        {
            // Two size pairs were written, so two frames are expected.
            assertEquals( 2, document.getFrames().getCount() );
        }

        // A typed load whose class does not match the detected format throws rather than returning
        // a document of another type.
        assertThrows( UnsupportedFileTypeException.class, () -> Document.load( OtherDocument.class, tiff.toString() ) );
        // Plain ASCII text must be refused by format detection.
        assertThrows( UnsupportedFileTypeException.class,
                      () -> Document.load( new ByteArrayInputStream( "no known format".getBytes( "US-ASCII" ) ) ) );
    }

    @Test
    void textWatermarkOnOneFrameIsDrawnIntoItsPixelsAndSavedWithAllFrames() throws Exception
    {
        // Two frames of 300 x 200, so frame 0 serves as an unwatermarked control for frame 1.
        Path tiff = TiffImages.write( dir.resolve( "in.tif" ), new int[][] { { 300, 200 }, { 300, 200 } } );
        TextWatermark watermark = new TextWatermark( "IIIIIIII", new Font( "SansSerif", 60f, true, false, false, false ) );
        // Opaque pure blue, the colour countBlue looks for; no pixel of the white background
        // passes its test.
        watermark.setForegroundColor( Color.fromArgb( 255, 0, 0, 255 ) );
        watermark.setHorizontalAlignment( HorizontalAlignment.Center );
        watermark.setVerticalAlignment( VerticalAlignment.Center );
        // The text is centred and sized with ScaleToParentDimensions at factor 1.0, and the later
        // check expects it to cover more than 1000 blue pixels of the 300 x 200 frame.
        watermark.setSizingType( SizingType.ScaleToParentDimensions );
        watermark.setScaleFactor( 1.0 );

        Path out = dir.resolve( "out.tif" );
        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        try ( TiffImageDocument document = Document.load( TiffImageDocument.class, tiff.toString() ) )
        {
            // Indices start at 0, so get_Item(1) is the second frame.
            assertEquals( 300, document.getFrames().get_Item( 1 ).getWidth() );
            assertEquals( 200, document.getFrames().get_Item( 1 ).getHeight() );
            // Only the second frame gets the watermark; frame 0 must stay white.
            document.getFrames().get_Item( 1 ).addWatermark( watermark );
            // Saving to a path and then to a stream from the same open document must both give
            // two-frame files.
            document.save( out.toString() );
            document.save( saved );
        }
        // The source file is not held open once the document is closed.
        assertEquals( 0, openCount( tiff ) );

        // Frames come back in file order, so indices 0 and 1 match the document's frames.
        List<BufferedImage> frames = TiffImages.read( out.toFile() );
        assertEquals( 2, frames.size() );
        // writeBytes puts the stream copy into a file because TiffImages.read takes a File.
        assertEquals( 2, TiffImages.read( writeBytes( "saved.tif", saved.toByteArray() ).toFile() ).size() );
        // (150, 150) lies inside the first 300 x 200 frame, which had no watermark, and that frame
        // must hold no blue pixel at all.
        assertEquals( WHITE, TiffImages.pixel( frames.get( 0 ), 150, 150 ) );
        assertTrue( countBlue( frames.get( 1 ) ) > 1000 );
        assertEquals( 0, countBlue( frames.get( 0 ) ) );
    }

    @Test
    void imageWatermarkFromFileAndStreamIsDrawnWithItsOpacity() throws Exception
    {
        // Two 200 x 200 white frames and a 50 x 50 opaque blue PNG as the watermark image.
        Path tiff = TiffImages.write( dir.resolve( "in.tif" ), new int[][] { { 200, 200 }, { 200, 200 } } );
        Path png = dir.resolve( "mark.png" );
        ImageIO.write( TiffImages.filled( 50, 50, java.awt.Color.BLUE ), "png", png.toFile() );

        Path out = dir.resolve( "out.tif" );
        // The PNG is opened twice, by path and through a stream, to exercise both ImageWatermark
        // constructors; try-with-resources closes all four in reverse order after the save.
        try ( Document document = Document.load( tiff.toString() );
              ImageWatermark fromFile = new ImageWatermark( png.toString() );
              InputStream stream = new FileInputStream( png.toFile() );
              ImageWatermark fromStream = new ImageWatermark( stream ) )
        {
            // At (100, 100) the 50 x 50 image covers 100 to 149 on each axis, so (125, 125) must
            // be pure blue.
            fromFile.setX( 100 );
            fromFile.setY( 100 );
            // Added to the document rather than to a frame, so the loop below expects it on every
            // frame.
            document.addWatermark( fromFile );
            // At (20, 100) this copy covers x 20 to 69 and y 100 to 149, clear of the first copy.
            // At opacity 0.5 over white, red and green fall to about 255 * 0.5 = 127.5 while blue
            // stays 255, hence the check of red within 2 of 128 at (45, 125).
            fromStream.setX( 20 );
            fromStream.setY( 100 );
            fromStream.setOpacity( 0.5 );
            document.addWatermark( fromStream );
            document.save( out.toString() );
        }

        for ( BufferedImage frame : TiffImages.read( out.toFile() ) )
        {
            assertEquals( java.awt.Color.BLUE, TiffImages.pixel( frame, 125, 125 ) );
            java.awt.Color half = TiffImages.pixel( frame, 45, 125 );
            assertTrue( Math.abs( half.getRed() - 128 ) <= 2 && half.getBlue() == 255, half.toString() );
            // (10, 190) lies outside both copies and must stay white.
            assertEquals( WHITE, TiffImages.pixel( frame, 10, 190 ) );
        }
    }

    @Test
    void watermarkAddedToAFoundImageIsInTheSavedFrame() throws Exception
    {
        // Two 100 x 100 frames and a 10 x 10 green image.
        Path tiff = TiffImages.write( dir.resolve( "in.tif" ), new int[][] { { 100, 100 }, { 100, 100 } } );
        Path png = dir.resolve( "mark.png" );
        ImageIO.write( TiffImages.filled( 10, 10, java.awt.Color.GREEN ), "png", png.toFile() );

        Path out = dir.resolve( "out.tif" );
        try ( Document document = Document.load( tiff.toString() );
              ImageWatermark watermark = new ImageWatermark( png.toString() ) )
        {
            // Here findImages gives one image per frame, each with the frame's size.
            WatermarkableImageCollection images = document.findImages();
            assertEquals( 2, images.getCount() );
            assertEquals( 100, images.get_Item( 0 ).getWidth() );
            // At (50, 50) the image covers 50 to 59 on each axis, so (55, 55) is green only in the
            // frame it was added to.
            watermark.setX( 50 );
            watermark.setY( 50 );
            images.get_Item( 1 ).addWatermark( watermark );
            document.save( out.toString() );
        }

        List<BufferedImage> frames = TiffImages.read( out.toFile() );
        assertEquals( WHITE, TiffImages.pixel( frames.get( 0 ), 55, 55 ) );
        assertEquals( java.awt.Color.GREEN, TiffImages.pixel( frames.get( 1 ), 55, 55 ) );
    }

    @Test
    void anUnlicensedRunAddsTheEvaluationNotice() throws Exception
    {
        // Three arbitrary bytes must be refused as a license, and an invented metered key pair
        // must be refused too.
        assertThrows( IllegalStateException.class,
                      () -> new License().setLicense( new ByteArrayInputStream( new byte[] { 1, 2, 3 } ) ) );
        assertThrows( Exception.class, () -> new Metered().setMeteredKey( "public", "private" ) );

        // A single 400 x 300 frame.
        Path tiff = TiffImages.write( dir.resolve( "in.tif" ), new int[][] { { 400, 300 } } );
        TextWatermark watermark = new TextWatermark( "x", new Font( "SansSerif", 10f, false, false, false, false ) );
        // At y 250 the watermark text lies below the top 40 rows that are scanned for the notice.
        watermark.setY( 250 );
        Path out = dir.resolve( "out.tif" );
        try ( Document document = Document.load( tiff.toString() ) )
        {
            document.addWatermark( watermark );
            document.addWatermark( watermark );
            document.save( out.toString() );
        }

        // The notice is red text across the top of the frame; the watermark is black text below.
        BufferedImage frame = TiffImages.read( out.toFile() ).get( 0 );
        // Counts strongly red, weakly green pixels in the top 40 rows across the full width; a
        // black pixel has red 0, so only notice pixels can pass.
        int red = 0;
        for ( int y = 0; y < 40; y++ )
        {
            for ( int x = 0; x < 400; x++ )
            {
                java.awt.Color color = TiffImages.pixel( frame, x, y );
                if ( color.getRed() > 200 && color.getGreen() < 100 )
                {
                    red++;
                }
            }
        }
        assertTrue( red > 100, "red pixels: " + red );
    }

    /**
     * The number of this process's open files that are the file (from /proc/self/fd on Linux).
     */
    private static long openCount( Path file ) throws Exception
    {
        // Each entry here is a symbolic link from one open descriptor of this process to what it
        // refers to.
        Path descriptors = Path.of( "/proc/self/fd" );
        // Where the directory is missing, the assumption aborts the calling test as skipped rather
        // than failed, so the calling test's later assertions are skipped as well.
        Assumptions.assumeTrue( Files.isDirectory( descriptors ) );
        // Resolves the file through any symbolic links in the temp path, so it can be compared
        // with link targets.
        Path target = file.toRealPath();
        try ( java.util.stream.Stream<Path> links = Files.list( descriptors ) )
        {
            return links.filter( link ->
            {
                try
                {
                    // A link that cannot be read counts as no match.
                    return Files.readSymbolicLink( link ).equals( target );
                }
                catch ( Exception e )
                {
                    return false;
                }
            } ).count();
        }
    }

    private Path writeBytes( String name, byte[] bytes ) throws Exception
    {
        // TiffImages.read works on files, so the saved stream bytes are written to the temp
        // directory first.
        return Files.write( dir.resolve( name ), bytes );
    }

    private static int countBlue( BufferedImage image )
    {
        // A pixel counts when blue exceeds 200 while red and green stay under 60; pixels where
        // blue blends with white keep high red and green and are left out.
        int count = 0;
        for ( int y = 0; y < image.getHeight(); y++ )
        {
            for ( int x = 0; x < image.getWidth(); x++ )
            {
                java.awt.Color color = TiffImages.pixel( image, x, y );
                if ( color.getBlue() > 200 && color.getRed() < 60 && color.getGreen() < 60 )
                {
                    count++;
                }
            }
        }
        return count;
    }
}
