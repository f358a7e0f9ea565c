/*
 * Maps the six numbering destination types 81 to 86 onto numbering sections 0 to 5 on the document
 * writer. Each section starts when its destination starts and ends when the destination ends, and
 * other types go to the base class.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class NumberingHandler extends RtfStructureHandler {
    NumberingHandler(RangeContext rangeContext) {
        super(rangeContext);
    }

    @Override
    final void onStart(RtfControlWord controlword) throws Exception {
        switch (getCurrentDestination().getType()) {
            case 81:
                // The section number is the type minus 81; for example, type 83 starts section 2.
                getDocumentWriter().startNumberingSection(0);
                return;
            case 82:
                getDocumentWriter().startNumberingSection(1);
                return;
            case 83:
                getDocumentWriter().startNumberingSection(2);
                return;
            case 84:
                getDocumentWriter().startNumberingSection(3);
                return;
            case 85:
                getDocumentWriter().startNumberingSection(4);
                return;
            case 86:
                getDocumentWriter().startNumberingSection(5);
                return;
            default:
                super.onStart(controlword);
                return;
        }
    }

    @Override
    final void onEnd() throws Exception {
        switch (getCurrentDestination().getType()) {
            case 81:
            case 82:
            case 83:
            case 84:
            case 85:
            case 86:
                // All six types share the same single end call.
                getDocumentWriter().endNumberingSection();
                return;
            default:
                super.onEnd();
        }
    }
}
