package com.belvovio.watermark.internal.rtf.writer;

/**
 * A chart element with a title in the binary chart model: the title, where it stands (0 top, 1
 * right, 2 bottom, 3 left... as its element gives), and whether it was deleted.
 */
interface TitledElement {
    void ensureTitle(Chart chart) throws Exception;

    ContentType getLegacyTitle();

    void setLegacyTitle(ContentType title);

    int getTitlePosition();

    boolean getTitleDeleted();

    boolean isChartTitle();
}
