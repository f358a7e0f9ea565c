package com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf;

/**
 * The viewer preferences dictionary (ISO 32000-1, 12.2, Table 150). A document opened in full
 * screen mode (page mode /FullScreen) names the page mode to use on leaving it,
 * /NonFullScreenPageMode, here /UseNone.
 */
class ViewerPreferences extends PdfObject {
    private boolean fullScreen;

    ViewerPreferences(DocumentContext context) {
        super(context);
    }

    void setFullScreen(boolean value) {
        fullScreen = value;
    }

    @Override
    public void write(PdfWriter writer) {
        writer.beginObject(this);
        writer.beginDictionary();
        if (fullScreen) {
            writer.writeEntry("/NonFullScreenPageMode", "/UseNone");
        }
        writer.endDictionary();
        writer.endObject();
    }
}
