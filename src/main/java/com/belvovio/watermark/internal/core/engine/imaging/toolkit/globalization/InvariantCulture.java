package com.belvovio.watermark.internal.core.engine.imaging.toolkit.globalization;

import com.belvovio.watermark.internal.system.CultureInfo;

import java.util.Locale;

/** A culture made from its name (.NET new CultureInfo(name)); getInvariant is the invariant one. */
public class InvariantCulture extends CultureInfo {
    public InvariantCulture(String name) {
        super(Locale.forLanguageTag(name), name, CultureInfo.getCultureInfo(name).getLcid());
    }

    /** The invariant culture (.NET CultureInfo.InvariantCulture). */
    public static CultureInfo getInstance() {
        return CultureInfo.getInvariant();
    }

    public static CultureInfo getCulture() {
        return CultureInfo.getInvariant();
    }
}
