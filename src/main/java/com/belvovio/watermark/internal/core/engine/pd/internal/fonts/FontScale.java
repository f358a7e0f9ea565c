package com.belvovio.watermark.internal.core.engine.pd.internal.fonts;

import com.belvovio.watermark.internal.core.engine.pd.internal.context.ResolveContext;
import com.belvovio.watermark.internal.core.engine.pd.internal.metrics.MetricsProvider;

/**
 * The font of a formatting object (XSL 1.1, 7.9: font-family, font-style, font-size), which em,
 * ex and ch lengths refer to.
 */
public final class FontScale {
    /**
     * The style: bits 1 bold, 2 italic.
     */
    public final Style fontStyle;
    private final String[] families;
    private final float fontSize;

    public FontScale(String[] families, Style fontStyle, float fontSize) {
        this.families = families.clone();
        this.fontStyle = fontStyle;
        this.fontSize = fontSize;
    }

    /**
     * The font of the formatting object the context resolves values for.
     */
    public static FontScale from(ResolveContext context) {
        return context.getFont();
    }

    /**
     * The families the provider has, in the order given; the provider's default where it has none
     * of them.
     */
    public String[] getFontFamilies(MetricsProvider provider) {
        java.util.List<String> found = new java.util.ArrayList<String>();
        for (String family : families) {
            if (provider.hasFamily(family)) {
                found.add(family);
            }
        }
        if (found.isEmpty()) {
            found.add(provider.getDefaultFamily());
        }
        return found.toArray(new String[0]);
    }

    /**
     * The size in points.
     */
    public float getFontSize() {
        return fontSize;
    }

    /**
     * A font style as bits.
     */
    public static final class Style {
        private final int value;

        public Style(int value) {
            this.value = value;
        }

        public int getStyleValue() {
            return value;
        }
    }
}
