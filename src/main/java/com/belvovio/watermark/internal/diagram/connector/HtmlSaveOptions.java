package com.belvovio.watermark.internal.diagram.connector;

/**
 * How a diagram is exported as HTML: the pages (see PageSaveOptions), the title (the document's
 * where none is set) and the saver that takes the pages' pictures (the default one where none is
 * set).
 */
class HtmlSaveOptions extends PageSaveOptions {
    private String title;
    private ResourceStreamSaver streamSaver;

    HtmlSaveOptions(int saveFormat) {
        super(saveFormat);
    }

    /** The title; null where none is set. */
    String getTitle() {
        return title;
    }

    void setTitle(String value) {
        title = value;
    }

    /** The saver of the pages' pictures; null where none is set. */
    ResourceStreamSaver getStreamSaver() {
        return streamSaver;
    }

    void setStreamSaver(ResourceStreamSaver value) {
        streamSaver = value;
    }
}
