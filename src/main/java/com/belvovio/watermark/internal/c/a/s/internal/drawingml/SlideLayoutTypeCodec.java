/*
 * Turns slide layout type names into their zero-based array position and back; parse narrows the
 * position to a byte.
 */
package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The PresentationML ST_SlideLayoutType values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class SlideLayoutTypeCodec {
    public static byte parse(String value) {
        // There are 36 names, so positions run from 0 to 35 and fit in a byte; "blank", the
        // twelfth, parses to 11.
        return (byte) NAMES.indexOf(value);
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }

    /**
     * Reordering the array renumbers the layouts.
     */
    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "title", "tx", "twoColTx", "tbl", "txAndChart", "chartAndTx", "dgm", "chart",
            "txAndClipArt", "clipArtAndTx", "titleOnly", "blank", "txAndObj", "objAndTx",
            "objOnly", "obj", "txAndMedia", "mediaAndTx", "objOverTx", "txOverObj", "txAndTwoObj",
            "twoObjAndTx", "twoObjOverTx", "fourObj", "vertTx", "clipArtAndVertTx",
            "vertTitleAndTx", "vertTitleAndTxOverChart", "twoObj", "objAndTwoObj", "twoObjAndObj",
            "cust", "secHead", "twoTxTwoObj", "objTx", "picTx"
    });
}
