/*
 * Presents one worksheet cell as a fragment collection that holds at most one fragment. The
 * fragment is built once, in the constructor, from the cell's string value and its Apache POI
 * font. Font and colour are read only at that point, so later edits to the cell's format do not
 * show in the fragment. Setting text and removing fragments write straight to the cell.
 */
package com.belvovio.watermark;

import com.belvovio.watermark.internal.cells.v;

/**
 * The text of a cell as one formatted fragment, in the font of the cell's style. Setting the
 * text puts it into the cell; removing the fragment clears the cell's value.
 */
class CellsCellFormattedTextFragmentCollection extends FormattedTextFragmentCollection
{
    private final v cell;

    CellsCellFormattedTextFragmentCollection( v cell )
    {
        super( 0 );
        this.cell = cell;
        String text = cell.getStringValue();
        // A null or empty value leaves the list empty, so an empty cell has no fragments rather
        // than one empty fragment.
        if ( text != null && !text.isEmpty() )
        {
            getInnerList().addItem( new Fragment( text, fontOf( cell ), foregroundOf( cell ) ) );
        }
    }

    private static Font fontOf( v cell )
    {
        org.apache.poi.ss.usermodel.Font font = cell.getFont();
        // Underline is true for any POI underline style other than none, so single and double both
        // give true.
        return new Font( font.getFontName(), font.getFontHeightInPoints(), font.getBold(), font.getItalic(),
                         font.getUnderline() != org.apache.poi.ss.usermodel.Font.U_NONE, font.getStrikeout() );
    }

    private static Color foregroundOf( v cell )
    {
        org.apache.poi.ss.usermodel.Font font = cell.getFont();
        // XLSX fonts carry their colour as RGB, while XLS fonts hold a palette index. The palette
        // index can only be resolved against the workbook, which is why the binary branch fetches
        // it.
        if ( font instanceof org.apache.poi.xssf.usermodel.XSSFFont )
        {
            org.apache.poi.xssf.usermodel.XSSFColor color = ( (org.apache.poi.xssf.usermodel.XSSFFont) font ).getXSSFColor();
            byte[] rgb = color == null ? null : color.getRGB();
            // Anything other than a three-byte RGB, including null, falls through to black.
            if ( rgb != null && rgb.length == 3 )
            {
                // Java bytes are signed, so & 0xFF turns (byte)0xC0, which is -64, back into 192;
                // alpha is fixed at 255, fully opaque.
                return Color.fromArgb( 255, rgb[0] & 0xFF, rgb[1] & 0xFF, rgb[2] & 0xFF );
            }
        }
        else if ( font instanceof org.apache.poi.hssf.usermodel.HSSFFont )
        {
            org.apache.poi.hssf.usermodel.HSSFWorkbook book =
                    (org.apache.poi.hssf.usermodel.HSSFWorkbook) cell.getWorksheet().getPoiSheet().getWorkbook();
            org.apache.poi.hssf.util.HSSFColor color = ( (org.apache.poi.hssf.usermodel.HSSFFont) font ).getHSSFColor( book );
            if ( color != null )
            {
                // getTriplet gives shorts already in 0..255, so no masking is needed.
                short[] rgb = color.getTriplet();
                return Color.fromArgb( 255, rgb[0], rgb[1], rgb[2] );
            }
        }
        // This is also reached for any other font class.
        return Color.getBlack();
    }

    @Override
    void setText( String text )
    {
        cell.putValue( text == null ? "" : text );
    }

    @Override
    void removeFragment( FormattedTextFragment fragment )
    {
        // The cell is cleared whichever fragment is passed, since the collection never holds more
        // than one.
        cell.clearValue();
    }

    @Override
    void onItemRemoved( Object item )
    {
        cell.clearValue();
    }

    private static final class Fragment extends FormattedTextFragment
    {
        private final String text;
        private final Font font;
        private final Color foregroundColor;

        Fragment( String text, Font font, Color foregroundColor )
        {
            this.text = text;
            this.font = font;
            this.foregroundColor = foregroundColor;
        }

        @Override
        public String getText()
        {
            return text;
        }

        @Override
        public Font getFont()
        {
            return font;
        }

        @Override
        public Color getForegroundColor()
        {
            return foregroundColor;
        }

        @Override
        public Color getBackgroundColor()
        {
            // A cell fragment reports no background colour of its own.
            return Color.getEmpty();
        }
    }
}
