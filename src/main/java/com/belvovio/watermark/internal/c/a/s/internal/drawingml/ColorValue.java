package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.system.xml.XmlReader;

/**
 * A SpreadsheetML colour (color): automatic (auto), an indexed palette entry (indexed), an ARGB
 * value (rgb) or a theme colour (theme), with an optional tint.
 */
public class ColorValue extends AttributesElement {

    public ColorValue(XmlReader reader) {
        initFromReader(reader);
    }

    public ColorValue() {
        initEmpty();
    }

    public final boolean isAuto() {
        return getBoolean("auto", false);
    }

    public final String getRgb() {
        return getString("rgb", null);
    }

    public final long getIndexed() {
        return getLong("indexed", -1);
    }

    public final long getTheme() {
        return getLong("theme", -1);
    }

    public final double getTint() {
        return getDouble("tint", 0.0d);
    }
}
