package com.belvovio.watermark.internal.pdf.internal.fonts;

import com.belvovio.watermark.internal.pdf.PdfFont;

/**
 * A font descriptor whose font program may be replaced by another font when it can't be
 * embedded; the font attached to it is told of that.
 */
public abstract class SubstitutableFontDescriptor extends FontDescriptor
{
    /** The font that is told when its program can't be embedded. */
    public abstract void attachFont(PdfFont font);
}
