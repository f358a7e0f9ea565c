package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.apache.poi.openxml4j.opc.OPCPackage;
import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.poifs.crypt.Decryptor;
import org.apache.poi.poifs.crypt.EncryptionInfo;
import org.apache.poi.poifs.crypt.EncryptionMode;
import org.apache.poi.poifs.crypt.Encryptor;
import org.apache.poi.poifs.filesystem.POIFSFileSystem;
import org.apache.poi.util.Units;
import org.apache.poi.xwpf.model.XWPFHeaderFooterPolicy;
import org.apache.poi.xwpf.usermodel.XWPFDocument;
import org.apache.poi.xwpf.usermodel.XWPFHeader;
import org.apache.poi.xwpf.usermodel.XWPFParagraph;
import org.apache.poi.xwpf.usermodel.XWPFRun;
import org.apache.poi.xwpf.usermodel.XWPFStyle;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTPageSz;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTSectPr;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.CTStyle;
import org.openxmlformats.schemas.wordprocessingml.x2006.main.STStyleType;

class WordsDocumentTest
{
    @TempDir
    Path dir;

    private static final String TEXT_BOX = "<w:pict><v:shape xmlns:v=\"urn:schemas-microsoft-com:vml\" id=\"Box1\" "
            + "style=\"position:absolute;margin-left:100pt;margin-top:50pt;width:150pt;height:40pt;rotation:30;z-index:1;"
            + "mso-position-horizontal:center;mso-position-horizontal-relative:page;mso-position-vertical-relative:page\" "
            + "alt=\"box alt\" href=\"http://example.com/box\"><v:textbox><w:txbxContent><w:p><w:r><w:t>Box text</w:t></w:r>"
            + "</w:p></w:txbxContent></v:textbox></v:shape></w:pict>";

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
     * Two sections (Letter, then A4 with a different first page), a primary header in the second,
     * a picture and a text box in the first, the word CONFIDENTIAL in both, and a page break in
     * the second.
     */
    private Path writeDocx() throws Exception
    {
        Path path = dir.resolve( "in.docx" );
        try ( XWPFDocument document = new XWPFDocument() )
        {
            XWPFParagraph first = document.createParagraph();
            first.createRun().setText( "First section is CONFIDENTIAL here." );
            XWPFRun picture = first.createRun();
            picture.addPicture( new ByteArrayInputStream( png( java.awt.Color.RED ) ), org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_PNG,
                                "red.png", Units.toEMU( 40 ), Units.toEMU( 30 ) );
            first.createRun().setText( "TEXTBOX" );
            CTSectPr firstSection = first.getCTP().addNewPPr().addNewSectPr();
            CTPageSz letter = firstSection.addNewPgSz();
            letter.setW( BigInteger.valueOf( 12240 ) );
            letter.setH( BigInteger.valueOf( 15840 ) );

            CTStyle style = CTStyle.Factory.newInstance();
            style.setStyleId( "Marked" );
            style.setType( STStyleType.PARAGRAPH );
            style.addNewRPr().addNewRFonts().setAscii( "Courier New" );
            document.createStyles().addStyle( new XWPFStyle( style ) );

            XWPFParagraph second = document.createParagraph();
            second.setStyle( "Marked" );
            XWPFRun secondRun = second.createRun();
            secondRun.setText( "Second section, also CONFIDENTIAL." );
            secondRun.addBreak( org.apache.poi.xwpf.usermodel.BreakType.PAGE );
            secondRun.setText( "Page three." );
            CTSectPr last = document.getDocument().getBody().addNewSectPr();
            CTPageSz a4 = last.addNewPgSz();
            a4.setW( BigInteger.valueOf( 11906 ) );
            a4.setH( BigInteger.valueOf( 16838 ) );
            last.addNewTitlePg();
            XWPFHeader header = new XWPFHeaderFooterPolicy( document, last ).createHeader( XWPFHeaderFooterPolicy.DEFAULT );
            header.createParagraph().createRun().setText( "Header text" );
            try ( OutputStream out = new FileOutputStream( path.toFile() ) )
            {
                document.write( out );
            }
        }
        try ( OPCPackage pack = OPCPackage.open( path.toFile() ) )
        {
            PackagePart part = pack.getPartsByName( Pattern.compile( "/word/document.xml" ) ).get( 0 );
            String xml;
            try ( InputStream in = part.getInputStream() )
            {
                xml = new String( in.readAllBytes(), StandardCharsets.UTF_8 );
            }
            xml = xml.replace( "<w:t>TEXTBOX</w:t>", TEXT_BOX );
            try ( OutputStream out = part.getOutputStream() )
            {
                out.write( xml.getBytes( StandardCharsets.UTF_8 ) );
            }
        }
        return path;
    }

