/*
 * Holds the shared state for a context-modelled decoder and declares the decoding operations that
 * subclasses implement. The state includes context holders for each decoded quantity, two windows
 * indexed by pixel contexts, the image size and a started flag. The constructor seeds the byte,
 * symbol and value context lists with one entry each, so they start at the same length.
 * ContextHelper then appends to all three together, which keeps their indexes aligned. Of the four
 * context builders, C and D form the first context of a row, and A and B slide it one pixel along.
 * With pixels of 0 or 1, their results fit window2 (11 bits) and window1 (10 bits).
 */
package com.belvovio.watermark.internal.drawing.graphics.codecs.decoding;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps.MimeMessage;
import com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps.Table;
import com.belvovio.watermark.internal.drawing.graphics.codecs.arithmetic.AttributeIndex;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public abstract class ContextCoder
{
    protected final GenericList<AttributeIndex<Integer>> symbolContexts;
    protected final GenericList<Table> tables;
    protected final AttributeIndex<Byte> mpsByte;
    protected final AttributeIndex<Integer> indexA;
    protected final AttributeIndex<Integer> indexB;
    protected final AttributeIndex<Integer> indexC;
    protected final GenericList<AttributeIndex<Integer>> valueContexts;
    protected final GenericList<Integer> sizeList;
    protected final int[] bits;
    /**
     * Mode flag that ContextHelper checks to choose between decoding a bit and comparing a line
     * value against a threshold.
     */
    protected final boolean generic;
    protected final GenericList<AttributeIndex<Byte>> byteContexts;
    protected final AttributeIndex<Byte> byteFlag;
    protected final AttributeIndex<Integer> countA;
    /**
     * Separate holders, one per quantity GenericDecoder decodes: ctx1 and ctx2 region column and
     * row, ctx3 and ctx4 size, ctx5 text bytes, ctx6 text length, ctx7 index, ctx8 value, ctx9
     * header fields, ctx10 dictionary id.
     */
    protected AttributeIndex<Integer> ctx1;
    protected AttributeIndex<Integer> ctx2;
    protected AttributeIndex<Integer> ctx3;
    protected AttributeIndex<Integer> ctx4;
    /**
     * One entry per 10-bit context from buildContextD and buildContextB, so 1024 entries cover
     * every index from 0 to 1023.
     */
    protected byte[] window1;
    /**
     * One entry per 11-bit context from buildContextC and buildContextA, so 2048 entries cover
     * indexes 0 to 2047.
     */
    protected byte[] window2;
    protected AttributeIndex<Integer> ctx5;
    protected AttributeIndex<Integer> ctx6;
    protected AttributeIndex<Integer> ctx7;
    protected AttributeIndex<Integer> ctx8;
    /**
     * GenericDecoder rejects regions, images and dictionaries when this has not been set.
     */
    protected boolean started;
    /**
     * Set from the decoded image header; GenericDecoder uses width and height as the upper bounds
     * for region column and row.
     */
    protected int width;
    protected int height;
    protected AttributeIndex<Integer> ctx9;
    protected AttributeIndex<Integer> ctx10;
    /**
     * Its size bounds the index that GenericDecoder decodes, from 0 to size minus one.
     */
    protected GenericList<Integer> ctx11;
    protected AttributeIndex<Integer> ctx12;
    protected AttributeIndex<Integer> ctx13;
    protected int lineA;
    protected int lineB;
    protected int lineC;
    protected int lineD;
    protected int lineE;
    protected boolean flagA;
    protected int countB;
    
    protected ContextCoder(final boolean generic) {
        this.symbolContexts = new GenericList<AttributeIndex<Integer>>();
        this.tables = new GenericList<Table>();
        this.mpsByte = new AttributeIndex<Byte>(Byte.valueOf((byte)0));
        this.indexA = new AttributeIndex<Integer>((Integer)0);
        this.indexB = new AttributeIndex<Integer>((Integer)0);
        this.indexC = new AttributeIndex<Integer>((Integer)0);
        this.valueContexts = new GenericList<AttributeIndex<Integer>>();
        this.sizeList = new GenericList<Integer>();
        this.bits = new int[3];
        this.byteContexts = new GenericList<AttributeIndex<Byte>>();
        this.byteFlag = new AttributeIndex<Byte>(Byte.valueOf((byte)0));
        this.countA = new AttributeIndex<Integer>((Integer)0);
        this.ctx1 = new AttributeIndex<Integer>((Integer)0);
        this.ctx2 = new AttributeIndex<Integer>((Integer)0);
        this.ctx3 = new AttributeIndex<Integer>((Integer)0);
        this.ctx4 = new AttributeIndex<Integer>((Integer)0);
        this.window1 = new byte[1024];
        this.window2 = new byte[2048];
        this.ctx5 = new AttributeIndex<Integer>((Integer)0);
        this.ctx6 = new AttributeIndex<Integer>((Integer)0);
        this.ctx7 = new AttributeIndex<Integer>((Integer)0);
        this.ctx8 = new AttributeIndex<Integer>((Integer)0);
        this.ctx9 = new AttributeIndex<Integer>((Integer)0);
        this.ctx10 = new AttributeIndex<Integer>((Integer)0);
        this.ctx11 = new GenericList<Integer>();
        this.ctx12 = new AttributeIndex<Integer>((Integer)0);
        this.ctx13 = new AttributeIndex<Integer>((Integer)0);
        this.generic = generic;
        for (int i = 0; i < this.window1.length; ++i) {
            this.window1[i] = 0;
        }
        for (int i = 0; i < this.window2.length; ++i) {
            this.window2[i] = 0;
        }
        // One entry in each list means index 0 exists in all three. Entries that selectContext
        // appends later land at the same index in each list, because it takes the byte list size
        // as the new index.
        this.byteContexts.addItem(new AttributeIndex<Byte>(Byte.valueOf((byte)0)));
        this.symbolContexts.addItem(new AttributeIndex<Integer>((Integer)0));
        this.valueContexts.addItem(new AttributeIndex<Integer>((Integer)0));
    }
    
    protected static int getMaxIndex() {
        // Upper bound GenericDecoder passes for sizes, lengths, ids and signed offsets.
        return 262142;
    }
    
    protected static int getMinIndex() {
        // Lower bound for the signed offsets GenericDecoder decodes, one below the negated
        // maximum.
        return -262143;
    }
    
    protected static byte getZeroByte() {
        return 0;
    }
    
    protected static byte getEndByte() {
        // The step loops in GenericDecoder stop when this value comes back, and it is also the top
        // of decodeValue's range.
        return 11;
    }
    
    protected AttributeIndex<Integer> getCtx1() {
        return this.ctx1;
    }
    
    protected AttributeIndex<Integer> getCtx2() {
        return this.ctx2;
    }
    
    protected AttributeIndex<Integer> getCtx3() {
        return this.ctx3;
    }
    
    protected AttributeIndex<Integer> getCtx4() {
        return this.ctx4;
    }
    
    protected byte[] getWindow1() {
        return this.window1;
    }
    
    protected byte[] getWindow2() {
        return this.window2;
    }
    
    protected AttributeIndex<Integer> getCtx5() {
        return this.ctx5;
    }
    
    protected AttributeIndex<Integer> getCtx6() {
        return this.ctx6;
    }
    
    protected AttributeIndex<Integer> getCtx7() {
        return this.ctx7;
    }
    
    protected AttributeIndex<Integer> getCtx8() {
        return this.ctx8;
    }
    
    protected boolean isStarted() {
        return this.started;
    }
    
    protected void setStarted(final boolean value) {
        this.started = value;
    }
    
    protected int getWidth() {
        return this.width;
    }
    
    protected void setWidth(final int value) {
        this.width = value;
    }
    
    protected int getHeight() {
        return this.height;
    }
    
    protected void setHeight(final int value) {
        this.height = value;
    }
    
    protected AttributeIndex<Integer> getCtx9() {
        return this.ctx9;
    }
    
    protected AttributeIndex<Integer> getCtx10() {
        return this.ctx10;
    }
    
    protected GenericList<Integer> getCtx11() {
        return this.ctx11;
    }
    
    protected AttributeIndex<Integer> getCtx12() {
        return this.ctx12;
    }
    
    protected AttributeIndex<Integer> getCtx13() {
        return this.ctx13;
    }
    
    public boolean isGeneric() {
        return this.generic;
    }
    
    public GenericList<AttributeIndex<Byte>> getByteContexts() {
        return this.byteContexts;
    }
    
    public GenericList<AttributeIndex<Integer>> getValueContexts() {
        return this.valueContexts;
    }
    
    public GenericList<AttributeIndex<Integer>> getSymbolContexts() {
        return this.symbolContexts;
    }
    
    /**
     * ContextHelper passes a comparison result in the boolean; GenericDecoder's implementation
     * ignores it and reads the bit from its arithmetic decoder.
     */
    public abstract boolean decodeBit(boolean flag, final AttributeIndex<Byte> context);
    
    protected abstract void decodeRegion(final Region region, final int rowOffset, final int limit);
    
    protected abstract void decodeRefinementRows(final MimeMessage target, final MimeMessage reference, final Rectangle2 counters, final Rectangle2 lines, final int line);
    
    protected abstract void decodeGenericRows(final MimeMessage target, final int columns, final int rows, final int line1, final int line2, final int line3);
    
    protected abstract void validateDictionary(final Dictionary dictionary);
    
    protected abstract void decodeSize(final MimeMessage target, final int level);
    
    protected abstract void decodeImageRegion(final MimeMessage target, final int x, final int y, final int level);
    
    protected abstract int decodeIntegerValue(final int offset, final AttributeIndex<Integer> context);
    
    protected abstract int decodeByteValue(final boolean flag, final byte[] contexts, final int index);
    
    protected abstract String decodeText(final String name);
    
    protected abstract int decodeIndex(final int offset, final Dictionary dictionary);
    
    protected abstract int decodeValue(final int offset);
    
    // Builds the next refinement context from the previous context and neighbouring pixels of both bitmaps.
    protected int buildContextA(final MimeMessage lower, final MimeMessage upper, final Rectangle2 boundary, final int width, final int extra, final int line) {
        // boundary.getX() carries the previous context and getY() the just-decoded bit, which
        // lands at bit 7; getWidth() and getHeight() are row offsets. Shifting left and masking
        // with 0x636 keeps bits 1, 2, 4, 5, 9 and 10, and the new pixels fill bits 0, 3, 6 and 8.
        // For example, a previous context of 0x7FF gives 0xFFE & 0x636 = 0x636 before the pixels
        // are ORed in.
        return (boundary.getX() << 1 & 0x636) | lower.getPixel(boundary.getWidth() + line + 1) << 8 | upper.getPixel(boundary.getHeight() + line) << 6 | upper.getPixel(width + line + 1) << 3 | upper.getPixel(extra + line + 1) | boundary.getY() << 7;
    }
    
    // Shifts the generic context by one pixel and adds the newly decoded bit.
    protected int buildContextB(final MimeMessage input, final int index, final int upper, final int width, final int extra, final int line, final int loop) {
        // 0x37A keeps bits 1, 3, 4, 5, 6, 8 and 9 of the shifted context. The new pixel from row
        // extra goes to bit 2, the one from row width to bit 7, and the decoded bit passed as
        // upper to bit 0, which fills all ten bits for window1.
        return (index << 1 & 0x37A) | (input.getPixel(extra + loop + 2) << 2) | (input.getPixel(width + loop + 1) << 7) | upper;
    }
    
    // Builds the initial refinement context for a row.
    protected int buildContextC(final MimeMessage upper, final MimeMessage lower, final Point boundary, final int width, final int extra, final int line, final int loop) {
        // Eleven pixels fill bits 10 to 0. Three come from row boundary.getX() of upper around
        // loop, one is the pixel before loop in row boundary.getY(), one comes from row width of
        // lower, and three each from rows extra and line of lower. The maximum, 2047, is the last
        // index of window2.
        return upper.getPixel(boundary.getX() + loop - 1) << 10 | (upper.getPixel(boundary.getX() + loop) << 9) | (upper.getPixel(boundary.getX() + loop + 1) << 8) | (upper.getPixel(boundary.getY() + loop - 1) << 7) | (lower.getPixel(width + loop) << 6) | (lower.getPixel(extra + loop - 1) << 5) | (lower.getPixel(extra + loop) << 4) | (lower.getPixel(extra + loop + 1) << 3) | (lower.getPixel(line + loop - 1) << 2) | (lower.getPixel(line + loop) << 1) | lower.getPixel(line + loop + 1);
    }
    
    // Builds the initial generic context for a row from the three surrounding lines.
    protected int buildContextD(final MimeMessage input, final int upper, final int lower, final int width, final int extra) {
        // Ten pixels fill bits 9 to 0: three from row upper around extra, five from row lower from
        // extra-2 to extra+2, and the two pixels before extra in row width. The maximum, 1023,
        // fits window1.
        return (input.getPixel(upper + extra - 1) << 9) | (input.getPixel(upper + extra) << 8) | (input.getPixel(upper + extra + 1) << 7) | (input.getPixel(lower + extra - 2) << 6) | (input.getPixel(lower + extra - 1) << 5) | (input.getPixel(lower + extra) << 4) | (input.getPixel(lower + extra + 1) << 3) | (input.getPixel(lower + extra + 2) << 2) | (input.getPixel(width + extra - 2) << 1) | input.getPixel(width + extra - 1);
    }
}
