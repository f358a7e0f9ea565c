package com.belvovio.watermark.internal.lib.core.pd.text;

import com.belvovio.watermark.internal.pdf.PdfFont;

/** A substitution whose fonts the caller's code picks, request by request. */
public abstract class CustomFontSubstitution extends FontSubstitution {
    /**
     * The font for the request, in the one-element array; false when this substitution has none
     * for it.
     */
    public abstract boolean trySubstitute(Request request, PdfFont[] font);

    /** A font asked for: its name, whether bold, and whether installed fonts may answer. */
    public static class Request {
        private final String fontName;
        private final boolean bold;
        private final boolean useSystemFonts;

        public Request(String fontName, boolean bold, boolean useSystemFonts) {
            this.fontName = fontName;
            this.bold = bold;
            this.useSystemFonts = useSystemFonts;
        }

        public String getFontName() {
            return fontName;
        }

        public boolean isBold() {
            return bold;
        }

        public boolean isUseSystemFonts() {
            return useSystemFonts;
        }
    }
}
