package com.belvovio.watermark.internal.video.vp8;

/**
 * The probabilities a frame header sets up (RFC 6386, sections 9.3, 9.6, 13, 16 and 17): segment
 * map, skip, intra/inter and reference-frame probabilities, the Y and UV mode probabilities, the
 * motion vector probabilities of both components, the coefficient token probabilities by block
 * type, coefficient position, context and tree node, and the coefficient scan order.
 */
class ProbTable {
    private final byte[] segmentProbs = new byte[3];
    private final byte[][][][] tokenProbs = new byte[4][16][3][11];
    private byte[] yModeProbs = new byte[4];
    private byte[] uvModeProbs = new byte[3];
    private byte[][] mvProbs = new byte[2][19];
    private byte[] scanOrder = new byte[16];
    private byte skipProb;
    private byte intraProb1;
    private byte intraProb2;
    private byte intraProb3;

    byte[] getSegmentProbs() {
        return segmentProbs;
    }

    byte[][][][] getTokenProbs() {
        return tokenProbs;
    }

    byte[] getYModeProbs() {
        return yModeProbs;
    }

    void setYModeProbs(byte[] value) {
        yModeProbs = value;
    }

    byte[] getUvModeProbs() {
        return uvModeProbs;
    }

    void setUvModeProbs(byte[] value) {
        uvModeProbs = value;
    }

    byte[][] getMvProbs() {
        return mvProbs;
    }

    void setMvProbs(byte[][] value) {
        mvProbs = value;
    }

    byte[] getScanOrder() {
        return scanOrder;
    }

    void setScanOrder(byte[] value) {
        scanOrder = value;
    }

    byte getSkipProb() {
        return skipProb;
    }

    void setSkipProb(byte value) {
        skipProb = value;
    }

    /** The probability that a macroblock is intra coded (prob_intra). */
    byte getIntraProb1() {
        return intraProb1;
    }

    void setIntraProb1(byte value) {
        intraProb1 = value;
    }

    /** The probability that an inter macroblock uses the last frame (prob_last). */
    byte getIntraProb2() {
        return intraProb2;
    }

    void setIntraProb2(byte value) {
        intraProb2 = value;
    }

    /** The probability that a golden/altref macroblock uses the golden frame (prob_gf). */
    byte getIntraProb3() {
        return intraProb3;
    }

    void setIntraProb3(byte value) {
        intraProb3 = value;
    }
}
