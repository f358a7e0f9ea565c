package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the section that the RTF header ends with; the header handler makes it, which is all its
 * callers show of it.
 */
final class RtfSectionHandler extends DestinationHandler {
    private CellHandler cellHandler;

    RtfSectionHandler(RangeContext context) {
        super(context);
    }

    /**
     * The cell definition words of the section's table rows (RTF 1.9.1 "Table definitions":
     * \cellx, \clmgf, \clbrdrl...) go to its cell handler; the others are not read here.
     */
    @Override
    void onAttribute(RtfControlWord controlword) throws Exception {
        if (cellHandler == null) {
            cellHandler = new CellHandler(context);
        }
        if (!cellHandler.handleToken(controlword)) {
            handleUnknown(controlword);
        }
    }

    /**
     * The handler of the cells the section's rows define; null before the section reads a word.
     */
    CellHandler getCellHandler() {
        return cellHandler;
    }
}
