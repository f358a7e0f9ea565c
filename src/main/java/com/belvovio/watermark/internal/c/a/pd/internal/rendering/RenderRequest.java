package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.c.a.pd.internal.core.PdfCore;
import com.belvovio.watermark.internal.c.a.pd.internal.text.FontRef;
import com.belvovio.watermark.internal.pdf.internal.fontconfig.FontSettings;
import com.belvovio.watermark.internal.pdf.internal.pages.PageObject;

/**
 * What a text is drawn with into an image: the document, the page whose resources name its
 * fonts, the font settings (the folders of installed fonts) and the font selected.
 */
public class RenderRequest {
    private final PdfCore document;
    private final PageObject page;
    private final FontSettings settings;
    private final FontData fontData = new FontData();

    public RenderRequest(PdfCore document, PageObject page, FontSettings settings) {
        this.document = document;
        this.page = page;
        this.settings = settings;
    }

    public PdfCore getDocument() {
        return document;
    }

    public PageObject getPage() {
        return page;
    }

    public FontSettings getSettings() {
        return settings;
    }

    public FontData getFontData() {
        return fontData;
    }

    /** The font state of the request: the font and size a Tf set. */
    public static class FontData {
        private FontRef font;

        public FontRef getFont() {
            return font;
        }

        public void setFont(FontRef value) {
            font = value;
        }
    }
}
