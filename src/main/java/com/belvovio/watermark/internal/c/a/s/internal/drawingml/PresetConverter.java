/*
 * Converts DrawingML preset camera names to numbers and back through one shared table whose array
 * order fixes each number; parse and format read the same table in opposite directions.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The DrawingML ST_PresetCameraType values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class PresetConverter {
    /**
     * Returns the name's place in NAMES counted from 0: legacyObliqueTopLeft gives 0, and
     * orthographicFront, after the nine legacyOblique and nine legacyPerspective names, gives 18.
     */
    public static int parse(String value) {
        return NAMES.indexOf(value);
    }

    /**
     * Takes a number from parse and gives back the name in that place, so 18 gives
     * orthographicFront.
     */
    public static String format(int value) {
        return NAMES.nameOf(value);
    }

    /**
     * Here 0 names a real camera, unlike tables built with a start of 1, so a caller cannot use 0
     * to mean an absent attribute; adding or moving names renumbers all that follow.
     */
    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "legacyObliqueTopLeft", "legacyObliqueTop", "legacyObliqueTopRight",
            "legacyObliqueLeft", "legacyObliqueFront", "legacyObliqueRight",
            "legacyObliqueBottomLeft", "legacyObliqueBottom", "legacyObliqueBottomRight",
            "legacyPerspectiveTopLeft", "legacyPerspectiveTop", "legacyPerspectiveTopRight",
            "legacyPerspectiveLeft", "legacyPerspectiveFront", "legacyPerspectiveRight",
            "legacyPerspectiveBottomLeft", "legacyPerspectiveBottom",
            "legacyPerspectiveBottomRight", "orthographicFront", "isometricTopUp",
            "isometricTopDown", "isometricBottomUp", "isometricBottomDown", "isometricLeftUp",
            "isometricLeftDown", "isometricRightUp", "isometricRightDown", "isometricOffAxis1Left",
            "isometricOffAxis1Right", "isometricOffAxis1Top", "isometricOffAxis2Left",
            "isometricOffAxis2Right", "isometricOffAxis2Top", "isometricOffAxis3Left",
            "isometricOffAxis3Right", "isometricOffAxis3Bottom", "isometricOffAxis4Left",
            "isometricOffAxis4Right", "isometricOffAxis4Bottom", "obliqueTopLeft", "obliqueTop",
            "obliqueTopRight", "obliqueLeft", "obliqueRight", "obliqueBottomLeft", "obliqueBottom",
            "obliqueBottomRight", "perspectiveFront", "perspectiveLeft", "perspectiveRight",
            "perspectiveAbove", "perspectiveBelow", "perspectiveAboveLeftFacing",
            "perspectiveAboveRightFacing", "perspectiveContrastingLeftFacing",
            "perspectiveContrastingRightFacing", "perspectiveHeroicLeftFacing",
            "perspectiveHeroicRightFacing", "perspectiveHeroicExtremeLeftFacing",
            "perspectiveHeroicExtremeRightFacing", "perspectiveRelaxed",
            "perspectiveRelaxedModerately"
    });
}
