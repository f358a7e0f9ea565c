package com.belvovio.watermark.internal.video.vp8;

/**
 * What the frame header partition says about one macroblock (RFC 6386, sections 10, 11, 16 and
 * 19.3): its segment, whether its coefficients are skipped, the luma and chroma prediction modes,
 * the sixteen sub-block modes (and the bottom row kept for the macroblock below), the reference
 * frame (0 intra, 1 last, 2 golden, 3 altref), the split-MV partitioning and the motion vectors.
 */
public class MacroblockInfo {
    private final byte[] intraModes = new byte[16];
    private final byte[] intraModesTop = new byte[4];
    private final IntPair[] mvs = new IntPair[16];
    private IntPair mv = new IntPair();
    private int mode;
    private byte uvMode;
    private byte refFrame;
    private byte segmentId;
    private boolean skip;
    private int partitioning;

    public MacroblockInfo() {
        for (int i = 0; i < mvs.length; i++) {
            mvs[i] = new IntPair();
        }
    }

    byte[] getIntraModes() {
        return intraModes;
    }

    byte[] getIntraModesTop() {
        return intraModesTop;
    }

    IntPair[] getMvs() {
        return mvs;
    }

    IntPair getMv() {
        return mv;
    }

    void setMv(IntPair value) {
        mv = value;
    }

    int getMode() {
        return mode;
    }

    void setMode(int value) {
        mode = value;
    }

    byte getUvMode() {
        return uvMode;
    }

    void setUvMode(byte value) {
        uvMode = value;
    }

    byte getRefFrame() {
        return refFrame;
    }

    void setRefFrame(byte value) {
        refFrame = value;
    }

    byte getSegmentId() {
        return segmentId;
    }

    void setSegmentId(byte value) {
        segmentId = value;
    }

    boolean isSkip() {
        return skip;
    }

    void setSkip(boolean value) {
        skip = value;
    }

    int getPartitioning() {
        return partitioning;
    }

    void setPartitioning(int value) {
        partitioning = value;
    }
}
