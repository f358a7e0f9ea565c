/*
 * Reads a footnote destination (type 80). At its start, a footnote is built with the current
 * formatting, the paragraph builder is flushed and the footnote is opened on the document writer;
 * at its end, the footnote is closed. When the reference mark is kept, the footnote's first run
 * supplies a custom mark. \ftnalt sets the footnote type to 1, and every other word and
 * destination goes to the base class.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringUtil;

final class FootnoteHandler extends RtfStructureHandler {
    private RtfFootnote footnote;
    private boolean removeReferenceMark;

    FootnoteHandler(RangeContext rangeContext, boolean flag) {
        super(rangeContext);
        removeReferenceMark = flag;
    }

    @Override
    final void onStart(RtfControlWord controlword) throws Exception {
        RtfTextRun textrun;
        switch (getCurrentDestination().getType()) {
            case 80:
                footnote = new RtfFootnote(getDocument(), 0, removeReferenceMark, null, getCurrentState().getCurrentFormatting());
                RtfDocumentWriter documentwriter = getDocumentWriter();
                RtfFootnote footnote = this.footnote;
                // The paragraph builder is flushed before the footnote opens, so pending paragraph
                // text stays outside the footnote.
                documentwriter.getParagraphBuilder().flush();
                documentwriter.beginFootnote(footnote);
                endFieldState();
                if (!removeReferenceMark) {
                    // A custom reference mark is taken from the first run, which is then dropped.
                    if ((textrun = this.footnote.getFirstParagraph().getFirstRun()) != null) {
                        this.footnote.setReferenceMark(textrun.getText());
                        // A one-character mark that is neither a letter nor a digit, such as *,
                        // takes on the ASCII font name of the run it came from.
                        if (this.footnote.getReferenceMark().length() == 1 && !StringUtil.isLetterOrDigit(this.footnote.getReferenceMark().charAt(0))) {
                            this.footnote.getFont().setNameAscii(textrun.getFont().getNameAscii());
                        }
                        // The run is removed only after its text has been copied into the
                        // reference mark.
                        textrun.remove();
                    }
                }
                return;
            default:
                super.onStart(controlword);
                return;
        }
    }

    @Override
    final void onEnd() throws Exception {
        switch (getCurrentDestination().getType()) {
            case 80:
                getDocumentWriter().endFootnote(footnote);
                return;
            default:
                super.onEnd();
                return;
        }
    }

    @Override
    final void onAttribute(RtfControlWord controlword) throws Exception {
        if ("\\ftnalt".equals(controlword.getName()))
            footnote.setFootnoteType(1);
        else
            super.onAttribute(controlword);
    }
}
