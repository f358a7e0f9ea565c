package com.belvovio.watermark.internal.rtf.writer;

public class CitationProperties extends com.belvovio.watermark.internal.rtf.writer.ControlBase {

    /** The control's type: 2, a citation (w:citation). */
    int getType() {
        return 2;
    }
}
