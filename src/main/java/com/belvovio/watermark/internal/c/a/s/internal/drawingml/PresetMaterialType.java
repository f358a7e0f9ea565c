package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The DrawingML ST_PresetMaterialType values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class PresetMaterialType {
    public static int parse(String value) {
        return NAMES.indexOf(value);
    }

    public static String toXmlValue(int value) {
        return NAMES.nameOf(value);
    }

    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "legacyMatte", "legacyPlastic", "legacyMetal", "legacyWireframe", "matte", "plastic",
            "metal", "warmMatte", "translucentPowder", "powder", "dkEdge", "softEdge", "clear",
            "flat", "softmetal"
    });
}
