package com.belvovio.watermark.internal.c.a.pd.internal.options;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.ExportOptions;

/**
 * The options of a drawing exported as a DWG file: the metadata written with it (its author,
 * title, subject and keywords).
 */
public class DwgOptions extends ExportOptions {
    private DocumentInfo metadata = new DocumentInfo();

    public DocumentInfo getMetadata() {
        return this.metadata;
    }

    public void setMetadata(DocumentInfo value) {
        this.metadata = value;
    }
}
