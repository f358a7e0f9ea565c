/*
 * Tests the slides part of the watermark library on presentations in the XML package format and in
 * the older binary format. Helpers build small decks with Apache POI. Each test loads them through
 * Document or SlidesDocument; it reads or changes slides, shapes, notes, charts, backgrounds,
 * hyperlinks and watermarks, then saves. It then reopens the output, with POI or with the library,
 * to prove the changes were written. writePptx itself loads and saves once through SlidesDocument
 * to add a slide background. Every file lives in the per-test temporary folder, so no state
 * carries from one test to the next.
 */
package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.poi.hslf.usermodel.HSLFPictureData;
import org.apache.poi.hslf.usermodel.HSLFPictureShape;
import org.apache.poi.hslf.usermodel.HSLFShape;
import org.apache.poi.hslf.usermodel.HSLFSlide;
import org.apache.poi.hslf.usermodel.HSLFSlideShow;
import org.apache.poi.hslf.usermodel.HSLFTextBox;
import org.apache.poi.hslf.usermodel.HSLFTextShape;
import org.apache.poi.sl.usermodel.PictureData.PictureType;
import org.apache.poi.xslf.usermodel.XMLSlideShow;
import org.apache.poi.xslf.usermodel.XSLFChart;
import org.apache.poi.xslf.usermodel.XSLFNotes;
import org.apache.poi.xslf.usermodel.XSLFPictureData;
import org.apache.poi.xslf.usermodel.XSLFPictureShape;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTextBox;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SlidesDocumentTest
{
    /**
     * JUnit fills this with a fresh temporary folder for each test, and every helper writes its
     * decks there.
     */
    @TempDir
    Path dir;

    /**
     * Returns a 40 by 30 image of one colour as PNG bytes. Each caller picks its own colour, so
     * pictures and backgrounds get distinct bytes that assertArrayEquals can tell apart. The width
     * of 40 is what the picture check on the first slide expects.
     */
    private static byte[] png( java.awt.Color color ) throws Exception
    {
        BufferedImage image = new BufferedImage( 40, 30, BufferedImage.TYPE_INT_RGB );
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor( color );
        graphics.fillRect( 0, 0, 40, 30 );
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write( image, "png", out );
        return out.toByteArray();
    }

    /**
     * Three slides: text boxes on each, a picture and a hyperlink on the first, a chart on the
     * second, a background picture on the third; notes on the first and the third.
     */
    private Path writePptx() throws Exception
    {
        // The deck built with POI is written here first; the file returned is the copy saved after
        // the background is added.
        Path path = dir.resolve( "in.pptx" );
        try ( XMLSlideShow show = new XMLSlideShow() )
        {
            // This one picture part is shown by the frame placed on the first slide below.
            XSLFPictureData picture = show.addPicture( png( java.awt.Color.RED ), PictureType.PNG );
            // Each slide gets one text box, created first so that it is shape 0 on its slide; a y
            // of 60 plus the index gives the first box the 60 checked later.
            for ( int i = 0; i < 3; i++ )
            {
                XSLFSlide slide = show.createSlide();
                XSLFTextBox box = slide.createTextBox();
                box.setText( "Slide text " + i );
                box.setAnchor( new Rectangle2D.Double( 50, 60 + i, 200, 40 ) );
            }
            // The first slide also gets a picture frame as its second shape and a click hyperlink
            // on its text box.
            XSLFSlide first = show.getSlides().get( 0 );
            XSLFPictureShape frame = first.createPicture( picture );
            frame.setAnchor( new Rectangle2D.Double( 300, 100, 80, 60 ) );
            ( (XSLFTextBox) first.getShapes().get( 0 ) ).createHyperlink().setAddress( "https://example.com/a" );
            // Asking for the notes slide creates it; the first one gets text in its second
            // placeholder.
            XSLFNotes notes = show.getNotesSlide( first );
            notes.getPlaceholders()[1].setText( "First notes" );
            // The result is discarded: the call only gives the third slide notes, leaving the
            // second slide as the one without them.
            show.getNotesSlide( show.getSlides().get( 2 ) );

            // The chart goes only on the second slide, where the tests look for exactly one.
            XSLFChart chart = show.createChart();
            show.getSlides().get( 1 ).addChart( chart, new Rectangle2D.Double( 100, 150, 300, 200 ) );
            // This file still lacks the slide background added below.
            try ( OutputStream out = new FileOutputStream( path.toFile() ) )
            {
                show.write( out );
            }
        }
        // The background picture goes in through the presentation's own API, since the library
        // writes no slide background.
        try ( SlidesDocument document = Document.load( SlidesDocument.class, path.toString() ) )
        {
            // The third slide gets a blue background picture, which later tests read back, use in
            // another document or remove.
            document.getSlides().get_Item( 2 ).getImageFillFormat()
                    .setBackgroundImage( new SlidesWatermarkableImage( png( java.awt.Color.BLUE ) ) );
            // Saved under a new name and returned, so callers always get the deck that has the
            // background.
            Path withBackground = dir.resolve( "in2.pptx" );
            document.save( withBackground.toString() );
            return withBackground;
        }
    }

    /** Two slides with a text box each, a picture and a hyperlink on the first, notes on the second. */
    private Path writePpt() throws Exception
    {
        // Writes the binary deck straight with POI; unlike writePptx, it makes no round trip
        // through the library.
        Path path = dir.resolve( "in.ppt" );
        try ( HSLFSlideShow show = new HSLFSlideShow() )
        {
            // A green picture, placed below as a frame on the first slide.
            HSLFPictureData picture = show.addPicture( png( java.awt.Color.GREEN ), PictureType.PNG );
            // Both slides get a text box at the same anchor, each one first on its slide, with
            // text ending in 0 and 1.
            for ( int i = 0; i < 2; i++ )
            {
                HSLFSlide slide = show.createSlide();
                HSLFTextBox box = slide.createTextBox();
                box.setText( "Binary text " + i );
                box.setAnchor( new Rectangle2D.Double( 40, 50, 200, 40 ) );
            }
            // Only the first slide gets the picture frame and the click hyperlink on its text box.
            HSLFSlide first = show.getSlides().get( 0 );
            HSLFPictureShape frame = first.createPicture( picture );
            frame.setAnchor( new Rectangle2D.Double( 300, 100, 80, 60 ) );
            ( (HSLFTextBox) first.getShapes().get( 0 ) ).createHyperlink().linkToUrl( "https://example.com/b" );
            try ( OutputStream out = new FileOutputStream( path.toFile() ) )
            {
                show.write( out );
            }
        }
        return path;
    }

    /**
     * Reads a saved XML deck with POI alone and lists each text shape as slide number, colon,
     * text, with slides counted from 1, as in 2:DRAFT. It checks what went into the file, apart
     * from how the library reads it back.
     */
    private static List<String> pptxTexts( Path path ) throws Exception
    {
        List<String> texts = new ArrayList<String>();
        try ( InputStream in = new FileInputStream( path.toFile() ); XMLSlideShow show = new XMLSlideShow( in ) )
        {
            for ( XSLFSlide slide : show.getSlides() )
            {
                for ( XSLFShape shape : slide.getShapes() )
                {
                    // Only text shapes count; pictures and charts add nothing to the list.
                    if ( shape instanceof XSLFTextShape )
                    {
                        texts.add( slide.getSlideNumber() + ":" + ( (XSLFTextShape) shape ).getText() );
                    }
                }
            }
        }
        return texts;
    }

    @Test
    void pptxAndPptLoadAsSlidesDocumentsAndSaveInTheirFormats() throws Exception
    {
        Path pptx = writePptx();
        Path ppt = writePpt();
        // Type detection reports both formats as slides documents from the file alone.
        assertEquals( SlidesDocument.class, Document.getInfo( pptx.toString() ).getDocumentType() );
        assertEquals( SlidesDocument.class, Document.getInfo( ppt.toString() ).getDocumentType() );
        // Asking for a document class other than the file's type fails rather than opening it.
        assertThrows( UnsupportedFileTypeException.class, () -> Document.load( CellsDocument.class, pptx.toString() ) );

        try ( Document document = Document.load( pptx.toString() ) )
        {
            // Loading without a class picks the slides type from the content.
            assertInstanceOf( SlidesDocument.class, document );
            assertEquals( 3, ( (SlidesDocument) document ).getSlides().getCount() );
            // Reopening this output with POI's XML reader below proves that both the format and
            // the three slides survived the save.
            document.save( dir.resolve( "out.pptx" ).toString() );
        }
        try ( InputStream in = new FileInputStream( dir.resolve( "out.pptx" ).toFile() ); XMLSlideShow show = new XMLSlideShow( in ) )
        {
            assertEquals( 3, show.getSlides().size() );
        }

        // A stream has no file name to go by, yet loading it still gives a slides document.
        try ( InputStream stream = new FileInputStream( ppt.toFile() ); Document document = Document.load( stream ) )
        {
            assertInstanceOf( SlidesDocument.class, document );
            assertEquals( 2, ( (SlidesDocument) document ).getSlides().getCount() );
            document.save( dir.resolve( "out.ppt" ).toString() );
        }
        // POI's binary reader opens the output, so the save kept the binary format.
        try ( InputStream in = new FileInputStream( dir.resolve( "out.ppt" ).toFile() ); HSLFSlideShow show = new HSLFSlideShow( in ) )
        {
            assertEquals( 2, show.getSlides().size() );
        }
    }

    @Test
    void anEncryptedPresentationPackageLoadsAsSlidesWithItsPassword() throws Exception
    {
        Path path = dir.resolve( "secret.pptx" );
        // Builds an encrypted container: the whole XML deck is encrypted into a POI file system
        // that is written as secret.pptx.
        try ( org.apache.poi.poifs.filesystem.POIFSFileSystem fileSystem = new org.apache.poi.poifs.filesystem.POIFSFileSystem() )
        {
            org.apache.poi.poifs.crypt.Encryptor encryptor = new org.apache.poi.poifs.crypt.EncryptionInfo(
                    org.apache.poi.poifs.crypt.EncryptionMode.agile ).getEncryptor();
            // The password is set before the data stream is opened, since that stream encrypts
            // with it.
            encryptor.confirmPassword( "pass" );
            // Closing this stream at the end of its block finishes the encrypted entry before the
            // file system is written out.
            try ( OutputStream out = encryptor.getDataStream( fileSystem ) )
            {
                out.write( java.nio.file.Files.readAllBytes( writePptx() ) );
            }
            try ( OutputStream out = new FileOutputStream( path.toFile() ) )
            {
                fileSystem.writeFilesystem( out );
            }
        }
        // A wrong password fails with InvalidPasswordException.
        assertThrows( InvalidPasswordException.class, () -> Document.load( path.toString(), new LoadOptions( "wrong" ) ) );
        try ( Document document = Document.load( path.toString(), new LoadOptions( "pass" ) ) )
        {
            assertInstanceOf( SlidesDocument.class, document );
            assertEquals( 3, ( (SlidesDocument) document ).getSlides().getCount() );
            document.save( dir.resolve( "secret-saved.pptx" ).toString() );
        }
        // Saved encrypted with the same password.
        Path saved = dir.resolve( "secret-saved.pptx" );
        // The saved copy cannot be opened without a password, which shows that the save kept the
        // encryption.
        assertThrows( InvalidPasswordException.class, () -> Document.load( saved.toString() ) );
        try ( Document document = Document.load( saved.toString(), new LoadOptions( "pass" ) ) )
        {
            assertEquals( 3, ( (SlidesDocument) document ).getSlides().getCount() );
        }
    }

    @Test
    void slidesGiveLayoutsMastersNotesShapesChartsAndBackgrounds() throws Exception
    {
        Path pptx = writePptx();
        // A yellow picture unlike any in the deck, so the byte checks after reload can match only
        // if the new backgrounds were written.
        byte[] newBackground = png( java.awt.Color.YELLOW );
        try ( SlidesDocument document = Document.load( SlidesDocument.class, pptx.toString() ) )
        {
            SlidesSlide first = document.getSlides().get_Item( 0 );
            // The XML slide has a layout whose master is the very object the slide reports, and
            // that object is among the document's masters.
            assertNotNull( first.getLayoutSlide() );
            assertSame( first.getLayoutSlide().getMasterSlide(), first.getMasterSlide() );
            assertTrue( document.getMasterSlides().contains( first.getMasterSlide() ) );
            // The first slide has notes and the second has none, as writePptx made them.
            assertNotNull( first.getNotesSlide() );
            assertNull( document.getSlides().get_Item( 1 ).getNotesSlide() );

            // The text box is shape 0, with the anchor writePptx gave it and the first place in
            // z-order.
            SlidesBaseShape box = first.getShapes().get_Item( 0 );
            assertEquals( 50, box.getX(), 0.01 );
            assertEquals( 60, box.getY(), 0.01 );
            assertEquals( 200, box.getWidth(), 0.01 );
            assertEquals( 0, box.getZOrderPosition() );
            // The click link comes from the hyperlink writePptx created; no mouse-over link was
            // made.
            assertEquals( "https://example.com/a", box.getHyperlink( SlidesHyperlinkActionType.MouseClick ) );
            assertNull( box.getHyperlink( SlidesHyperlinkActionType.MouseOver ) );
            // These edits are checked after the reload below: alternative text, width, a new
            // mouse-over link and a fill picture for the shape.
            box.setAlternativeText( "Alt text" );
            box.setWidth( 250 );
            box.setHyperlink( SlidesHyperlinkActionType.MouseOver, "https://example.com/over" );
            assertNull( box.getImageFillFormat().getBackgroundImage() );
            box.getImageFillFormat().setBackgroundImage( new SlidesWatermarkableImage( newBackground ) );

            // The picture frame is the second shape, so its z-order is 1, and its image is the
            // 40-pixel-wide PNG from png.
            SlidesShape picture = (SlidesShape) first.getShapes().get_Item( 1 );
            assertEquals( 1, picture.getZOrderPosition() );
            assertNotNull( picture.getImage() );
            assertEquals( 40, picture.getImage().getWidth() );

            // The chart on the second slide is found and has no background picture yet.
            assertEquals( 1, document.getSlides().get_Item( 1 ).getCharts().getCount() );
            assertNull( document.getSlides().get_Item( 1 ).getCharts().get_Item( 0 ).getImageFillFormat().getBackgroundImage() );

            SlidesSlide third = document.getSlides().get_Item( 2 );
            // Only the third slide has a background, the one writePptx added; the first slide gets
            // the yellow one here.
            assertNotNull( third.getImageFillFormat().getBackgroundImage() );
            assertNull( first.getImageFillFormat().getBackgroundImage() );
            first.getImageFillFormat().setBackgroundImage( new SlidesWatermarkableImage( newBackground ) );
            document.save( dir.resolve( "out.pptx" ).toString() );
        }
        // Reloading shows that each edit was written to the file and not only kept in memory.
        try ( SlidesDocument document = Document.load( SlidesDocument.class, dir.resolve( "out.pptx" ).toString() ) )
        {
            SlidesSlide first = document.getSlides().get_Item( 0 );
            SlidesBaseShape box = first.getShapes().get_Item( 0 );
            assertEquals( "Alt text", box.getAlternativeText() );
            assertEquals( 250, box.getWidth(), 0.01 );
            assertEquals( "https://example.com/over", box.getHyperlink( SlidesHyperlinkActionType.MouseOver ) );
            // The shape and slide backgrounds come back with exactly the bytes that were set.
            assertArrayEquals( newBackground, box.getImageFillFormat().getBackgroundImage().getBytes() );
            assertArrayEquals( newBackground, first.getImageFillFormat().getBackgroundImage().getBytes() );
        }

        // The same edits are made on the binary deck, apart from the mouse-over link, which the
        // last test shows the binary format refuses.
        Path ppt = writePpt();
        try ( SlidesDocument document = Document.load( SlidesDocument.class, ppt.toString() ) )
        {
            SlidesSlide first = document.getSlides().get_Item( 0 );
            assertNotNull( first.getMasterSlide() );
            // The binary deck gives a master slide but no layout slide.
            assertNull( first.getLayoutSlide() );
            SlidesBaseShape box = first.getShapes().get_Item( 0 );
            // The click link made by linkToUrl reads back just as the XML one does.
            assertEquals( "https://example.com/b", box.getHyperlink( SlidesHyperlinkActionType.MouseClick ) );
            box.setAlternativeText( "Binary alt" );
            box.getImageFillFormat().setBackgroundImage( new SlidesWatermarkableImage( newBackground ) );
            first.getImageFillFormat().setBackgroundImage( new SlidesWatermarkableImage( newBackground ) );
            document.save( dir.resolve( "out.ppt" ).toString() );
        }
        try ( SlidesDocument document = Document.load( SlidesDocument.class, dir.resolve( "out.ppt" ).toString() ) )
        {
            SlidesSlide first = document.getSlides().get_Item( 0 );
            assertEquals( "Binary alt", first.getShapes().get_Item( 0 ).getAlternativeText() );
            assertArrayEquals( newBackground, first.getShapes().get_Item( 0 ).getImageFillFormat().getBackgroundImage().getBytes() );
            // After the binary round trip, the slide background is only checked to be present.
            assertNotNull( first.getImageFillFormat().getBackgroundImage() );
        }
    }

    @Test
    void textAndImageWatermarksGoOntoTheSlidesAsShapes() throws Exception
    {
        Path pptx = writePptx();
        // ImageWatermark is closeable, so it shares the try block with the document.
        try ( SlidesDocument document = Document.load( SlidesDocument.class, pptx.toString() );
              ImageWatermark image = new ImageWatermark( new java.io.ByteArrayInputStream( png( java.awt.Color.BLACK ) ) ) )
        {
            // A document-level watermark goes onto every slide, as the loop over the saved texts
            // checks; its 45-degree turn is checked on the third slide.
            TextWatermark text = new TextWatermark( "CONFIDENTIAL", new Font( "Arial", 24f, true, false, false, false ) );
            text.setRotateAngle( 45 );
            document.addWatermark( text );

            // The name and alternative text set here let the stamp be found again by name after
            // the reload.
            SlidesShapeSettings settings = new SlidesShapeSettings();
            settings.setName( "Stamp" );
            settings.setAlternativeText( "Stamp text" );
            settings.setLocked( true );
            document.getSlides().get_Item( 1 ).addTextWatermark( new TextWatermark( "DRAFT", new Font( "Arial", 12f, false, false, false, false ) ),
                                                                  new SlidesTextEffects(), settings );
            // As a background, the image goes behind the first slide's existing shapes and so
            // becomes shape 0 there.
            image.setBackground( true );
            document.getSlides().get_Item( 0 ).addImageWatermark( image, new SlidesImageEffects() );
            document.save( dir.resolve( "out.pptx" ).toString() );
        }
        List<String> texts = pptxTexts( dir.resolve( "out.pptx" ) );
        for ( int slide = 1; slide <= 3; slide++ )
        {
            // The list is the failure message, so a failure shows what was written.
            assertTrue( texts.contains( slide + ":CONFIDENTIAL" ), texts.toString() );
        }
        assertTrue( texts.contains( "2:DRAFT" ) );
        try ( SlidesDocument document = Document.load( SlidesDocument.class, dir.resolve( "out.pptx" ).toString() ) )
        {
            // Looks the stamp up by the name set above; if more than one shape had that name, the
            // last one would win.
            SlidesBaseShape stamp = null;
            for ( SlidesBaseShape shape : document.getSlides().get_Item( 1 ).getShapes() )
            {
                if ( "Stamp".equals( shape.getName() ) )
                {
                    stamp = shape;
                }
            }
            assertNotNull( stamp );
            assertEquals( "Stamp text", stamp.getAlternativeText() );
            // The picture frame of the image watermark joins the first slide's picture.
            int pictures = 0;
            for ( SlidesBaseShape shape : document.getSlides().get_Item( 0 ).getShapes() )
            {
                // Counts shapes that carry an image: the original frame plus the watermark's frame
                // gives 2.
                if ( shape instanceof SlidesShape && ( (SlidesShape) shape ).getImage() != null )
                {
                    pictures++;
                }
            }
            assertEquals( 2, pictures );
            // The background image watermark is behind the slide's text box.
            SlidesShapeCollection firstShapes = document.getSlides().get_Item( 0 ).getShapes();
            assertNotNull( ( (SlidesShape) firstShapes.get_Item( 0 ) ).getImage() );
            // The text box moved from index 0 to 1 because the background watermark took the front
            // of the list.
            assertEquals( "Slide text 0", ( (SlidesShape) firstShapes.get_Item( 1 ) ).getText() );
            SlidesShape confidential = null;
            // Finds the document-wide watermark on the third slide to check that its rotation
            // survived the save.
            for ( SlidesBaseShape shape : document.getSlides().get_Item( 2 ).getShapes() )
            {
                if ( shape instanceof SlidesShape && "CONFIDENTIAL".equals( ( (SlidesShape) shape ).getText() ) )
                {
                    confidential = (SlidesShape) shape;
                }
            }
            assertEquals( 45, confidential.getRotateAngle(), 0.01 );
        }

        Path ppt = writePpt();
        try ( SlidesDocument document = Document.load( SlidesDocument.class, ppt.toString() ) )
        {
            TextWatermark mark = new TextWatermark( "BINARY MARK", new Font( "Arial", 20f, false, false, false, false ) );
            // A background text watermark on the binary deck takes index 0 and z-order 0 at once,
            // before any save.
            mark.setBackground( true );
            document.addWatermark( mark );
            assertEquals( 0, document.getSlides().get_Item( 0 ).getShapes().get_Item( 0 ).getZOrderPosition() );
            assertEquals( "BINARY MARK", ( (SlidesShape) document.getSlides().get_Item( 0 ).getShapes().get_Item( 0 ) ).getText() );
            document.save( dir.resolve( "out.ppt" ).toString() );
        }
        // Read back with POI, each slide starts with the watermark's text shape.
        try ( InputStream in = new FileInputStream( dir.resolve( "out.ppt" ).toFile() ); HSLFSlideShow show = new HSLFSlideShow( in ) )
        {
            for ( HSLFSlide slide : show.getSlides() )
            {
                // The background watermark is behind the slide's other shapes.
                HSLFShape back = slide.getShapes().get( 0 );
                assertTrue( back instanceof HSLFTextShape && "BINARY MARK".equals( ( (HSLFTextShape) back ).getText() ) );
            }
        }
    }

    @Test
    void foundShapesTextBackgroundsChartsAndHyperlinksChangeTheSavedPresentation() throws Exception
    {
        Path pptx = writePptx();
        // A cyan picture unlike any other, so the chart background check after reload is exact.
        byte[] chartPicture = png( java.awt.Color.CYAN );
        byte[] watermarked;
        try ( SlidesDocument document = Document.load( SlidesDocument.class, pptx.toString() ) )
        {
            // The chart background is set before searching, so the image search below finds it.
            document.getSlides().get_Item( 1 ).getCharts().get_Item( 0 ).getImageFillFormat()
                    .setBackgroundImage( new SlidesWatermarkableImage( chartPicture ) );

            // Text search finds the second slide's box. Setting text on the found item changes the
            // shape itself, which the saved file shows as 2:Changed text.
            PossibleWatermarkCollection found = document.findWatermarks( new TextSearchCriteria( "Slide text 1" ) );
            assertEquals( 1, found.getCount() );
            found.get_Item( 0 ).setText( "Changed text" );

            // The first slide's hyperlink address matches as text and comes back as a hyperlink
            // item rather than a shape.
            PossibleWatermarkCollection links = document.findWatermarks( new TextSearchCriteria( "example.com/a" ) );
            assertEquals( 1, links.getCount() );
            assertInstanceOf( SlidesHyperlinkPossibleWatermark.class, links.get_Item( 0 ) );

            // Removing the found item deletes the first slide's text box, so the picture becomes
            // shape 0 on that slide.
            PossibleWatermarkCollection removed = document.findWatermarks( new TextSearchCriteria( "Slide text 0" ) );
            assertEquals( 1, removed.getCount() );
            removed.removeAt( 0 );

            // The three images are the third slide's background, the chart background just set and
            // one more image that is neither of these kinds.
            PossibleWatermarkCollection images = document.findWatermarks( new IsImageSearchCriteria() );
            int backgrounds = 0;
            int chartBackgrounds = 0;
            for ( PossibleWatermark image : images )
            {
                backgrounds += image instanceof SlidesBackgroundPossibleWatermark ? 1 : 0;
                chartBackgrounds += image instanceof SlidesChartBackgroundPossibleWatermark ? 1 : 0;
            }
            assertEquals( 1, backgrounds );
            assertEquals( 1, chartBackgrounds );
            assertEquals( 3, images.getCount() );

            // findImages on the first slide returns only its picture.
            WatermarkableImageCollection pictures = document.getSlides().get_Item( 0 ).findImages();
            assertEquals( 1, pictures.getCount() );
            // Adding a text watermark to the found image changes its bytes at once; those bytes
            // are kept for comparison with the saved file.
            byte[] before = pictures.get_Item( 0 ).getBytes();
            pictures.get_Item( 0 ).addWatermark( new TextWatermark( "X", new Font( "Arial", 10f, false, false, false, false ) ) );
            watermarked = pictures.get_Item( 0 ).getBytes();
            assertFalse( java.util.Arrays.equals( before, watermarked ) );
            document.save( dir.resolve( "out.pptx" ).toString() );
        }
        // The saved texts show the change on slide 2 and no box left with the first slide's text.
        List<String> texts = pptxTexts( dir.resolve( "out.pptx" ) );
        assertTrue( texts.contains( "2:Changed text" ), texts.toString() );
        assertFalse( texts.contains( "1:Slide text 0" ) );
        try ( SlidesDocument document = Document.load( SlidesDocument.class, dir.resolve( "out.pptx" ).toString() ) )
        {
            // After the reload, the chart background and the watermarked picture, now shape 0,
            // hold exactly the bytes set before saving.
            assertArrayEquals( chartPicture, document.getSlides().get_Item( 1 ).getCharts().get_Item( 0 )
                    .getImageFillFormat().getBackgroundImage().getBytes() );
            assertArrayEquals( watermarked, ( (SlidesShape) document.getSlides().get_Item( 0 ).getShapes().get_Item( 0 ) )
                    .getImage().getBytes() );
        }

        Path ppt = writePpt();
        try ( SlidesDocument document = Document.load( SlidesDocument.class, ppt.toString() ) )
        {
            // On the binary deck the hyperlink is also found by its address, and removing it
            // clears the click link both at once and in the saved file.
            PossibleWatermarkCollection links = document.findWatermarks( new TextSearchCriteria( "example.com/b" ) );
            assertEquals( 1, links.getCount() );
            links.removeAt( 0 );
            SlidesBaseShape box = document.getSlides().get_Item( 0 ).getShapes().get_Item( 0 );
            assertNull( box.getHyperlink( SlidesHyperlinkActionType.MouseClick ) );
            // Text changed through a found item on the binary deck is searched for again after the
            // reload.
            document.findWatermarks( new TextSearchCriteria( "Binary text 1" ) ).get_Item( 0 ).setText( "Binary changed" );
            document.save( dir.resolve( "out.ppt" ).toString() );
        }
        try ( SlidesDocument document = Document.load( SlidesDocument.class, dir.resolve( "out.ppt" ).toString() ) )
        {
            assertNull( document.getSlides().get_Item( 0 ).getShapes().get_Item( 0 ).getHyperlink( SlidesHyperlinkActionType.MouseClick ) );
            assertEquals( 1, document.findWatermarks( new TextSearchCriteria( "Binary changed" ) ).getCount() );
        }
    }

    /**
     * Runs on both formats. A watermark added right after load, before any shapes are read, must
     * not be counted a second time when the shapes are read later: the search finds exactly one
     * per slide.
     */
    @Test
    void aWatermarkAddedBeforeTheShapesAreReadIsFoundOncePerSlide() throws Exception
    {
        for ( Path path : new Path[] { writePptx(), writePpt() } )
        {
            try ( SlidesDocument document = Document.load( SlidesDocument.class, path.toString() ) )
            {
                document.addWatermark( new TextWatermark( "ONCE", new Font( "Arial", 20f, false, false, false, false ) ) );
                assertEquals( document.getSlides().getCount(), document.findWatermarks( new TextSearchCriteria( "ONCE" ) ).getCount() );
            }
        }
    }

    @Test
    void otherPackagesAreNoPresentationsAndForeignImagesAndBinaryHoverLinksAreRefused() throws Exception
    {
        // A word-processing package is built in the same package format as the XML deck, and
        // detection must still not call it a presentation.
        Path docx = dir.resolve( "in.docx" );
        try ( org.apache.poi.xwpf.usermodel.XWPFDocument word = new org.apache.poi.xwpf.usermodel.XWPFDocument();
              OutputStream out = new FileOutputStream( docx.toFile() ) )
        {
            word.createParagraph().createRun().setText( "Not a presentation" );
            word.write( out );
        }
        assertNotEquals( SlidesDocument.class, Document.getInfo( docx.toString() ).getDocumentType() );

        Path pptx = writePptx();
        Path ppt = writePpt();
        try ( SlidesDocument first = Document.load( SlidesDocument.class, pptx.toString() );
              SlidesDocument second = Document.load( SlidesDocument.class, ppt.toString() ) )
        {
            // The background picture read from the XML deck belongs to that document, and setting
            // it on a slide of the binary deck fails.
            SlidesWatermarkableImage foreign = first.getSlides().get_Item( 2 ).getImageFillFormat().getBackgroundImage();
            assertThrows( com.belvovio.watermark.internal.dotnet.ms.system.U.class,
                          () -> second.getSlides().get_Item( 0 ).getImageFillFormat().setBackgroundImage( foreign ) );
            // The binary deck refuses a mouse-over link, while the XML deck accepts one in the
            // earlier shape test.
            assertThrows( UnsupportedOperationException.class,
                          () -> second.getSlides().get_Item( 0 ).getShapes().get_Item( 0 )
                                  .setHyperlink( SlidesHyperlinkActionType.MouseOver, "https://example.com/c" ) );

            // A found background, removed, leaves the slide without a background picture.
            PossibleWatermarkCollection images = first.findWatermarks( new IsImageSearchCriteria() );
            // Walks backwards so that removing an item does not shift the indexes still to be
            // visited.
            for ( int i = images.getCount() - 1; i >= 0; i-- )
            {
                if ( images.get_Item( i ) instanceof SlidesBackgroundPossibleWatermark )
                {
                    images.removeAt( i );
                }
            }
            // The reload below shows that the third slide's background is gone from the saved
            // file.
            first.save( dir.resolve( "out.pptx" ).toString() );
        }
        try ( SlidesDocument document = Document.load( SlidesDocument.class, dir.resolve( "out.pptx" ).toString() ) )
        {
            assertNull( document.getSlides().get_Item( 2 ).getImageFillFormat().getBackgroundImage() );
        }
    }
}
