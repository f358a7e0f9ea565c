package com.belvovio.watermark.internal.thirdparty.drawing.graphics.options;

import com.belvovio.watermark.internal.bundled.drawing.graphics.core.foundation.DocumentInfo;
import com.belvovio.watermark.internal.drawing.graphics.imaging.options.PageOptions;

/** The options of a vector export to PDF: the page the picture is drawn on, and the document information. */
public interface MetadataOptions {
    DocumentInfo getDocumentInfo();

    PageOptions getVectorRasterizationOptions();
}