    /**
     * The binary counterpart: a Letter section, then an A4 section with a page break.
     */
    private Path writeDoc() throws Exception
    {
        Path path = dir.resolve( "in.doc" );
        Files.write( path, WordBinaryDocuments.write(
                new String[][] { { "First section is CONFIDENTIAL here." },
                                 { "Second section, also CONFIDENTIAL.\u000CPage three.", "Last." } },
                new int[][] { { 12240, 15840 }, { 11906, 16838 } } ) );
        return path;
    }

    private static String part( Path path, String name ) throws Exception
    {
        try ( OPCPackage pack = OPCPackage.open( new FileInputStream( path.toFile() ) ) )
        {
            StringBuilder text = new StringBuilder();
            for ( PackagePart part : pack.getPartsByName( Pattern.compile( name ) ) )
            {
                try ( InputStream in = part.getInputStream() )
                {
                    text.append( new String( in.readAllBytes(), StandardCharsets.UTF_8 ) );
                }
            }
            return text.toString();
        }
    }

    private static int count( String text, String what )
    {
        int count = 0;
        for ( int at = text.indexOf( what ); at >= 0; at = text.indexOf( what, at + 1 ) )
        {
            count++;
        }
        return count;
    }

    private static TextWatermark textWatermark( String text )
    {
        TextWatermark watermark = new TextWatermark( text, new Font( "Arial", 36f, true, false, false, false ) );
        watermark.setRotateAngle( 45 );
        watermark.setHorizontalAlignment( HorizontalAlignment.Center );
        watermark.setVerticalAlignment( VerticalAlignment.Center );
        return watermark;
    }

    private Path encrypt( Path plain, String password ) throws Exception
    {
        Path path = dir.resolve( "encrypted.docx" );
        try ( POIFSFileSystem fileSystem = new POIFSFileSystem() )
        {
            Encryptor encryptor = new EncryptionInfo( EncryptionMode.agile ).getEncryptor();
            encryptor.confirmPassword( password );
            try ( OPCPackage pack = OPCPackage.open( plain.toFile() ); OutputStream out = encryptor.getDataStream( fileSystem ) )
            {
                pack.save( out );
            }
            try ( OutputStream out = new FileOutputStream( path.toFile() ) )
            {
                fileSystem.writeFilesystem( out );
            }
        }
        return path;
    }

    @Test
    void loadsWordProcessingDocumentsAndTheirInfo() throws Exception
    {
        Path docx = writeDocx();
        assertEquals( WordsDocument.class, Document.getInfo( docx.toString() ).getDocumentType() );
        try ( Document document = Document.load( docx.toString() ) )
        {
            assertInstanceOf( WordsDocument.class, document );
        }

        Path doc = writeDoc();
        assertEquals( WordsDocument.class, Document.getInfo( doc.toString() ).getDocumentType() );
        try ( Document document = Document.load( doc.toString() ) )
        {
            assertInstanceOf( WordsDocument.class, document );
        }

        Path encrypted = encrypt( docx, "secret" );
        assertEquals( WordsDocument.class, Document.getInfo( encrypted.toString() ).getDocumentType() );
        try ( WordsDocument document = Document.load( WordsDocument.class, encrypted.toString(), new LoadOptions( "secret" ) ) )
        {
            assertEquals( 2, document.getSections().getCount() );
        }
        assertThrows( InvalidPasswordException.class, () -> Document.load( encrypted.toString(), new LoadOptions( "wrong" ) ) );
        assertThrows( InvalidPasswordException.class, () -> Document.load( encrypted.toString() ) );
    }

