package com.belvovio.watermark.internal.diagram.connector;

/**
 * How pages are rendered for a document writer (XAML, a document of pages): the pages (see
 * PageSaveOptions), with no picture format (format code 0, as a rendering for no particular
 * output is made).
 */
class DocumentSaveOptions extends PageSaveOptions {
    DocumentSaveOptions() {
        super(0);
    }
}
