package com.belvovio.watermark.internal.fileformat.metafile;

/**
 * The description of a pen (MS-WMF Pen, MS-EMF LogPenEx): its style, its width, the brush it
 * draws with and the dash and gap lengths of a user style.
 */
final class DibSource {
    int style;
    int width;
    Brush brush;
    int[] indexes;
}
