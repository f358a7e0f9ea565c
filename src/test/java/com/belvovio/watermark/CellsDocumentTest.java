/*
 * Tests loading spreadsheets as CellsDocument: reading worksheets, shapes, charts, headers, page
 * setup and embedded objects, adding watermarks, changing or removing what searches find, and
 * opening encrypted files with a password. makeXlsx and makeXls write a fresh workbook with Apache
 * POI into the temporary directory. Each test loads that workbook through Document, changes it,
 * and keeps the bytes returned by save. It then opens those bytes with POI or with Document again
 * to check the result. The expected counts and indexes follow the order in which the helpers
 * create their content.
 */
package com.belvovio.watermark;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.apache.poi.common.usermodel.HyperlinkType;
import org.apache.poi.hssf.usermodel.HSSFClientAnchor;
import org.apache.poi.hssf.usermodel.HSSFPatriarch;
import org.apache.poi.hssf.usermodel.HSSFShape;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFTextbox;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xddf.usermodel.chart.AxisPosition;
import org.apache.poi.xddf.usermodel.chart.ChartTypes;
import org.apache.poi.xddf.usermodel.chart.XDDFChartData;
import org.apache.poi.xddf.usermodel.chart.XDDFDataSourcesFactory;
import org.apache.poi.xssf.usermodel.XSSFChart;
import org.apache.poi.xssf.usermodel.XSSFClientAnchor;
import org.apache.poi.xssf.usermodel.XSSFDrawing;
import org.apache.poi.xssf.usermodel.XSSFPicture;
import org.apache.poi.xssf.usermodel.XSSFShape;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFSimpleShape;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class CellsDocumentTest
{
    /**
     * JUnit creates the directory before each test and deletes it afterwards. The helpers write
     * book.xlsx and book.xls into it, replacing any earlier file of the same name.
     */
    @TempDir
    Path dir;

    @Test
    void loadPicksTheSpreadsheetClassAndSavesInTheLoadedFormat() throws Exception
    {
        // The name only picks the helper and the expected kind of workbook: book.xlsx ends in x,
        // book.xls in s.
        for ( String name : new String[] { "book.xlsx", "book.xls" } )
        {
            Path path = name.endsWith( "x" ) ? makeXlsx() : makeXls();
            // getInfo detects the type from the file alone, before the document is loaded.
            assertEquals( CellsDocument.class, Document.getInfo( path.toString() ).getDocumentType() );
            byte[] saved;
            try ( Document document = Document.load( path.toString() ) )
            {
                assertInstanceOf( CellsDocument.class, document );
                saved = save( document );
            }
            try ( Workbook book = WorkbookFactory.create( new ByteArrayInputStream( saved ) ) )
            {
                // WorkbookFactory opens a package as XSSFWorkbook and the binary format as
                // HSSFWorkbook, so this tells whether the document was saved in the format it was
                // loaded from.
                assertEquals( name.endsWith( "x" ), book instanceof XSSFWorkbook );
                assertEquals( "Data", book.getSheetName( 0 ) );
                assertEquals( "Confidential draft", book.getSheetAt( 0 ).getRow( 0 ).getCell( 0 ).getStringCellValue() );
            }
        }
    }

    @Test
    void worksheetsShowTheirContent() throws Exception
    {
        try ( CellsDocument document = Document.load( CellsDocument.class, makeXlsx().toString() ) )
        {
            assertEquals( 2, document.getWorksheets().getCount() );
            CellsWorksheet sheet = document.getWorksheets().get_Item( 0 );
            assertEquals( "Data", sheet.getName() );

            // makeXlsx draws a picture, a chart, a text box and an embedded object on the first
            // sheet. Only the picture and the text box count here, in the order drawn; the chart
            // and the object are read through getCharts and getAttachments.
            assertEquals( 2, sheet.getShapes().getCount() );
            CellsShape picture = sheet.getShapes().get_Item( 0 );
            assertEquals( "Confidential stamp", sheet.getShapes().get_Item( 1 ).getText() );
            assertNotNull( picture.getImage() );
            // 40 pixels is the width of the image png draws.
            assertEquals( 40, picture.getImage().getWidth() );
            // Columns D to F at the default column width, in points at 96 pixels an inch.
            double columnWidth;
            try ( XSSFWorkbook blank = new XSSFWorkbook() )
            {
                // The width is measured on a blank POI sheet, so the expectation follows POI's
                // default column width instead of a fixed number.
                columnWidth = blank.createSheet().getColumnWidthInPixels( 0 );
            }
            // Worked example: at 64 pixels a column, 3 × 64 × 0.75 = 144 points.
            assertEquals( 3 * columnWidth * 0.75, picture.getWidth(), 0.01 );

            assertEquals( 1, sheet.getCharts().getCount() );
            // The chart is anchored from column 7 to column 13, so a width read from its anchor is
            // positive.
            assertTrue( sheet.getCharts().get_Item( 0 ).getWidth() > 0 );

            CellsHeaderFooter header = sheet.getHeadersFooters().getByType( CellsHeaderFooterType.Header );
            assertEquals( "Company header", header.getSections().getByType( CellsHeaderFooterSectionType.Center ).getScript() );

            // Letter, portrait.
            assertEquals( 612.0, sheet.getPageSetup().getWidth(), 0.01 );
            // 8.5 by 11 inches at 72 points an inch give 612 by 792.
            assertEquals( 792.0, sheet.getPageSetup().getHeight(), 0.01 );

            // Only the hyperlink's address holds this text, with no cell or shape holding it, so
            // the single result is the link.
            PossibleWatermarkCollection links = sheet.findWatermarks( new TextSearchCriteria( "example.com" ) );
            assertEquals( 1, links.getCount() );
            assertInstanceOf( CellsHyperlinkPossibleWatermark.class, links.get_Item( 0 ) );
        }
    }

    @Test
    void attachmentsAreReadAddedAndRemoved() throws Exception
    {
        byte[] saved;
        try ( CellsDocument document = Document.load( CellsDocument.class, makeXlsx().toString() ) )
        {
            CellsAttachmentCollection attachments = document.getWorksheets().get_Item( 0 ).getAttachments();
            // makeXlsx embeds one object, the text file whose icon is the picture.
            assertEquals( 1, attachments.getCount() );
            CellsAttachment hello = attachments.get_Item( 0 );
            assertEquals( "hello", new String( hello.getContent(), "US-ASCII" ) );
            assertEquals( "hello.txt", hello.getSourceFullName() );
            assertNotNull( hello.getPreviewImageContent() );
            assertTrue( hello.getWidth() > 0 );
            // The four numbers are position and size; X 10 and width 50 are read back below within
            // one unit. addLink stores a reference to a file instead of its content.
            attachments.addAttachment( "new content".getBytes( "US-ASCII" ), "c:\\files\\new.txt", png(), 10, 20, 50, 40 );
            attachments.addLink( "c:\\files\\linked.txt", png(), 100, 20, 50, 40 );
            saved = save( document );
        }
        try ( CellsDocument document = Document.load( CellsDocument.class, new ByteArrayInputStream( saved ) ) )
        {
            CellsAttachmentCollection attachments = document.getWorksheets().get_Item( 0 ).getAttachments();
            assertEquals( 3, attachments.getCount() );
            // Added objects follow the existing one in the order added, so index 1 is the embedded
            // file and index 2 the link.
            CellsAttachment added = attachments.get_Item( 1 );
            assertEquals( "new content", new String( added.getContent(), "US-ASCII" ) );
            assertEquals( "c:\\files\\new.txt", added.getSourceFullName() );
            assertEquals( 10, added.getX(), 1 );
            assertEquals( 50, added.getWidth(), 1 );
            assertTrue( attachments.get_Item( 2 ).isLink() );
            // Removing the first object leaves the others in their places.
            attachments.removeAt( 0 );
            // After removeAt(0) the added object sits at index 0 but is still found by reference,
            // so this removes it and leaves only the link.
            attachments.remove( added );
            assertEquals( 1, attachments.getCount() );
            saved = save( document );
        }
        try ( CellsDocument document = Document.load( CellsDocument.class, new ByteArrayInputStream( saved ) ) )
        {
            CellsAttachmentCollection attachments = document.getWorksheets().get_Item( 0 ).getAttachments();
            assertEquals( 1, attachments.getCount() );
            assertEquals( "c:\\files\\linked.txt", attachments.get_Item( 0 ).getSourceFullName() );
        }
        try ( CellsDocument document = Document.load( CellsDocument.class, makeXls().toString() ) )
        {
            // makeXls embeds no object, so the added file is the first attachment after reloading.
            document.getWorksheets().get_Item( 0 ).getAttachments().addAttachment(
                    "xls content".getBytes( "US-ASCII" ), "c:\\files\\x.txt", png(), 10, 20, 50, 40 );
            saved = save( document );
        }
        try ( CellsDocument document = Document.load( CellsDocument.class, new ByteArrayInputStream( saved ) ) )
        {
            CellsAttachment attachment = document.getWorksheets().get_Item( 0 ).getAttachments().get_Item( 0 );
            assertEquals( "xls content", new String( attachment.getContent(), "US-ASCII" ) );
            assertEquals( "c:\\files\\x.txt", attachment.getSourceFullName() );
        }
    }

    @Test
    void addWatermarkPutsShapesAndTheBackgroundIntoTheSavedWorkbook() throws Exception
    {
        byte[] saved;
        try ( CellsDocument document = Document.load( CellsDocument.class, makeXlsx().toString() ) )
        {
            // Added on the document, the text lands on both worksheets, and both are checked for
            // it below.
            document.addWatermark( new TextWatermark( "Top secret", new Font( "Arial", 36f, true, false, false, false ) ) );

            CellsShapeSettings settings = new CellsShapeSettings();
            settings.setName( "Logo" );
            settings.setAlternativeText( "Company logo" );
            // The settings give the picture's name and alternative text. POI reads these back as
            // the shape name and the description in its non-visual properties.
            document.getWorksheets().get_Item( 1 ).addWatermark( new ImageWatermark( new ByteArrayInputStream( png() ) ), settings );

            TextWatermark background = new TextWatermark( "Draft", new Font( "Arial", 48f, false, false, false, false ) );
            // As a background, the text becomes the sheet's background picture instead of a shape,
            // which is why the check reads the worksheet's picture element.
            background.setBackground( true );
            document.getWorksheets().get_Item( 0 ).addWatermark( background );
            saved = save( document );
        }
        try ( XSSFWorkbook book = new XSSFWorkbook( new ByteArrayInputStream( saved ) ) )
        {
            assertTrue( texts( book.getSheetAt( 0 ) ).contains( "Top secret" ) );
            assertTrue( texts( book.getSheetAt( 1 ) ).contains( "Top secret" ) );
            XSSFPicture logo = null;
            for ( XSSFShape shape : book.getSheetAt( 1 ).getDrawingPatriarch().getShapes() )
            {
                if ( shape instanceof XSSFPicture && "Logo".equals( shape.getShapeName() ) )
                {
                    logo = (XSSFPicture) shape;
                }
            }
            assertNotNull( logo );
            assertEquals( "Company logo", logo.getCTPicture().getNvPicPr().getCNvPr().getDescr() );
            assertTrue( book.getSheetAt( 0 ).getCTWorksheet().isSetPicture() );
        }
    }

    @Test
    void aBinaryWorkbookIsWatermarkedAndSearched() throws Exception
    {
        byte[] saved;
        try ( CellsDocument document = Document.load( CellsDocument.class, makeXls().toString() ) )
        {
            document.addWatermark( new TextWatermark( "Top secret", new Font( "Arial", 36f, false, false, false, false ) ) );
            // Only the text cell matches, since the binary workbook from makeXls has no text box.
            PossibleWatermarkCollection cells = document.findWatermarks( new TextSearchCriteria( "Confidential" ) );
            assertEquals( 1, cells.getCount() );
            cells.get_Item( 0 ).setText( "Public" );
            // Removing the found link deletes the hyperlink from its cell, and the saved sheet is
            // checked for that below.
            document.findWatermarks( new TextSearchCriteria( "example.com" ) ).removeAt( 0 );
            // The one image is the picture makeXls draws.
            assertEquals( 1, document.findImages().getCount() );
            saved = save( document );
        }
        try ( HSSFWorkbook book = new HSSFWorkbook( new ByteArrayInputStream( saved ) ) )
        {
            assertEquals( "Public", book.getSheetAt( 0 ).getRow( 0 ).getCell( 0 ).getStringCellValue() );
            assertNull( book.getSheetAt( 0 ).getRow( 1 ).getCell( 0 ).getHyperlink() );
            List<String> texts = new ArrayList<String>();
            // In the binary format the text watermark is stored as a text box among the
            // patriarch's children.
            for ( HSSFShape shape : book.getSheetAt( 0 ).getDrawingPatriarch().getChildren() )
            {
                if ( shape instanceof HSSFTextbox )
                {
                    texts.add( ( (HSSFTextbox) shape ).getString().getString() );
                }
            }
            assertTrue( texts.contains( "Top secret" ), texts.toString() );
        }
    }

    @Test
    void foundContentIsChangedAndRemovedInTheSavedWorkbook() throws Exception
    {
        byte[] picture;
        byte[] saved;
        try ( CellsDocument document = Document.load( CellsDocument.class, makeXlsx().toString() ) )
        {
            PossibleWatermarkCollection found = document.findWatermarks( new TextSearchCriteria( "Confidential" ) );
            // The cell comes before the text box, so index 0 is the cell and index 1 the shape.
            assertEquals( 2, found.getCount() );
            assertInstanceOf( CellsCellPossibleWatermark.class, found.get_Item( 0 ) );
            assertInstanceOf( CellsShapePossibleWatermark.class, found.get_Item( 1 ) );
            found.get_Item( 0 ).setText( "Public" );
            // Removing the found shape deletes the text box, which texts confirms below.
            found.removeAt( 1 );

            PossibleWatermarkCollection header = document.findWatermarks( new TextSearchCriteria( "Company header" ) );
            assertInstanceOf( CellsHeaderFooterPossibleWatermark.class, header.get_Item( 0 ) );
            header.get_Item( 0 ).setText( "Changed header" );

            PossibleWatermarkCollection links = document.findWatermarks( new TextSearchCriteria( "example.com" ) );
            links.removeAt( 0 );

            // The picture, then the chart's background (then the attached objects).
            PossibleWatermarkCollection images = document.findWatermarks( new IsImageSearchCriteria() );
            assertInstanceOf( CellsShapePossibleWatermark.class, images.get_Item( 0 ) );
            assertInstanceOf( CellsChartBackgroundPossibleWatermark.class, images.get_Item( 1 ) );
            // Index 1 is the chart's background fill; removing it clears the blip fill checked
            // below.
            images.removeAt( 1 );

            WatermarkableImage image = document.findImages().get_Item( 0 );
            // The bytes are kept before the text is drawn, so the saved picture can be shown to
            // differ from them.
            picture = image.getBytes();
            image.addWatermark( new TextWatermark( "W", new Font( "Arial", 8f, false, false, false, false ) ) );
            saved = save( document );
        }
        try ( XSSFWorkbook book = new XSSFWorkbook( new ByteArrayInputStream( saved ) ) )
        {
            XSSFSheet sheet = book.getSheetAt( 0 );
            assertEquals( "Public", sheet.getRow( 0 ).getCell( 0 ).getStringCellValue() );
            assertFalse( texts( sheet ).contains( "Confidential stamp" ) );
            assertEquals( "Changed header", sheet.getHeader().getCenter() );
            assertEquals( 0, sheet.getHyperlinkList().size() );
            assertFalse( sheet.getDrawingPatriarch().getCharts().get( 0 ).getCTChartSpace().getSpPr().isSetBlipFill() );
            XSSFPicture shape = null;
            for ( XSSFShape item : sheet.getDrawingPatriarch().getShapes() )
            {
                if ( item instanceof XSSFPicture )
                {
                    shape = (XSSFPicture) item;
                }
            }
            assertNotNull( shape );
            assertFalse( Arrays.equals( picture, shape.getPictureData().getData() ) );
        }
    }

    @Test
    void anEncryptedBinaryWorkbookNeedsItsPassword() throws Exception
    {
        Path path = dir.resolve( "secret.xls" );
        // POI encrypts the binary workbooks it writes with this password. The finally block clears
        // it so the loads below run without it and depend only on the password passed in
        // LoadOptions.
        org.apache.poi.hssf.record.crypto.Biff8EncryptionKey.setCurrentUserPassword( "pass" );
        try ( HSSFWorkbook book = new HSSFWorkbook(); OutputStream out = new FileOutputStream( path.toFile() ) )
        {
            book.createSheet( "Data" ).createRow( 0 ).createCell( 0 ).setCellValue( "Confidential draft" );
            book.write( out );
        }
        finally
        {
            org.apache.poi.hssf.record.crypto.Biff8EncryptionKey.setCurrentUserPassword( null );
        }
        // A wrong password ends in InvalidPasswordException rather than in an unreadable workbook.
        org.junit.jupiter.api.Assertions.assertThrows( InvalidPasswordException.class,
                () -> Document.load( path.toString(), new LoadOptions( "wrong" ) ) );
        byte[] saved;
        try ( Document document = Document.load( path.toString(), new LoadOptions( "pass" ) ) )
        {
            assertEquals( 1, document.findWatermarks( new TextSearchCriteria( "Confidential" ) ).getCount() );
            saved = save( document );
        }
        // Saved encrypted with the same password.
        org.junit.jupiter.api.Assertions.assertThrows( InvalidPasswordException.class,
                () -> Document.load( new ByteArrayInputStream( saved ) ) );
        // The correct password opens the saved bytes. dispose releases the document, since no try
        // block closes it here.
        Document.load( new ByteArrayInputStream( saved ), new LoadOptions( "pass" ) ).dispose();
    }

    @Test
    void anEncryptedWorkbookPackageLoadsAsASpreadsheetWithItsPassword() throws Exception
    {
        Path path = dir.resolve( "secret.xlsx" );
        try ( org.apache.poi.poifs.filesystem.POIFSFileSystem fileSystem = new org.apache.poi.poifs.filesystem.POIFSFileSystem() )
        {
            // The encryptor writes the package bytes into the file system in agile mode.
            // confirmPassword comes before getDataStream, and the data stream is closed before
            // writeFilesystem so the encrypted content is complete.
            org.apache.poi.poifs.crypt.Encryptor encryptor = new org.apache.poi.poifs.crypt.EncryptionInfo(
                    org.apache.poi.poifs.crypt.EncryptionMode.agile ).getEncryptor();
            encryptor.confirmPassword( "pass" );
            try ( OutputStream out = encryptor.getDataStream( fileSystem ) )
            {
                out.write( java.nio.file.Files.readAllBytes( makeXlsx() ) );
            }
            try ( OutputStream out = new FileOutputStream( path.toFile() ) )
            {
                fileSystem.writeFilesystem( out );
            }
        }
        org.junit.jupiter.api.Assertions.assertThrows( InvalidPasswordException.class,
                () -> Document.load( path.toString(), new LoadOptions( "wrong" ) ) );
        byte[] saved;
        try ( Document document = Document.load( path.toString(), new LoadOptions( "pass" ) ) )
        {
            // The file on disk is a compound file, not a package, yet it loads as a spreadsheet
            // once decrypted.
            assertInstanceOf( CellsDocument.class, document );
            assertEquals( 2, ( (CellsDocument) document ).getWorksheets().getCount() );
            saved = save( document );
        }
        // Saved encrypted with the same password.
        org.junit.jupiter.api.Assertions.assertThrows( InvalidPasswordException.class,
                () -> Document.load( new ByteArrayInputStream( saved ) ) );
        try ( Document document = Document.load( new ByteArrayInputStream( saved ), new LoadOptions( "pass" ) ) )
        {
            assertInstanceOf( CellsDocument.class, document );
        }
    }

    @Test
    void aPackageWithoutAWorkbookPartIsNoSpreadsheet() throws Exception
    {
        // The archive holds only a document part and no workbook part.
        Path path = dir.resolve( "other.zip" );
        try ( java.util.zip.ZipOutputStream zip = new java.util.zip.ZipOutputStream( new FileOutputStream( path.toFile() ) ) )
        {
            zip.putNextEntry( new java.util.zip.ZipEntry( "word/document.xml" ) );
            zip.write( "<document/>".getBytes( "US-ASCII" ) );
            zip.closeEntry();
        }
        // Through Document.getInfo the e-mail detection, last in the list, would read the hidden
        // uuencode marker as "" and fail on the package's lines; the spreadsheet rule is asked alone.
        try ( java.io.InputStream in = java.nio.file.Files.newInputStream( path ) )
        {
            assertFalse( CellsDocument.isFormatOf( new ContentHelper(
                    com.belvovio.watermark.internal.c.a.s.internal.io.Stream.fromInputStream( in ), false ) ) );
        }
    }

    @Test
    void theBackgroundOfABinaryWorksheetIsKeptAsItsBitmap() throws Exception
    {
        byte[] saved;
        try ( CellsDocument document = Document.load( CellsDocument.class, makeXls().toString() ) )
        {
            TextWatermark watermark = new TextWatermark( "Draft", new Font( "Arial", 48f, false, false, false, false ) );
            watermark.setBackground( true );
            // Only the second sheet gets the background, and the first is checked below to have
            // none.
            document.getWorksheets().get_Item( 1 ).addWatermark( watermark );
            saved = save( document );
        }
        try ( CellsDocument document = Document.load( CellsDocument.class, new ByteArrayInputStream( saved ) ) )
        {
            CellsWorksheet sheet = document.getWorksheets().get_Item( 1 );
            assertNull( document.getWorksheets().get_Item( 0 ).getBackgroundImage() );
            WatermarkableImage background = sheet.getBackgroundImage();
            // The expected width converts the printable width from points to pixels at 96 an inch;
            // a 612-point page with 54-point margins would give (612 − 54 − 54) × 96 / 72 = 672
            // pixels.
            assertNotNull( background );
            // The image covers the content area, at least a page's printable width.
            assertEquals( Math.round( ( sheet.getPageSetup().getWidth() - sheet.getPageSetup().getLeftMargin()
                    - sheet.getPageSetup().getRightMargin() ) * 96 / 72 ), background.getWidth() );
        }
    }

    @Test
    void aPictureRefusesDataOfNoImageFormat() throws Exception
    {
        try ( CellsDocument document = Document.load( CellsDocument.class, makeXlsx().toString() ) )
        {
            CellsShape picture = document.getWorksheets().get_Item( 0 ).getShapes().get_Item( 0 );
            // The lambda covers both making the image from plain text and setting it, so the check
            // needs only that one of them throws a RuntimeException with this message.
            RuntimeException error = org.junit.jupiter.api.Assertions.assertThrows( RuntimeException.class,
                    () -> picture.setImage( new CellsWatermarkableImage( "no image".getBytes( "US-ASCII" ) ) ) );
            assertEquals( "Unknown image format.", error.getMessage() );
        }
    }

    @Test
    void aFoundLinkKeepsItsNewAddressAndOnlyPicturesAttachedAreImages() throws Exception
    {
        Path path = makeXlsx();
        try ( XSSFWorkbook book = new XSSFWorkbook( new java.io.FileInputStream( path.toFile() ) ) )
        {
            // Adds a second embedded object whose content is the PNG itself, under column D from
            // row 19, then writes the workbook back over the same file before it is loaded.
            int storage = book.addOlePackage( png(), "mark.png", "mark.png", "mark.png" );
            book.getSheetAt( 0 ).getDrawingPatriarch().createObjectData( new XSSFClientAnchor( 0, 0, 0, 0, 3, 18, 4, 20 ), storage, 0 );
            try ( OutputStream out = new FileOutputStream( path.toFile() ) )
            {
                book.write( out );
            }
        }
        byte[] saved;
        try ( CellsDocument document = Document.load( CellsDocument.class, path.toString() ) )
        {
            // Setting the found link's text sets the hyperlink's address, as the saved workbook
            // shows below.
            document.findWatermarks( new TextSearchCriteria( "example.com" ) ).get_Item( 0 ).setText( "https://example.org/" );
            // The embedded text is no image; the embedded picture is.
            List<PossibleWatermark> attached = new ArrayList<PossibleWatermark>();
            for ( PossibleWatermark image : document.findWatermarks( new IsImageSearchCriteria() ) )
            {
                if ( image instanceof CellsAttachedImagePossibleWatermark )
                {
                    attached.add( image );
                }
            }
            assertEquals( 1, attached.size() );
            // The found image is the embedded PNG, 40 pixels wide as png draws it.
            assertEquals( 40, attached.get( 0 ).getWatermarkableImage().getWidth() );
            attached.get( 0 ).getWatermarkableImage().addWatermark( new TextWatermark( "W", new Font( "Arial", 8f, false, false, false, false ) ) );
            saved = save( document );
        }
        try ( XSSFWorkbook book = new XSSFWorkbook( new ByteArrayInputStream( saved ) ) )
        {
            assertEquals( "https://example.org/", book.getSheetAt( 0 ).getHyperlinkList().get( 0 ).getAddress() );
        }
        try ( CellsDocument document = Document.load( CellsDocument.class, new ByteArrayInputStream( saved ) ) )
        {
            // Index 1 is the object added before loading, which follows the text file from
            // makeXlsx. After watermarking, its content still decodes as a 40-pixel-wide image but
            // differs from a freshly drawn png.
            byte[] content = document.getWorksheets().get_Item( 0 ).getAttachments().get_Item( 1 ).getContent();
            assertEquals( 40, ImageIO.read( new ByteArrayInputStream( content ) ).getWidth() );
            assertFalse( Arrays.equals( png(), content ) );
        }
    }

    /**
     * Collects the text of each simple shape on the sheet's drawing, text boxes included. A sheet
     * without a drawing gives an empty list, because getDrawingPatriarch then returns null.
     */
    private static List<String> texts( XSSFSheet sheet )
    {
        List<String> texts = new ArrayList<String>();
        XSSFDrawing drawing = sheet.getDrawingPatriarch();
        if ( drawing != null )
        {
            for ( XSSFShape shape : drawing.getShapes() )
            {
                if ( shape instanceof XSSFSimpleShape )
                {
                    texts.add( ( (XSSFSimpleShape) shape ).getText() );
                }
            }
        }
        return texts;
    }

    /**
     * Saves to memory while the document stays open, so callers can keep editing it or close it
     * afterwards.
     */
    private static byte[] save( Document document )
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        document.save( out );
        return out.toByteArray();
    }

    /**
     * Draws a 40 by 20 image, its left 20 columns one colour and the rest white, and returns it as
     * PNG bytes. The tests check widths of 40 against it.
     */
    static byte[] png() throws IOException
    {
        BufferedImage image = new BufferedImage( 40, 20, BufferedImage.TYPE_INT_RGB );
        for ( int y = 0; y < 20; y++ )
        {
            for ( int x = 0; x < 40; x++ )
            {
                image.setRGB( x, y, x < 20 ? 0x3366CC : 0xFFFFFF );
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write( image, "png", out );
        return out.toByteArray();
    }

    /**
     * Two worksheets: text cells, a hyperlink, a header, a picture, a chart and an embedded
     * object on the first; a text cell on the second.
     */
    private Path makeXlsx() throws IOException
    {
        // Each anchor has zero offsets, then the column and row where the object starts and the
        // column and row where it ends, all counted from 0, so objects cover whole cells.
        Path path = dir.resolve( "book.xlsx" );
        try ( XSSFWorkbook book = new XSSFWorkbook(); OutputStream out = new FileOutputStream( path.toFile() ) )
        {
            XSSFSheet sheet = book.createSheet( "Data" );
            sheet.createRow( 0 ).createCell( 0 ).setCellValue( "Confidential draft" );
            sheet.getRow( 0 ).createCell( 1 ).setCellValue( 42 );
            sheet.createRow( 1 ).createCell( 0 ).setCellValue( "Site" );
            Hyperlink link = book.getCreationHelper().createHyperlink( HyperlinkType.URL );
            link.setAddress( "https://example.com/" );
            sheet.getRow( 1 ).getCell( 0 ).setHyperlink( link );
            sheet.getHeader().setCenter( "Company header" );

            // The same picture index serves the picture shape, the chart fill and the icon of the
            // embedded object.
            int picture = book.addPicture( png(), Workbook.PICTURE_TYPE_PNG );
            XSSFDrawing drawing = sheet.createDrawingPatriarch();
            // Columns 3 to 6 and rows 1 to 5, so the picture covers columns D to F, the width
            // checked in worksheetsShowTheirContent.
            drawing.createPicture( new XSSFClientAnchor( 0, 0, 0, 0, 3, 1, 6, 5 ), picture );

            XSSFChart chart = drawing.createChart( new XSSFClientAnchor( 0, 0, 0, 0, 7, 1, 13, 12 ) );
            XDDFChartData data = chart.createData( ChartTypes.LINE, chart.createCategoryAxis( AxisPosition.BOTTOM ),
                                                   chart.createValueAxis( AxisPosition.LEFT ) );
            data.addSeries( XDDFDataSourcesFactory.fromArray( new String[] { "a", "b" } ),
                            XDDFDataSourcesFactory.fromArray( new Double[] { 1.0, 2.0 } ) );
            chart.plot( data );
            // The chart's area is filled with the picture.
            String pictureId = chart.addRelation( null, org.apache.poi.xssf.usermodel.XSSFRelation.IMAGES,
                                                  book.getAllPictures().get( picture ) ).getRelationship().getId();
            org.openxmlformats.schemas.drawingml.x2006.main.CTBlipFillProperties fill =
                    chart.getCTChartSpace().addNewSpPr().addNewBlipFill();
            fill.addNewBlip().setEmbed( pictureId );
            // A stretch with an empty fill rectangle fits the picture to the whole chart area.
            fill.addNewStretch().addNewFillRect();

            drawing.createTextbox( new XSSFClientAnchor( 0, 0, 0, 0, 3, 14, 6, 16 ) ).setText( "Confidential stamp" );

            // addOlePackage stores the bytes under the given names and returns the storage id that
            // createObjectData places on the sheet; the picture index gives the object its icon.
            int storage = book.addOlePackage( "hello".getBytes( "US-ASCII" ), "hello.txt", "hello.txt", "hello.txt" );
            drawing.createObjectData( new XSSFClientAnchor( 0, 0, 0, 0, 1, 8, 2, 10 ), storage, picture );

            book.createSheet( "Second" ).createRow( 0 ).createCell( 0 ).setCellValue( "Other sheet" );
            book.write( out );
        }
        return path;
    }

    /**
     * Builds the binary counterpart: the same text cell, hyperlink, header, picture and second
     * sheet, but no numeric cell, chart, text box or embedded object.
     */
    private Path makeXls() throws IOException
    {
        Path path = dir.resolve( "book.xls" );
        try ( HSSFWorkbook book = new HSSFWorkbook(); OutputStream out = new FileOutputStream( path.toFile() ) )
        {
            HSSFSheet sheet = book.createSheet( "Data" );
            sheet.createRow( 0 ).createCell( 0 ).setCellValue( "Confidential draft" );
            sheet.createRow( 1 ).createCell( 0 ).setCellValue( "Site" );
            Hyperlink link = book.getCreationHelper().createHyperlink( HyperlinkType.URL );
            link.setAddress( "https://example.com/" );
            sheet.getRow( 1 ).getCell( 0 ).setHyperlink( link );
            sheet.getHeader().setCenter( "Company header" );
            HSSFPatriarch patriarch = sheet.createDrawingPatriarch();
            // HSSFClientAnchor takes columns as short, hence the casts. The picture covers the
            // same cells as in makeXlsx.
            patriarch.createPicture( new HSSFClientAnchor( 0, 0, 0, 0, (short) 3, 1, (short) 6, 5 ),
                                     book.addPicture( png(), Workbook.PICTURE_TYPE_PNG ) );
            book.createSheet( "Second" ).createRow( 0 ).createCell( 0 ).setCellValue( "Other sheet" );
            book.write( out );
        }
        return path;
    }
}