    @Test
    void givesSectionsPageSetupAndHeaders() throws Exception
    {
        Path saved = dir.resolve( "out.docx" );
        try ( WordsDocument document = Document.load( WordsDocument.class, writeDocx().toString() ) )
        {
            WordsSectionCollection sections = document.getSections();
            assertEquals( 2, sections.getCount() );
            WordsPageSetup letter = sections.get_Item( 0 ).getPageSetup();
            assertEquals( 612.0, letter.getWidth(), 0.01 );
            assertEquals( 792.0, letter.getHeight(), 0.01 );
            WordsPageSetup a4 = sections.get_Item( 1 ).getPageSetup();
            assertEquals( 595.3, a4.getWidth(), 0.01 );
            assertTrue( a4.getDifferentFirstPageHeaderFooter() );
            assertFalse( a4.getOddAndEvenPagesHeaderFooter() );

            WordsHeaderFooter header = sections.get_Item( 1 ).getHeadersFooters().getByOfficeHeaderFooterType( 0 );
            assertEquals( 0, header.getHeaderFooterType() );
            assertFalse( header.isLinkedToPrevious() );
            assertTrue( sections.get_Item( 0 ).getHeadersFooters().getByOfficeHeaderFooterType( 0 ).isLinkedToPrevious() );
            header.setLinkedToPrevious( true );
            assertTrue( header.isLinkedToPrevious() );
            letter.setOddAndEvenPagesHeaderFooter( true );
            document.save( saved.toString() );
        }
        String xml = part( saved, "/word/document.xml" );
        assertEquals( 0, count( xml, "headerReference" ) );
        try ( WordsDocument document = Document.load( WordsDocument.class, writeDoc().toString() ) )
        {
            assertEquals( 2, document.getSections().getCount() );
            assertEquals( 612.0, document.getSections().get_Item( 0 ).getPageSetup().getWidth(), 0.01 );
            assertEquals( 841.9, document.getSections().get_Item( 1 ).getPageSetup().getHeight(), 0.01 );
        }
        assertTrue( part( saved, "/word/settings.xml" ).contains( "evenAndOddHeaders" ) );
    }

