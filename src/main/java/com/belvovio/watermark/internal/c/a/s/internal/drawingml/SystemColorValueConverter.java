package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The DrawingML ST_SystemColorVal values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class SystemColorValueConverter {
    public static int parse(String value) {
        return NAMES.indexOf(value);
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }

    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "scrollBar", "background", "activeCaption", "inactiveCaption", "menu", "window",
            "windowFrame", "menuText", "windowText", "captionText", "activeBorder",
            "inactiveBorder", "appWorkspace", "highlight", "highlightText", "btnFace", "btnShadow",
            "grayText", "btnText", "inactiveCaptionText", "btnHighlight", "3dDkShadow", "3dLight",
            "infoText", "infoBk", "hotLight", "gradientActiveCaption", "gradientInactiveCaption",
            "menuHighlight", "menuBar"
    });
}
