package com.belvovio.watermark.internal.pdf;

/**
 * What a compliance check runs with: the conformance level checked and the number of the pass.
 */
public class ScanContext {
    private final int level;
    private final int pass;

    public ScanContext(int level, int pass) {
        this.level = level;
        this.pass = pass;
    }

    public int getLevel() {
        return level;
    }

    public int getPass() {
        return pass;
    }
}
