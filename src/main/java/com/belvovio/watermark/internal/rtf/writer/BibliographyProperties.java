package com.belvovio.watermark.internal.rtf.writer;

public class BibliographyProperties extends com.belvovio.watermark.internal.rtf.writer.ControlBase {

    /** The control's type: 1, a bibliography (w:bibliography). */
    int getType() {
        return 1;
    }
}
