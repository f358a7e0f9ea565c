package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The DiagramML ST_ParameterId values in alphabetical order, as the layout algorithms that read a
 * parameter's type count them (ar is 1, hierAlign 20, horzAlign 21, vertAlign 54). A parsed value is the
 * name's position, counted from 0.
 */
public class TypeLookup {
    public static int parse(String value) {
        return NAMES.indexOf(value);
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }

    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "alignTx", "ar", "autoTxRot", "begPts", "begSty", "bendPt", "bkPtFixedVal", "bkpt", "chAlign",
            "chDir", "connRout", "contDir", "ctrShpMap", "dim", "dstNode", "endPts", "endSty", "fallback",
            "flowDir", "grDir", "hierAlign", "horzAlign", "linDir", "lnSpAfChP", "lnSpAfParP", "lnSpCh",
            "lnSpPar", "nodeHorzAlign", "nodeVertAlign", "off", "parTxLTRAlign", "parTxRTLAlign",
            "pyraAcctBkgdNode", "pyraAcctPos", "pyraAcctTxMar", "pyraAcctTxNode", "pyraLvlNode",
            "rotPath", "rtShortDist", "secChAlign", "secLinDir", "shpTxLTRAlignCh", "shpTxRTLAlignCh",
            "spanAng", "srcNode", "stAng", "stBulletLvl", "stElem", "txAnchorHorz", "txAnchorHorzCh",
            "txAnchorVert", "txAnchorVertCh", "txBlDir", "txDir", "vertAlign"
    });
}
