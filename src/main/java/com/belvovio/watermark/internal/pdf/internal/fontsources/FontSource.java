package com.belvovio.watermark.internal.pdf.internal.fontsources;

import com.belvovio.watermark.internal.pdf.internal.fontdefinitions.Document2;

/**
 * A font of the registry as a font request is answered with it.
 */
public class FontSource {
    private final Document2 value;

    public FontSource(Document2 value) {
        this.value = value;
    }

    public Document2 getValue() {
        return value;
    }
}
