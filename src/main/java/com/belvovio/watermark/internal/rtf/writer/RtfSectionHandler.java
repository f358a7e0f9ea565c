package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the sections that follow the RTF header (RTF 1.9.1: a document is its header and then its
 * sections of text): their text, paragraphs and groups as the structure handler reads them, and
 * the cell definitions of their table rows. The header handler makes it where the header ends.
 */
final class RtfSectionHandler extends RtfStructureHandler {
    private CellHandler cellHandler;

    RtfSectionHandler(RangeContext context) {
        super(context);
    }

    /**
     * The row and cell definition words of the section's table rows (RTF 1.9.1 "Table
     * definitions": \trowd, \trleft, \trpaddl, \trgaph, and \cellx, \clmgf, \clbrdrl... through
     * its cell handler); the others are read as the structure handler reads them.
     */
    @Override
    void onAttribute(RtfControlWord controlword) throws Exception {
        if (cellHandler == null) {
            cellHandler = new CellHandler(context);
        }
        // \trowd starts a row's definition afresh and \trleft places the row (RTF 1.9.1 "Table
        // definitions"); no other handler reads them.
        if ("\\trowd".equals(controlword.getName())) {
            context.getSection().resetRow();
            return;
        }
        if ("\\trleft".equals(controlword.getName())) {
            context.getSection().setRowLeft(controlword.getParameter());
            return;
        }
        // The row's default left cell padding (\trpaddlN), or half the space between cells
        // (\trgaphN) where the row gives no padding: what a cell without its own \clpadl has.
        if ("\\trpaddl".equals(controlword.getName())) {
            context.getSection().getRowFormat().set(3070, controlword.getParameter());
            return;
        }
        if ("\\trgaph".equals(controlword.getName())) {
            if (!context.getSection().getRowFormat().contains(3070)) {
                context.getSection().getRowFormat().set(3070, controlword.getParameter());
            }
            return;
        }
        if (!cellHandler.handleToken(controlword)) {
            super.onAttribute(controlword);
        }
    }

    /**
     * The handler of the cells the section's rows define; null before the section reads a word.
     */
    CellHandler getCellHandler() {
        return cellHandler;
    }
}
