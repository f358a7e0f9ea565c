package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The DrawingML ST_LightRigType values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class RigTypeCodec {
    public static int parse(String value) {
        return NAMES.indexOf(value);
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }

    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "legacyFlat1", "legacyFlat2", "legacyFlat3", "legacyFlat4", "legacyNormal1",
            "legacyNormal2", "legacyNormal3", "legacyNormal4", "legacyHarsh1", "legacyHarsh2",
            "legacyHarsh3", "legacyHarsh4", "threePt", "balanced", "soft", "harsh", "flood",
            "contrasting", "morning", "sunrise", "sunset", "chilly", "freezing", "flat", "twoPt",
            "glow", "brightRoom"
    });
}
