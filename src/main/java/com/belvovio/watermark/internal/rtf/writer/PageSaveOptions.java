package com.belvovio.watermark.internal.rtf.writer;

/**
 * The options of a save to fixed pages (a format whose pages are laid out before they are
 * written).
 */
class PageSaveOptions extends SaveOptions {
    protected PageSaveOptions(int saveFormat) {
        super(saveFormat);
    }
}
