package com.belvovio.watermark.internal.c.a.s.internal.drawingml;

import com.belvovio.watermark.internal.c.a.s.internal.binary.StringIndexMap;

/**
 * The DiagramML ST_ParameterId values, in the order the schema lists them. A parsed value is the name's
 * position, counted from 0.
 */
public class TypeLookup {
    public static int parse(String value) {
        return NAMES.indexOf(value);
    }

    public static String format(int value) {
        return NAMES.nameOf(value);
    }

    private static final StringIndexMap NAMES = new StringIndexMap(new String[]{
            "horzAlign", "vertAlign", "chDir", "chAlign", "secChAlign", "linDir", "secLinDir",
            "stElem", "bendPt", "connRout", "begSty", "endSty", "dim", "rotPath", "ctrShpMap",
            "nodeHorzAlign", "nodeVertAlign", "fallback", "txDir", "pyraAcctPos", "pyraAcctTxMar",
            "txBlDir", "txAnchorHorz", "txAnchorVert", "txAnchorHorzCh", "txAnchorVertCh",
            "parTxLTRAlign", "parTxRTLAlign", "shpTxLTRAlignCh", "shpTxRTLAlignCh", "autoTxRot",
            "grDir", "flowDir", "contDir", "bkpt", "off", "hierAlign", "bkPtFixedVal",
            "stBulletLvl", "stAng", "spanAng", "ar", "lnSpPar", "lnSpAfParP", "lnSpCh",
            "lnSpAfChP", "rtShortDist", "alignTx", "pyraLvlNode", "pyraAcctBkgdNode",
            "pyraAcctTxNode", "srcNode", "dstNode", "begPts", "endPts"
    });
}
