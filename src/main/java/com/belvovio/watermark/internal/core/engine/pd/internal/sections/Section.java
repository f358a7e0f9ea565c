package com.belvovio.watermark.internal.core.engine.pd.internal.sections;

import com.belvovio.watermark.internal.core.engine.pd.internal.sizing.DimensionValue;

/**
 * The root container of a document's areas: the font size of its root element, which rem
 * lengths refer to (CSS Values 3, 6.1.1).
 */
public class Section {
    private final DimensionValue rootFontSize;

    public Section(DimensionValue rootFontSize) {
        this.rootFontSize = rootFontSize;
    }

    public DimensionValue getRootFontSize() {
        return rootFontSize;
    }
}
