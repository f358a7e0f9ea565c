package com.belvovio.watermark.internal.shaded.engine.pd.internal.fonts;

/**
 * A feature being applied (OpenType "Feature list table"), by its four-character tag.
 */
public class LayoutFeature {
    private final String tag;

    public LayoutFeature(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
