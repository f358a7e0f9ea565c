package com.belvovio.watermark.internal.vendor.core.pd.internal.properties;

/**
 * The CSS properties (CSS 2.1, appendix F) that the value rules of the style model are kept for,
 * under the names the style model gives them.
 */
public enum Attributes {
    jBb, jBd, jBe, jBg, jBh, jBr, jBs, jBt, jBu, jBv, jBw, jBz,
    jBA, jBB, jBC, jBD, jBF, jBG, jBH, jBK, jBL, jBM, jBN, jBQ, jBR, jBS, jBT, jBU, jBW,
    jCa, jCc, jCd, jCG, jCO, jCR, jCT, jCV, jCW, jCY, jCZ,
    jDa, jDb, jDc, jDd, jDA, jDB, jDD, jDH, jDI, jDJ, jDK, jDM, jDN, jDO, jDP, jDW, jDY,
    jEk, jEw, jEx, jEy, jEz, jET,
    jFj, jFl, jFq, jFr, jFt, jFz, jFF, jFH, jFR,
    jGg, jGi;
}
