package com.belvovio.watermark.internal.rtf.writer;

/**
 * The state of one save: the document, the output (a stream, or the file name it was opened for),
 * the save options, and the options of the format's own writer. The layout writers mark what
 * they found in the document (the primary and the secondary item of their scan).
 */
public class ImageSource {
    public DocumentContext document;
    public String fileName;
    public Object options;
    public Object stream;
    public SaveOptions saveOptions;
    public boolean primaryFound;
    public boolean secondaryFound;
    /** The page a page writer writes, from 0, when the pages are saved to a file each. */
    public int pageIndex = -1;

    public ImageSource(DocumentContext document, com.belvovio.watermark.internal.io.DataStream dataStream, String fileName, SaveOptions saveOptions) {
        this.document = document;
        this.stream = dataStream != null ? dataStream.getBaseStream() : null;
        this.fileName = fileName;
        this.saveOptions = saveOptions;
        this.options = saveOptions != null ? saveOptions.getFormatOptions() : null;
    }

    /**
     * Whether the document's pages were laid out before the save.
     */
    public boolean hasLayout() {
        return document instanceof WordDocument && ((WordDocument) document).hasPageLayout();
    }

    /**
     * The rendering context the document's pages were laid out with.
     */
    public final LayoutOptions renderOptions = new LayoutOptions();

    /**
     * The rendering context of the saved document's page layout.
     */
    public final class LayoutOptions {
        /**
         * The save options the pages were laid out for; null where the document has no layout
         * context.
         */
        public SaveOptions getSettings() {
            return document instanceof WordDocument ? ((WordDocument) document).getLayoutContext().getSettings() : null;
        }
    }
}