    @Test
    void givesShapesWithTheirPropertiesAndSavesTheirChanges() throws Exception
    {
        Path saved = dir.resolve( "out.docx" );
        try ( WordsDocument document = Document.load( WordsDocument.class, writeDocx().toString() ) )
        {
            WordsShapeCollection shapes = document.getSections().get_Item( 0 ).getShapes();
            assertEquals( 2, shapes.getCount() );
            WordsShape picture = (WordsShape) shapes.get_Item( 0 );
            assertEquals( 75, picture.getShapeType() );
            assertEquals( 40.0, picture.getWidth(), 0.01 );
            assertNotNull( picture.getImage() );
            assertEquals( 40, picture.getImage().getWidth() );

            WordsShape box = (WordsShape) shapes.get_Item( 1 );
            assertEquals( "Box text", box.getText() );
            assertFalse( box.isWordArt() );
            assertEquals( 150.0, box.getWidth(), 0.01 );
            assertEquals( 100.0, box.getX(), 0.01 );
            assertEquals( 30.0, box.getRotateAngle(), 0.01 );
            assertEquals( WordsHorizontalAlignment.Center, box.getHorizontalAlignment() );
            assertEquals( WordsRelativeHorizontalPosition.Page, box.getRelativeHorizontalPosition() );
            assertEquals( "box alt", box.getAlternativeText() );
            assertEquals( "http://example.com/box", box.getHyperlink() );
            assertEquals( 1, box.getFormattedTextFragments().getCount() );
            assertEquals( "Box text", box.getFormattedTextFragments().get_Item( 0 ).getText() );
            assertEquals( "Times New Roman", box.getFormattedTextFragments().get_Item( 0 ).getFont().getFamilyName() );

            box.setText( "Changed text" );
            box.setAlternativeText( "new alt" );
            box.setY( 80 );
            picture.setWidth( 60 );
            document.save( saved.toString() );
        }
        try ( WordsDocument document = Document.load( WordsDocument.class, saved.toString() ) )
        {
            WordsShapeCollection shapes = document.getSections().get_Item( 0 ).getShapes();
            WordsShape box = (WordsShape) shapes.get_Item( 1 );
            assertEquals( "Changed text", box.getFormattedTextFragments().get_Item( 0 ).getText() );
            assertEquals( "new alt", box.getAlternativeText() );
            assertEquals( 80.0, box.getY(), 0.01 );
            assertEquals( 60.0, ( (WordsShape) shapes.get_Item( 0 ) ).getWidth(), 0.01 );
        }
    }

    @Test
    void addsTextAndImageWatermarksToDocumentSectionAndHeader() throws Exception
    {
        Path saved = dir.resolve( "out.docx" );
        Path image = dir.resolve( "mark.png" );
        Files.write( image, png( java.awt.Color.BLUE ) );
        try ( WordsDocument document = Document.load( WordsDocument.class, writeDocx().toString() ) )
        {
            WordsShapeSettings settings = new WordsShapeSettings();
            settings.setName( "DocumentMark" );
            settings.setAlternativeText( "mark alt" );
            document.addWatermark( textWatermark( "DRAFT" ), settings );

            WordsTextEffects effects = new WordsTextEffects();
            effects.setFlipOrientation( WordsFlipOrientation.Horizontal );
            document.getSections().get_Item( 0 ).addTextWatermark( textWatermark( "SECTION" ), effects );

            try ( ImageWatermark imageWatermark = new ImageWatermark( image.toString() ) )
            {
                WordsImageEffects imageEffects = new WordsImageEffects();
                imageEffects.setGrayScale( true );
                document.getSections().get_Item( 1 ).getHeadersFooters().getByOfficeHeaderFooterType( 0 )
                        .addImageWatermark( imageWatermark, imageEffects );
            }
            document.save( saved.toString() );
        }
        String headers = part( saved, "/word/header.*\\.xml" );
        assertTrue( headers.contains( "string=\"DRAFT\"" ) );
        assertTrue( headers.contains( "id=\"DocumentMark\"" ) );
        assertTrue( headers.contains( "alt=\"mark alt\"" ) );
        assertTrue( headers.contains( "string=\"SECTION\"" ) );
        assertTrue( headers.contains( "flip:x" ) );
        assertTrue( headers.contains( "grayscale=\"t\"" ) );
        assertTrue( headers.contains( "rotation:45" ) );
        // The second section keeps its header text and shows the first-page header it was given.
        assertTrue( headers.contains( "Header text" ) );
        try ( WordsDocument document = Document.load( WordsDocument.class, saved.toString() ) )
        {
            PossibleWatermarkCollection found = document.findWatermarks( new TextSearchCriteria( "DRAFT" ) );
            assertTrue( found.getCount() >= 2 );
            WordsShapePossibleWatermark mark = (WordsShapePossibleWatermark) found.get_Item( 0 );
            assertEquals( 45.0, mark.getRotateAngle(), 0.5 );
            WordsShape shape = null;
            for ( Object item : document.getSections().get_Item( 1 ).getShapes() )
            {
                if ( "DocumentMark".equals( ( (WordsShape) item ).getName() ) )
                {
                    shape = (WordsShape) item;
                }
            }
            assertNotNull( shape );
            assertTrue( shape.isWordArt() );
            assertNotNull( shape.getHeaderFooter() );
            assertEquals( "DRAFT", shape.getFormattedTextFragments().get_Item( 0 ).getText() );
            assertEquals( "Arial", shape.getFormattedTextFragments().get_Item( 0 ).getFont().getFamilyName() );
            assertEquals( WordsRelativeVerticalPosition.Page, shape.getRelativeVerticalPosition() );
        }
    }

