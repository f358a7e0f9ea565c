/*
 * Collects the formatting of one table cell definition at a time. When the cell's right-edge
 * keyword arrives, it stores the cell's width and offset and appends the cell to the section's
 * current row. applyAttribute dispatches a control word by its position in CELL_KEYWORDS and
 * writes numeric attribute ids into a CellFormat that getProperties creates lazily. Words it does
 * not match go through applyFallback for vertical alignment and text direction. The section's
 * running offset is shared state: \tcelld sets it back to the row width value, and each \cellx
 * advances it by the width of the cell it closes.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;
import com.belvovio.watermark.internal.util.ListHelpers;

final class CellHandler extends RtfAttributeHandler
{
    /**
     * Cell format being built. It is null after reset, so the next request starts a new object,
     * since the previous one now belongs to the row.
     */
    private CellFormat properties;
    /**
     * Preferred-width value from \clwWidth, combined with cellAlign into attribute 3020 when the
     * cell closes.
     */
    private int cellOffset;
    /**
     * Width type from \clftsWidth. reset sets it to 1, and alignSet tells handleRowEnd whether it
     * was given explicitly.
     */
    private int cellAlign;
    private boolean alignSet;
    
    CellHandler(RangeContext rangeContext)
    {
        super(rangeContext);
        reset();
    }
    
    @Override
    protected final boolean applyAttribute(RtfControlWord word) throws Exception
    {
        // When isAutoFallback reports true, no keyword is applied here and false is returned.
        if (isAutoFallback())
        {
            return false;
        }
        // Case labels are positions in CELL_KEYWORDS, so 0 is \tcelld and 32 is \cellx.
        switch (CELL_KEYWORDS.indexOf(word.getName()))
        {
            case 0:
            {
                // \tcelld starts a fresh cell definition: the running offset is set to the row
                // format's width value and any partly built cell is dropped.
                getContext().getSection().setOffset(getRowFormat().getWidthValue());
                reset();
                return true;
            }
            
            case 31:
            {
                cellAlign = word.getParameter();
                alignSet = true;
                return true;
            }
            
            case 30:
            {
                cellOffset = word.getParameter();
                return true;
            }
            
            case 1:
            {
                // \clmgf stores 1 and \clmrg stores 2 in attribute 3040. The vertical pair below
                // does the same in 3030, with \clvmgf as 1 and \clvmrg as 2.
                getProperties().set(3040, 1);
                return true;
            }
            
            case 2:
            {
                getProperties().set(3040, 2);
                return true;
            }
            
            case 4:
            {
                getProperties().set(3030, 2);
                return true;
            }
            
            case 3:
            {
                getProperties().set(3030, 1);
                return true;
            }
            
            case 5:
            {
                getProperties().set(3190, true);
                return true;
            }
            
            case 6:
            {
                // \clNoWrap stores false in 3180 rather than true.
                getProperties().set(3180, false);
                return true;
            }
            
            case 7:
            {
                getProperties().set(3220, true);
                return true;
            }
            
            case 22:
            {
                // Padding amounts map top to 3090, right to 3100, left to 3070 and bottom to 3080.
                getProperties().set(3090, word.getParameter());
                return true;
            }
            
            case 23:
            case 25:
            case 27:
            case 29:
            {
                // Padding unit keywords are ignored
                return true;
            }
            
            case 24:
            {
                getProperties().set(3100, word.getParameter());
                return true;
            }
            
            case 26:
            {
                getProperties().set(3070, word.getParameter());
                return true;
            }
            
            case 28:
            {
                getProperties().set(3080, word.getParameter());
                return true;
            }
            
            case 8:
            case 9:
            {
                // Each cell border keyword shares its attribute id with the matching table-style
                // keyword; for example, \clbrdrl and \tsbrdrl both write 3120.
                getContext().applyBorder(getProperties(), 3120);
                return true;
            }
            
            case 10:
            case 11:
            {
                getContext().applyBorder(getProperties(), 3140);
                return true;
            }
            
            case 12:
            case 13:
            {
                getContext().applyBorder(getProperties(), 3110);
                return true;
            }
            
            case 14:
            case 15:
            {
                getContext().applyBorder(getProperties(), 3130);
                return true;
            }
            
            case 16:
            case 17:
            {
                getContext().applyBorder(getProperties(), 3160);
                return true;
            }
            
            case 18:
            case 19:
            {
                getContext().applyBorder(getProperties(), 3150);
                return true;
            }
            
            case 20:
            {
                getContext().applyBorder(getProperties(), 3200);
                return true;
            }
            
            case 21:
            {
                getContext().applyBorder(getProperties(), 3210);
                return true;
            }
            
            case 32:
            {
                handleRowEnd(word);
                return true;
            }
            
            case 33:
            case 34:
            {
                // Shading words edit the BorderBox stored under 3170, which getCellBorder creates
                // on first use.
                TableLayout.applyTexture(getCellBorder(), word);
                return true;
            }
            
            case 35:
            case 36:
            {
                TableLayout.applyForeColor(getContext(), getCellBorder(), word);
                return true;
            }
            
            case 37:
            case 38:
            {
                TableLayout.applyBackColor(getContext(), getCellBorder(), word);
                return true;
            }
            
            case 39:
            {
                // Dropping 3170 means the next shading word builds a new box instead of changing
                // the old one.
                getProperties().remove(3170);
                return true;
            }
            
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
            {
                // Spacing keywords are passed to the context by name only; their parameter is not
                // forwarded.
                getContext().handleKeyword(word.getName());
                return true;
            }
            
        }
        // Any position without a case label reports the word as unhandled.
        return false;
    }
    
    @Override
    protected final boolean applyFallback(RtfControlWord word) throws Exception
    {
        int verticalAlign;
        // Tries the non-alternate vertical alignment table first, then text direction, then the
        // alternate alignment table. Integer.MIN_VALUE marks no match, so the first hit wins and
        // sets 3060 or 3050.
        if ((verticalAlign = RtfKeywordTables.cellVerticalAlignFromKeyword(word.getName(), false)) != Integer.MIN_VALUE)
        {
            getProperties().set(3060, verticalAlign);
            return true;
        }
        final int i;
        if ((i = RtfKeywordTables.textDirectionFromKeyword(word.getName())) != Integer.MIN_VALUE)
        {
            getProperties().set(3050, i);
            return true;
        }
        
        int verticalAlignAlt;
        if ((verticalAlignAlt = RtfKeywordTables.cellVerticalAlignFromKeyword(word.getName(), true)) != Integer.MIN_VALUE)
        {
            getProperties().set(3060, verticalAlignAlt);
            return true;
        }
        return false;
    }
    
    private void reset()
    {
        this.properties = null;
        this.cellOffset = 0;
        // Width type 1 is the default until \clftsWidth supplies another.
        this.cellAlign = 1;
        this.alignSet = false;
    }
    
    private TableFormat getRowFormat()
    {
        return getContext().getSection().getRowFormat();
    }
    
    private BorderBox getCellBorder()
    {
        return TableLayout.getOrCreateBox(getProperties(), 3170);
    }
    
    private CellFormat getProperties()
    {
        // Inside a nested context, the cell format belongs to the CellHandler of the section
        // handler on top of the root stack. If that handler has none, null is returned.
        if (getContext().isNested())
        {
            RtfSectionHandler section;
            if ((section = (RtfSectionHandler)getContext().getRoot().getStack().peek()).getCellHandler() != null)
            {
                return section.getCellHandler().getProperties();
            }
            return null;
        }
        if (this.properties == null)
        {
            this.properties = new CellFormat();
        }
        return this.properties;
    }
    
    // Closes the current cell definition and adds it to the row.
    private void handleRowEnd(RtfControlWord word) throws Exception
    {
        final CellHandler handler = this;
        final RtfControlWord word1 = word;
        final CellHandler cellHandler = this;
        // The row collection under attribute 5100 is created on the first cell of a row.
        if (getRowFormat().getRows() == null)
        {
            cellHandler.getRowFormat().set(5100, new RowCollection());
        }
        RowCollection rows;
        if ((rows = cellHandler.getRowFormat().getRows()).size() == 0)
        {
            // This runs only before the first cell is added, and only when attribute 4340 is
            // absent and alignment is not 1. The row's left offset then becomes the current offset
            // minus the left offset plus the width computeWidth gives for this cell.
            boolean multiColumn = handler.getContext().getSection().getColumnCount() > 1;
            if (!handler.getRowFormat().hasAttr(4340) && handler.getRowFormat().getAlignment() != 1)
            {
                handler.getRowFormat().setLeftOffset(handler.getContext().getSection().getCurrentOffset() - handler.getRowFormat().getLeftOffset() + handler.getRowFormat().computeWidth(handler.getProperties(), multiColumn));
            }
        }
        int offset;
        // The \cellx parameter is an absolute right edge, so the width is its distance from the
        // running offset. With the offset at 1440, \cellx4320 gives 2880, and the offset then
        // moves to 4320. Negative results are kept as they are.
        if ((offset = word1.getParameter() - handler.getContext().getSection().getCurrentOffset()) > 31680)
        {
            // Offsets beyond the maximum are treated as zero.
            offset = 0;
        }
        // Without \clftsWidth, the preferred width falls back to type 3 with the width just
        // computed.
        if (!handler.alignSet)
        {
            handler.cellAlign = 3;
            handler.cellOffset = offset;
        }
        handler.getProperties().set(3020, TableWidth.of(handler.cellAlign, handler.cellOffset));
        handler.getProperties().set(3010, offset);
        handler.getContext().getSection().setOffset(handler.getContext().getSection().getCurrentOffset() + offset);
        // After the format is added to the row, reset drops it, so later words cannot change a
        // cell already stored.
        ListHelpers.addAndGetIndex(rows, handler.getProperties());
        handler.reset();
    }
    
    /**
     * Case labels in applyAttribute are indexes into this list, so inserting a name shifts every
     * later case.
     */
    private static final AttributeNameIndex CELL_KEYWORDS = new AttributeNameIndex("\\tcelld","\\clmgf","\\clmrg","\\clvmgf","\\clvmrg","\\clFitText","\\clNoWrap","\\clhidemark","\\clbrdrl","\\tsbrdrl","\\clbrdrr","\\tsbrdrr","\\clbrdrt","\\tsbrdrt","\\clbrdrb","\\tsbrdrb","\\cldgll","\\tsbrdrdgr","\\cldglu","\\tsbrdrdgl","\\tsbrdrh","\\tsbrdrv","\\clpadt","\\clpadft","\\clpadr","\\clpadfr","\\clpadl","\\clpadfl","\\clpadb","\\clpadfb","\\clwWidth","\\clftsWidth","\\cellx","\\clshdng","\\tscellpct","\\clcbpat","\\tscellcbpat","\\clcfpat","\\tscellcfpat","\\clshdrawnil","\\clspl","\\clspt","\\clspb","\\clspr","\\clspfl","\\clspft","\\clspfb","\\clspfr");
}
