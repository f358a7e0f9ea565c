/*
 * Mutable record for one directory. EmbeddedList makes one per slot and IfdParser.parseIfd fills
 * it tag by tag, so a field whose tag the directory lacks stays 0; setters store values as given.
 */
package com.belvovio.watermark.internal.c.a.i.t.dng;

/** One image file directory of a raw file (TIFF 6.0): the image it describes. */
public class IfdEntry {
    private int width;
    private int height;
    /**
     * Only the first value of the bits-per-sample list is stored.
     */
    private int bitsPerSample;
    /**
     * The parser caps this at 4, whether it comes from the bits-per-sample count or the
     * samples-per-pixel tag; the later of the two in the directory wins.
     */
    private int samples;
    private int compression;
    private int photometric;
    /**
     * An absolute stream position, because the parser adds the file's base to the strip or tile
     * offset it reads.
     */
    private int offset;
    private int byteCount;
    /**
     * A digit 0-7 that the parser picks using the low bits of the orientation value, not the
     * orientation itself.
     */
    private int flip;
    private int tileWidth;
    private int tileLength;

    public int getWidth() {
        return width;
    }

    public void setWidth(int value) {
        width = value;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int value) {
        height = value;
    }

    public int getBitsPerSample() {
        return bitsPerSample;
    }

    public void setBitsPerSample(int value) {
        bitsPerSample = value;
    }

    public int getSamples() {
        return samples;
    }

    public void setSamples(int value) {
        samples = value;
    }

    public int getCompression() {
        return compression;
    }

    public void setCompression(int value) {
        compression = value;
    }

    public int getPhotometric() {
        return photometric;
    }

    public void setPhotometric(int value) {
        photometric = value;
    }

    public int getOffset() {
        return offset;
    }

    public void setOffset(int value) {
        offset = value;
    }

    public int getByteCount() {
        return byteCount;
    }

    public void setByteCount(int value) {
        byteCount = value;
    }

    public int getFlip() {
        return flip;
    }

    public void setFlip(int value) {
        flip = value;
    }

    public int getTileWidth() {
        return tileWidth;
    }

    public void setTileWidth(int value) {
        tileWidth = value;
    }

    public int getTileLength() {
        return tileLength;
    }

    public void setTileLength(int value) {
        tileLength = value;
    }

}
