package com.belvovio.watermark.internal.core.api.impl.engine.fontface;

import java.util.ArrayList;
import java.util.List;

/** A web font an @font-face rule defines: its family name and its sources in order of preference. */
public class FontFace {
    private final String family;
    private final List<FontSource> sources = new ArrayList<FontSource>();

    public FontFace(String family) {
        this.family = family;
    }

    public String getFamily() {
        return this.family;
    }

    public List<FontSource> getSources() {
        return this.sources;
    }
}
