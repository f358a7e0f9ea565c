package com.belvovio.watermark.internal.pdf.internal.xobjects;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Rectangle;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfArray;
import com.belvovio.watermark.internal.pdf.internal.objects.PdfDictionary;
import com.belvovio.watermark.internal.pdf.internal.resources.ResourceDictionary;

/**
 * A form XObject (ISO 32000-1, 8.10, Table 95): its bounding box, matrix, resources and
 * transparency group.
 */
public interface IFormXObject extends IXObject {
    Rectangle getBBox();

    PdfArray getMatrix();

    ResourceDictionary getResources();

    PdfDictionary getGroup();
}
