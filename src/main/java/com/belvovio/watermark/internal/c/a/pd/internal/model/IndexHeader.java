package com.belvovio.watermark.internal.c.a.pd.internal.model;

/**
 * The 20-byte header of the section info page of an R2004 drawing file (Open Design Specification
 * for .dwg files, 4.4): the page type, the sizes of the data decompressed and compressed, and the
 * compression type.
 */
public class IndexHeader {
    private int firstWord;
    private int uncompressedSize;
    private int compressedSize;
    private int fourthWord;

    public int getFirstWord() {
        return this.firstWord;
    }

    public void setFirstWord(int value) {
        this.firstWord = value;
    }

    public int getUncompressedSize() {
        return this.uncompressedSize;
    }

    public void setUncompressedSize(int value) {
        this.uncompressedSize = value;
    }

    public int getCompressedSize() {
        return this.compressedSize;
    }

    public void setCompressedSize(int value) {
        this.compressedSize = value;
    }

    public int getFourthWord() {
        return this.fourthWord;
    }

    public void setFourthWord(int value) {
        this.fourthWord = value;
    }
}
