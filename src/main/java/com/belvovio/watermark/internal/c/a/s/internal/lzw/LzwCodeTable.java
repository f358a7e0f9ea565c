/*
 * Keeps the code-width bookkeeping that the LZW encoder and decoder share. The constructor derives
 * the clear, end and first free codes from the alphabet bit size. The current code width starts
 * one bit above that size and grows one bit at a time up to 12. After each width change, maxCode
 * is recomputed as the number of table entries above the first free code that fit that width;
 * adjustCode lets subclasses shift this limit, and onCodeSizeChanged lets them refresh their bit
 * masks.
 */
package com.belvovio.watermark.internal.c.a.s.internal.lzw;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

abstract class LzwCodeTable {
    private int codeSize;
    private final int endCode;
    private final int firstFreeCode;
    private final int earlyChange;
    private int currentCodeSize;
    private int maxCode;
    private final int clearCode;

    protected LzwCodeTable(int tableBitsSize, int codesHeadroom) {
        if (tableBitsSize > 8) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    "Too big code size. The maximal allowed is 8 bits.");
        }
        if (tableBitsSize < 1) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    "Too small code size. The minimal allowed is 1 bit.");
        }

        codeSize = tableBitsSize;

        // A 1-bit alphabet still uses 2-bit literals, so its clear, end and first free codes are
        // 4, 5 and 6.
        if (codeSize == 1) {
            codeSize = 2;
        }

        int maxCodeSize = tableBitsSize + 1;
        if (maxCodeSize > 12) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    StringHelper.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", TypeUtils.box(Integer.valueOf(12))));
        }

        if (codeSize < 2) {
            throw new ArgumentOutOfRangeException("tableBitsSize",
                    "Too small code size. The minimal allowed is 2 bits.");
        }

        // Example: tableBitsSize 8 gives clear 256, end 257, first free 258 and 9-bit codes.
        currentCodeSize = codeSize + 1;
        clearCode = 1 << codeSize;
        endCode = clearCode + 1;
        firstFreeCode = endCode + 1;
        earlyChange = codesHeadroom;
    }

    public int getEndCode() {
        return endCode;
    }

    public int getClearCode() {
        return clearCode;
    }

    public int getFirstFreeCode() {
        return firstFreeCode;
    }

    public int getMinCodeSize() {
        return codeSize;
    }

    protected int getCodeSize() {
        return currentCodeSize;
    }

    protected void setCodeSize(int value) {
        if (value > 12) {
            throw new ArgumentOutOfRangeException("value",
                    StringHelper.format("Too big code size. The maximal allowed is {0} bits. LZW does not allow compression sizes to be greater than {0} bits", TypeUtils.box(Integer.valueOf(12))));
        }

        if (value < 2) {
            throw new ArgumentOutOfRangeException("value",
                    "Too small code size. The minimal allowed is 2 bits.");
        }

        // Only a real change notifies subclasses, so setting the same width again leaves their
        // state as it is.
        if (this.currentCodeSize != value) {
            this.currentCodeSize = value;
            onCodeSizeChanged();
        }
    }

    protected int getMaxCode() {
        return maxCode;
    }

    protected void resetMaxCode() {
        // For 9-bit codes this is 512 - 258 = 254 before adjustCode.
        maxCode = adjustCode(((1 << getCodeSize()) - getFirstFreeCode()));
    }

    protected void resetCodeSize() {
        // Goes back to the starting width, one bit above the alphabet size, whatever width had
        // been reached.
        int newCodeSize = codeSize + 1;
        if (newCodeSize > 12) {
            newCodeSize = 12; //note: codeSize should be changed before the max code is computed
        }
        setCodeSize(newCodeSize);
        maxCode = adjustCode(((1 << getCodeSize()) - getFirstFreeCode()));
    }

    protected int adjustCode(int code) {
        return code;
    }

    /**
     * The width is capped at 12, so calls made at the top width leave both the size and maxCode
     * unchanged.
     */
    protected void increaseCodeSize() {
        int newCodeSize = currentCodeSize + 1;

        if (newCodeSize > 12) {
            newCodeSize = 12; //note: codeSize should be changed before the max code is computed
        }

        setCodeSize(newCodeSize);
        maxCode = adjustCode(((1 << getCodeSize()) - getFirstFreeCode()));
    }

    protected void onCodeSizeChanged() {
    }


}
