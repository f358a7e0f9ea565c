package com.belvovio.watermark.internal.cells;

import org.apache.poi.ooxml.POIXMLDocumentPart;
import org.apache.poi.xssf.usermodel.XSSFPictureData;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFVMLDrawing;
import org.apache.xmlbeans.XmlObject;

/**
 * The pictures of an Office Open XML worksheet's headers and footers: the VML drawing that the
 * worksheet's legacyDrawingHF names holds a shape for each picture, whose id tells the section
 * (LH, CH, RH for the header's left, centre and right sections; LF, CF, RF for the footer's), and
 * whose imagedata names the picture part.
 */
final class XssfHeaderFooterPictures
{
    private static final String[] SECTION_LETTERS = { "L", "C", "R" };

    private XssfHeaderFooterPictures()
    {
    }

    static byte[] get( XSSFSheet sheet, boolean footer, int section )
    {
        XSSFPictureData picture = find( sheet, footer, section );
        return picture == null ? null : picture.getData();
    }

    /**
     * Writes the data into the section's picture part; false when the section has no picture.
     */
    static boolean set( XSSFSheet sheet, boolean footer, int section, byte[] data )
    {
        XSSFPictureData picture = find( sheet, footer, section );
        if ( picture == null )
        {
            return false;
        }
        Workbook.pictureType( data );
        // A part's stream adds to what the part holds, so the part is emptied first.
        picture.getPackagePart().clear();
        try ( java.io.OutputStream out = picture.getPackagePart().getOutputStream() )
        {
            out.write( data );
        }
        catch ( java.io.IOException e )
        {
            throw new A( e.getMessage(), A.FILE_CORRUPTED, e );
        }
        return true;
    }

    private static XSSFPictureData find( XSSFSheet sheet, boolean footer, int section )
    {
        XSSFVMLDrawing drawing = drawingOf( sheet );
        if ( drawing == null )
        {
            return null;
        }
        String id = SECTION_LETTERS[section] + ( footer ? "F" : "H" );
        XmlObject[] shapes = drawing.getDocument().selectPath(
                "declare namespace v='urn:schemas-microsoft-com:vml' .//v:shape" );
        for ( XmlObject item : shapes )
        {
            if ( !( item instanceof com.microsoft.schemas.vml.CTShape ) )
            {
                continue;
            }
            com.microsoft.schemas.vml.CTShape shape = (com.microsoft.schemas.vml.CTShape) item;
            if ( id.equals( shape.getId() ) && shape.sizeOfImagedataArray() > 0 )
            {
                String relationId = shape.getImagedataArray( 0 ).getRelid();
                POIXMLDocumentPart part = relationId == null ? null : drawing.getRelationById( relationId );
                if ( part instanceof XSSFPictureData )
                {
                    return (XSSFPictureData) part;
                }
            }
        }
        return null;
    }

    private static XSSFVMLDrawing drawingOf( XSSFSheet sheet )
    {
        if ( !sheet.getCTWorksheet().isSetLegacyDrawingHF() )
        {
            return null;
        }
        POIXMLDocumentPart part = sheet.getRelationById( sheet.getCTWorksheet().getLegacyDrawingHF().getId() );
        return part instanceof XSSFVMLDrawing ? (XSSFVMLDrawing) part : null;
    }
}