    @Test
    void countsPagesAndWatermarksOnePage() throws Exception
    {
        Path saved = dir.resolve( "out.docx" );
        try ( WordsDocument document = Document.load( WordsDocument.class, writeDocx().toString() ) )
        {
            assertEquals( 3, document.getPageCount() );
            assertThrows( IllegalArgumentException.class, () -> document.addWatermark( textWatermark( "X" ), 4 ) );
            document.addWatermark( textWatermark( "PAGE" ), 2 );
            document.addWatermark( textWatermark( "THIRD" ), 3 );
            document.save( saved.toString() );
        }
        try ( WordsDocument document = Document.load( WordsDocument.class, writeDoc().toString() ) )
        {
            assertEquals( 3, document.getPageCount() );
        }
        String xml = part( saved, "/word/document.xml" );
        int mark = xml.indexOf( "string=\"PAGE\"" );
        assertTrue( mark > xml.indexOf( "CONFIDENTIAL here" ) );
        assertTrue( mark < xml.indexOf( "Second section" ) );
        // The third page starts at the page break in the second section's paragraph.
        assertTrue( xml.indexOf( "string=\"THIRD\"" ) > xml.indexOf( "Page three." ) );
    }

    @Test
    void findsShapesTextAndImagesAndChangesThem() throws Exception
    {
        Path saved = dir.resolve( "out.docx" );
        Path savedDoc = dir.resolve( "out.doc" );
        try ( WordsDocument document = Document.load( WordsDocument.class, writeDocx().toString() ) )
        {
            PossibleWatermarkCollection found = document.findWatermarks( new TextSearchCriteria( "CONFIDENTIAL" ) );
            assertEquals( 2, found.getCount() );
            assertInstanceOf( WordsTextPossibleWatermark.class, found.get_Item( 0 ) );
            assertEquals( "CONFIDENTIAL", found.get_Item( 0 ).getText() );
            // The second paragraph's runs take their font from the paragraph's style.
            assertEquals( "Courier New", found.get_Item( 1 ).getFormattedTextFragments().get_Item( 0 ).getFont().getFamilyName() );
            assertEquals( "Times New Roman", found.get_Item( 0 ).getFormattedTextFragments().get_Item( 0 ).getFont().getFamilyName() );
            found.get_Item( 0 ).setText( "PUBLIC" );
            found.removeAt( 1 );

            PossibleWatermarkCollection links = document.findWatermarks( new TextSearchCriteria( "example.com" ) );
            assertEquals( 1, links.getCount() );
            assertInstanceOf( HyperlinkPossibleWatermark.class, links.get_Item( 0 ) );
            links.removeAt( 0 );

            PossibleWatermarkCollection boxes = document.findWatermarks( new TextSearchCriteria( "Box" ) );
            assertEquals( 1, boxes.getCount() );
            assertInstanceOf( WordsShapePossibleWatermark.class, boxes.get_Item( 0 ) );
            boxes.removeAt( 0 );

            WatermarkableImageCollection images = document.findImages();
            assertEquals( 1, images.getCount() );
            images.get_Item( 0 ).addWatermark( textWatermark( "IMG" ) );
            document.save( saved.toString() );
        }
        try ( WordsDocument document = Document.load( WordsDocument.class, writeDoc().toString() ) )
        {
            PossibleWatermarkCollection found = document.findWatermarks( new TextSearchCriteria( "CONFIDENTIAL" ) );
            assertEquals( 2, found.getCount() );
            assertEquals( "Arial", found.get_Item( 1 ).getFormattedTextFragments().get_Item( 0 ).getFont().getFamilyName() );
            assertEquals( 12f, found.get_Item( 1 ).getFormattedTextFragments().get_Item( 0 ).getFont().getSize(), 0.01 );
            found.get_Item( 0 ).setText( "PUBLIC" );
            found.removeAt( 1 );
            document.save( savedDoc.toString() );
            // HWPF writes no drawing objects into a binary document.
            document.addWatermark( textWatermark( "DRAFT" ) );
            assertThrows( RuntimeException.class, () -> document.save( new ByteArrayOutputStream() ) );
        }
        try ( InputStream in = new FileInputStream( savedDoc.toFile() ) )
        {
            String text = new org.apache.poi.hwpf.HWPFDocument( in ).getRange().text();
            assertTrue( text.contains( "First section is PUBLIC here." ) );
            assertTrue( text.contains( "Second section, also ." ) );
        }
        String xml = part( saved, "/word/document.xml" );
        assertTrue( xml.contains( "PUBLIC" ) );
        assertFalse( xml.contains( "CONFIDENTIAL" ) );
        assertFalse( xml.contains( "Box text" ) );
        assertFalse( xml.contains( "example.com" ) );
        try ( WordsDocument document = Document.load( WordsDocument.class, saved.toString() ) )
        {
            WordsShape picture = (WordsShape) document.getSections().get_Item( 0 ).getShapes().get_Item( 0 );
            assertFalse( java.util.Arrays.equals( png( java.awt.Color.RED ), picture.getImage().getBytes() ) );
        }
    }

