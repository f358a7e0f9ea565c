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
     * The binary counterpart: a Letter section with a primary header, then an A4 section with a
     * page break.
     */
    private Path writeDoc() throws Exception
    {
        Path path = dir.resolve( "in.doc" );
        Files.write( path, WordBinaryDocuments.write(
                new String[][] { { "First section is CONFIDENTIAL here." },
                                 { "Second section, also CONFIDENTIAL.\u000CPage three.", "Last." } },
                new int[][] { { 12240, 15840 }, { 11906, 16838 } }, "Header text" ) );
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
            WordsHeaderFooter header = document.getSections().get_Item( 0 ).getHeadersFooters().getByOfficeHeaderFooterType( 0 );
            assertFalse( header.isLinkedToPrevious() );
            assertEquals( 1, header.findWatermarks( new TextSearchCriteria( "Header text" ) ).getCount() );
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
            document.save( new ByteArrayOutputStream() );
            // A second save writes the parts anew, not after what the first wrote.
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
        // The removed shape takes its picture element along.
        assertFalse( xml.contains( "<w:pict/>" ) );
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

    @Test
    void sectionWatermarkGivesALinkedSectionAHeaderOfItsOwnCopiedFromThePrevious() throws Exception
    {
        Path path = dir.resolve( "linked.docx" );
        try ( XWPFDocument document = new XWPFDocument() )
        {
            XWPFParagraph first = document.createParagraph();
            first.createRun().setText( "one" );
            CTSectPr firstSection = first.getCTP().addNewPPr().addNewSectPr();
            XWPFHeader header = new XWPFHeaderFooterPolicy( document, firstSection ).createHeader( XWPFHeaderFooterPolicy.DEFAULT );
            XWPFRun logo = header.createParagraph().createRun();
            logo.setText( "Logo:" );
            logo.addPicture( new ByteArrayInputStream( png( java.awt.Color.GREEN ) ), org.apache.poi.xwpf.usermodel.Document.PICTURE_TYPE_PNG,
                             "logo.png", Units.toEMU( 10 ), Units.toEMU( 10 ) );
            document.createParagraph().createRun().setText( "two" );
            document.getDocument().getBody().addNewSectPr();
            try ( OutputStream out = new FileOutputStream( path.toFile() ) )
            {
                document.write( out );
            }
        }
        Path saved = dir.resolve( "out.docx" );
        try ( WordsDocument document = Document.load( WordsDocument.class, path.toString() ) )
        {
            WordsSection second = document.getSections().get_Item( 1 );
            assertTrue( second.getHeadersFooters().getByOfficeHeaderFooterType( 0 ).isLinkedToPrevious() );
            second.addWatermark( textWatermark( "SECOND" ) );
            assertFalse( second.getHeadersFooters().getByOfficeHeaderFooterType( 0 ).isLinkedToPrevious() );
            document.save( saved.toString() );
        }
        try ( XWPFDocument document = new XWPFDocument( new FileInputStream( saved.toFile() ) ) )
        {
            int withMark = 0;
            for ( XWPFHeader header : document.getHeaderList() )
            {
                // Both headers show the logo; only the second section's has the watermark.
                assertTrue( header.getText().contains( "Logo:" ) );
                assertEquals( 1, header.getAllPictures().size() );
                try ( InputStream in = header.getPackagePart().getInputStream() )
                {
                    withMark += new String( in.readAllBytes(), StandardCharsets.UTF_8 ).contains( "string=\"SECOND\"" ) ? 1 : 0;
                }
            }
            assertEquals( 2, document.getHeaderList().size() );
            assertEquals( 1, withMark );
        }
    }

    @Test
    void changingADrawingTextBoxDropsItsStaleFallback() throws Exception
    {
        Path path = dir.resolve( "wps.docx" );
        try ( XWPFDocument document = new XWPFDocument() )
        {
            document.createParagraph().createRun().setText( "MARKER" );
            try ( OutputStream out = new FileOutputStream( path.toFile() ) )
            {
                document.write( out );
            }
        }
        String textBox = "<mc:AlternateContent xmlns:mc=\"http://schemas.openxmlformats.org/markup-compatibility/2006\">"
                + "<mc:Choice xmlns:wps=\"http://schemas.microsoft.com/office/word/2010/wordprocessingShape\" Requires=\"wps\">"
                + "<w:drawing><wp:anchor xmlns:wp=\"http://schemas.openxmlformats.org/drawingml/2006/wordprocessingDrawing\" "
                + "distT=\"0\" distB=\"0\" distL=\"0\" distR=\"0\" simplePos=\"0\" relativeHeight=\"1\" behindDoc=\"1\" "
                + "locked=\"0\" layoutInCell=\"1\" allowOverlap=\"1\"><wp:simplePos x=\"0\" y=\"0\"/>"
                + "<wp:positionH relativeFrom=\"margin\"><wp:align>center</wp:align></wp:positionH>"
                + "<wp:positionV relativeFrom=\"paragraph\"><wp:posOffset>127000</wp:posOffset></wp:positionV>"
                + "<wp:extent cx=\"1270000\" cy=\"635000\"/><wp:wrapNone/><wp:docPr id=\"7\" name=\"Text Box 7\"/>"
                + "<a:graphic xmlns:a=\"http://schemas.openxmlformats.org/drawingml/2006/main\"><a:graphicData "
                + "uri=\"http://schemas.microsoft.com/office/word/2010/wordprocessingShape\"><wps:wsp><wps:cNvSpPr txBox=\"1\"/>"
                + "<wps:spPr><a:xfrm rot=\"1200000\"><a:off x=\"0\" y=\"0\"/><a:ext cx=\"1270000\" cy=\"635000\"/></a:xfrm>"
                + "<a:prstGeom prst=\"rect\"><a:avLst/></a:prstGeom></wps:spPr><wps:txbx><w:txbxContent><w:p><w:r><w:rPr><w:b/>"
                + "<w:sz w:val=\"28\"/></w:rPr><w:t>Secret box</w:t></w:r></w:p></w:txbxContent></wps:txbx><wps:bodyPr/>"
                + "</wps:wsp></a:graphicData></a:graphic></wp:anchor></w:drawing></mc:Choice><mc:Fallback><w:pict>"
                + "<v:shape xmlns:v=\"urn:schemas-microsoft-com:vml\" id=\"tb7\" style=\"width:100pt;height:50pt\"><v:textbox>"
                + "<w:txbxContent><w:p><w:r><w:t>Secret box</w:t></w:r></w:p></w:txbxContent></v:textbox></v:shape></w:pict>"
                + "</mc:Fallback></mc:AlternateContent>";
        try ( OPCPackage pack = OPCPackage.open( path.toFile() ) )
        {
            PackagePart part = pack.getPartsByName( Pattern.compile( "/word/document.xml" ) ).get( 0 );
            String xml;
            try ( InputStream in = part.getInputStream() )
            {
                xml = new String( in.readAllBytes(), StandardCharsets.UTF_8 );
            }
            try ( OutputStream out = part.getOutputStream() )
            {
                out.write( xml.replace( "<w:t>MARKER</w:t>", textBox ).getBytes( StandardCharsets.UTF_8 ) );
            }
        }
        Path saved = dir.resolve( "out.docx" );
        try ( WordsDocument document = Document.load( WordsDocument.class, path.toString() ) )
        {
            // The fallback repeats the choice: one shape.
            WordsShapeCollection shapes = document.getSections().get_Item( 0 ).getShapes();
            assertEquals( 1, shapes.getCount() );
            WordsShape box = (WordsShape) shapes.get_Item( 0 );
            assertEquals( 202, box.getShapeType() );
            assertEquals( 20.0, box.getRotateAngle(), 0.01 );
            assertEquals( WordsHorizontalAlignment.Center, box.getHorizontalAlignment() );
            assertTrue( box.getBehindText() );
            assertTrue( box.getFormattedTextFragments().get_Item( 0 ).getFont().getBold() );
            assertEquals( 14f, box.getFormattedTextFragments().get_Item( 0 ).getFont().getSize(), 0.01 );
            box.setText( "Public box" );
            document.save( saved.toString() );
        }
        String xml = part( saved, "/word/document.xml" );
        assertTrue( xml.contains( "Public box" ) );
        assertFalse( xml.contains( "Secret box" ) );
    }
}
