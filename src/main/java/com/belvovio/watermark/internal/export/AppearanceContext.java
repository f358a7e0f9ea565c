package com.belvovio.watermark.internal.export;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.pdf.PdfSaveOptions;
import com.belvovio.watermark.internal.thirdparty.drawing.graphics.options.MetadataOptions;

/**
 * The save options of a vector export to PDF. The export options carry no PDF/A or security
 * settings, so the document is written as plain PDF without encryption.
 */
final class AppearanceContext {
    private AppearanceContext() {
    }

    static PdfSaveOptions toPdfSaveOptions(MetadataOptions options) {
        return new PdfSaveOptions();
    }

    static PdfSaveOptions createSaveOptions(MetadataOptions options) {
        return toPdfSaveOptions(options);
    }
}
