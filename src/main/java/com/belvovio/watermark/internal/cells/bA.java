package com.belvovio.watermark.internal.cells;

import org.apache.poi.openxml4j.opc.PackagePart;
import org.apache.poi.ss.usermodel.Hyperlink;
import org.apache.poi.xssf.usermodel.XSSFHyperlink;
import org.apache.poi.xssf.usermodel.XSSFRelation;
import org.apache.poi.xssf.usermodel.XSSFSheet;

/**
 * A hyperlink of a worksheet's cells: the address it leads to, the text it shows, and the cell
 * range it covers.
 */
public class bA
{
    private final Worksheet worksheet;
    private final Hyperlink hyperlink;

    bA( Worksheet worksheet, Hyperlink hyperlink )
    {
        this.worksheet = worksheet;
        this.hyperlink = hyperlink;
    }

    /**
     * Gets the address: a URL, a file, an e-mail address, or a place in the workbook.
     */
    public final String getAddress()
    {
        return hyperlink.getAddress();
    }

    public final void setAddress( String value )
    {
        hyperlink.setAddress( value );
        // A link read from a package keeps its address in the worksheet's relationship, which POI
        // writes only for a new link: the relationship is renewed under the link's id.
        if ( hyperlink instanceof XSSFHyperlink && ( (XSSFHyperlink) hyperlink ).getCTHyperlink().isSetId() )
        {
            String id = ( (XSSFHyperlink) hyperlink ).getCTHyperlink().getId();
            PackagePart part = ( (XSSFSheet) worksheet.getPoiSheet() ).getPackagePart();
            part.removeRelationship( id );
            part.addExternalRelationship( value, XSSFRelation.SHEET_HYPERLINKS.getRelation(), id );
        }
    }

    /**
     * Gets the text shown for the link: its label, or else the text of its first cell.
     */
    public final String getTextToDisplay()
    {
        String label = hyperlink.getLabel();
        if ( label != null && !label.isEmpty() )
        {
            return label;
        }
        v cell = worksheet.getCell( hyperlink.getFirstRow(), hyperlink.getFirstColumn() );
        return cell == null ? null : cell.getStringValue();
    }

    public final int getFirstRow()
    {
        return hyperlink.getFirstRow();
    }

    public final int getFirstColumn()
    {
        return hyperlink.getFirstColumn();
    }

    public final int getLastRow()
    {
        return hyperlink.getLastRow();
    }

    public final int getLastColumn()
    {
        return hyperlink.getLastColumn();
    }

    /**
     * Removes the hyperlink from the worksheet; the cells keep their values.
     */
    public final void delete()
    {
        worksheet.removeHyperlink( this );
    }

    final Hyperlink getPoiHyperlink()
    {
        return hyperlink;
    }
}