    @Test
    void encryptsAndDecryptsOnSave() throws Exception
    {
        Path encrypted = dir.resolve( "encrypted.docx" );
        Path decrypted = dir.resolve( "decrypted.docx" );
        try ( WordsDocument document = Document.load( WordsDocument.class, writeDocx().toString() ) )
        {
            document.encrypt( "pass" );
            document.save( encrypted.toString() );
        }
        try ( POIFSFileSystem fileSystem = new POIFSFileSystem( encrypted.toFile(), true ) )
        {
            Decryptor decryptor = Decryptor.getInstance( new EncryptionInfo( fileSystem ) );
            assertTrue( decryptor.verifyPassword( "pass" ) );
        }
        assertThrows( InvalidPasswordException.class, () -> Document.load( encrypted.toString() ) );
        try ( WordsDocument document = Document.load( WordsDocument.class, encrypted.toString(), new LoadOptions( "pass" ) ) )
        {
            document.decrypt();
            document.save( decrypted.toString() );
        }
        try ( OPCPackage pack = OPCPackage.open( decrypted.toFile() ) )
        {
            assertFalse( pack.getPartsByName( Pattern.compile( "/word/document.xml" ) ).isEmpty() );
        }

        Path encryptedDoc = dir.resolve( "encrypted.doc" );
        Path decryptedDoc = dir.resolve( "decrypted.doc" );
        try ( WordsDocument document = Document.load( WordsDocument.class, writeDoc().toString() ) )
        {
            document.encrypt( "pass" );
            document.save( encryptedDoc.toString() );
        }
        assertThrows( InvalidPasswordException.class, () -> Document.load( encryptedDoc.toString() ) );
        try ( WordsDocument document = Document.load( WordsDocument.class, encryptedDoc.toString(), new LoadOptions( "pass" ) ) )
        {
            assertEquals( 2, document.getSections().getCount() );
            document.decrypt();
            document.save( decryptedDoc.toString() );
        }
        try ( InputStream in = new FileInputStream( decryptedDoc.toFile() ) )
        {
            assertEquals( 2, new org.apache.poi.hwpf.HWPFDocument( in ).getRange().numSections() );
        }
    }
}
