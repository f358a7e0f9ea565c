/*
 * Concrete decoder that decodes bounded integers, text, headers, region sizes and positions, and
 * bitmap rows with an arithmetic decoder over a stream. initialize must run first, because it
 * creates the arithmetic decoder and stores a fallback dictionary. decodeImage and
 * decodeDictionary call a step method repeatedly, feeding each returned type back in until 11
 * appears. They then fail unless decoding was started along the way. The row decoders turn pixel
 * contexts into window indexes, decode against the adaptive byte there and write it back.
 */
package com.belvovio.watermark.internal.drawing.graphics.codecs.decoding;

import com.belvovio.watermark.internal.converted.lib.system.internal.drawing.Point;
import com.belvovio.watermark.internal.c.a.pd.internal.pixels.Rectangle2;
import com.belvovio.watermark.internal.drawing.graphics.codecs.Exceptions.DecodeException;
import com.belvovio.watermark.internal.encoding.Encoding;
import com.belvovio.watermark.internal.drawing.graphics.codecs.io.StreamWrapper;
import com.belvovio.watermark.internal.drawing.graphics.codecs.bitmaps.MimeMessage;
import com.belvovio.watermark.internal.drawing.graphics.codecs.arithmetic.ArithDecoder;
import com.belvovio.watermark.internal.drawing.graphics.codecs.arithmetic.AttributeIndex;

public class GenericDecoder extends DecoderBase
{
    /**
     * Used by validateDictionary when a nonzero id is decoded but the dictionary has no linked
     * one.
     */
    private Dictionary fallbackDictionary;
    private ArithDecoder arithDecoder;
    /**
     * Single reusable holder that decodeByteValue loads from a window slot before each decode.
     */
    private AttributeIndex<Byte> cachedByte;
    
    public GenericDecoder() {
        super(false);
        this.cachedByte = new AttributeIndex<Byte>(Byte.valueOf((byte)0));
    }
    
    protected AttributeIndex<Byte> getCachedByte() {
        return this.cachedByte;
    }
    
    public void decodeImage(final ImageInfo info) {
        int type = getZeroByte();
        do {
            // Each step returns the next type; starting from 0, the loop ends only when a step
            // returns 11.
            type = this.decodeImageStep(type, info, null, null);
        } while (type != getEndByte());
        // The started flag must have been set during the steps; a stream that reaches 11 without
        // it is rejected.
        if (!this.isStarted()) {
            throw new DecodeException("Image no start");
        }
    }
    
    public void decodeDictionary(final Dictionary dict) {
        int type = getZeroByte();
        do {
            type = this.decodeDictionaryStep(type, dict, null);
        } while (type != getEndByte());
        if (!this.isStarted()) {
            throw new DecodeException("Image no start");
        }
    }
    
    public void initialize(final StreamWrapper stream, final Dictionary dictionary) {
        this.fallbackDictionary = dictionary;
        // Any decode before this call would use a null arithDecoder.
        this.arithDecoder = new ArithDecoder(stream.getStream());
    }
    
    @Override
    public boolean decodeBit(final boolean illegal, final AttributeIndex<Byte> index) {
        // Any nonzero result counts as true.
        return this.arithDecoder.decode(index) != 0;
    }
    
    @Override
    protected int decodeByteValue(final boolean legal, final byte[] window2, final int upper) {
        // The window byte for this context is copied into the holder, decoded against and copied
        // back. Whatever the arithmetic decoder changed in the holder therefore persists in the
        // window for the next use of the same context.
        this.getCachedByte().setValue(Byte.valueOf(window2[upper]));
        final int result = this.arithDecoder.decode(this.getCachedByte());
        window2[upper] = (Byte)this.getCachedByte().getValue();
        return result;
    }
    
    protected int decodeBoundedValue(final int min, final int max, final AttributeIndex<Integer> index) {
        return this.decodeRangedValue(min, max, index, 0);
    }
    
    @Override
    protected void decodeRegion(final Region regionInfo, final int height, final int max) {
        if (!this.isStarted()) {
            throw new DecodeException("Image no start");
        }
        // The value is decoded in [1, width] and stored zero-based, so a decoded 1 gives column 0.
        final int width = this.decodeBoundedValue(1, this.getWidth(), this.getCtx1());
        // The row is the decoded value in [1, height] minus the caller's offset: decoded 10 with
        // offset 4 gives 6.
        regionInfo.setRow(this.decodeBoundedValue(1, this.getHeight(), this.getCtx2()) - height);
        regionInfo.setColumn(width - 1);
    }
    
    @Override
    protected void decodeSize(final MimeMessage regionInfo, final int level) {
        final int x = this.decodeBoundedValue(0, getMaxIndex(), this.getCtx3());
        final int y = this.decodeBoundedValue(0, getMaxIndex(), this.getCtx4());
        // Values above 65535 fail the mask test (70000 & 0xFFFF is 4464), so both must fit in 16
        // bits.
        if (x != (x & 0xFFFF) || y != (y & 0xFFFF)) {
            throw new DecodeException("Image bad number");
        }
        // y is passed before x.
        regionInfo.setPosition(y, x, level);
    }
    
    @Override
    protected void decodeRefinementRows(final MimeMessage gbreg, final MimeMessage grreg, final Rectangle2 gridCols, final Rectangle2 crossing, int crossed) {
        int lower1;
        // gridCols.getWidth() counts the target row index down to zero, so a start of 2 decodes
        // rows 2, 1 and 0. gridCols.getY() is the pixel count per row.
        while (gridCols.getWidth() >= 0) {
            int upper = 0;
            // crossing.getX() is the previous target row and getY() the current one.
            // crossing.getWidth() and getHeight() are reference row offsets, and crossed is the
            // third reference row.
            lower1 = this.buildContextC(gbreg, grreg, new Point(crossing.getX(), crossing.getY()), crossing.getWidth(), crossing.getHeight(), crossed, 0);
            while (upper < gridCols.getY()) {
                final int gb = this.decodeByteValue(false, this.getWindow2(), lower1);
                gbreg.setPixel(crossing.getY() + upper++, gb);
                lower1 = this.buildContextA(gbreg, grreg, new Rectangle2(lower1, gb, crossing.getX(), crossing.getWidth()), crossing.getHeight(), crossed, upper);
            }
            // Offsets roll forward: the finished row becomes the previous one and Y moves to the
            // next target row. The reference rows shift by one, with crossed recomputed from grreg
            // plus gridCols.getX().
            crossing.setX(crossing.getY());
            gridCols.setWidth(gridCols.getWidth() - 1);
            crossing.setY(gbreg.getRowOffset(gridCols.getWidth()));
            crossing.setWidth(crossing.getHeight());
            crossing.setHeight(crossed);
            gridCols.setHeight(gridCols.getHeight() - 1);
            crossed = grreg.getRowOffset(gridCols.getHeight() - 1) + gridCols.getX();
        }
    }
    
    @Override
    protected void decodeGenericRows(final MimeMessage decoderValue, final int x, final int y, int gridCols, int crossing, int crossed) {
        int min = y;
        // Runs while min >= 0, so y + 1 rows of x pixels each are decoded.
        while (min >= 0) {
            // gridCols and crossing are offsets of two earlier rows, and crossed is the row being
            // written.
            int lower1 = this.buildContextD(decoderValue, gridCols, crossing, crossed, 0);
            for (int lower2 = 0; lower2 < x; ++lower2) {
                final int gb = this.decodeByteValue(false, this.getWindow1(), lower1);
                decoderValue.setPixel(crossed + lower2, gb);
                lower1 = this.buildContextB(decoderValue, lower1, gb, gridCols, crossing, crossed, lower2 + 1);
            }
            // The three row offsets shift by one before the offset of the next, decremented, row
            // is looked up.
            gridCols = crossing;
            crossing = crossed;
            --min;
            crossed = decoderValue.getRowOffset(min);
        }
    }
    
    @Override
    protected String decodeText(final String name) {
        // The length comes first, up to 262142, followed by that many bytes in 0..255 sharing
        // ctx5; a length of 0 yields an empty string.
        final int i = this.decodeBoundedValue(0, getMaxIndex(), this.getCtx6());
        final byte[] abuf = new byte[i];
        for (int j = 0; j < abuf.length; ++j) {
            final int value = this.decodeBoundedValue(0, 255, this.getCtx5());
            abuf[j] = (byte)value;
        }
        return Encoding.getDefault().getString(abuf, 0, abuf.length);
    }
    
    @Override
    protected void decodeDictionaryHeader(final Dictionary dictInfo) {
        // Both values share ctx9 with the image header's width and height, and both must decode as
        // 0 before the base header is read.
        final int version = this.decodeBoundedValue(0, getMaxIndex(), this.getCtx9());
        final int recoverableCode = this.decodeBoundedValue(0, getMaxIndex(), this.getCtx9());
        if (version != 0 || recoverableCode != 0) {
            throw new DecodeException("Image bad dict 2");
        }
        super.decodeDictionaryHeader(dictInfo);
    }
    
    @Override
    protected void decodeImageHeader(final ImageInfo imageInfo) {
        // Width and height are also kept on the decoder, where decodeRegion uses them as upper
        // bounds.
        this.setWidth(this.decodeBoundedValue(0, getMaxIndex(), this.getCtx9()));
        this.setHeight(this.decodeBoundedValue(0, getMaxIndex(), this.getCtx9()));
        if (this.getWidth() == 0 || this.getHeight() == 0) {
            throw new DecodeException("Image zero size");
        }
        imageInfo.setWidth(this.getWidth());
        imageInfo.setHeight(this.getHeight());
        super.decodeImageHeader(imageInfo);
    }
    
    @Override
    protected void validateDictionary(final Dictionary dict) {
        final int i = this.decodeBoundedValue(0, getMaxIndex(), this.getCtx10());
        Dictionary idict = dict.getLinkedDictionary();
        // A nonzero id with no linked dictionary falls back to the one given to initialize and
        // links it. Id 0 with no linked dictionary passes with none.
        if (idict == null && i > 0) {
            if (this.fallbackDictionary == null) {
                throw new DecodeException("Image dictionary not provided");
            }
            idict = this.fallbackDictionary;
            dict.setLinkedDictionary(idict);
        }
        // Whenever a dictionary is present, linked or fallback, its id must equal the decoded
        // value.
        if (idict != null && i != idict.getId()) {
            throw new DecodeException("Image dictionary is invalid");
        }
    }
    
    @Override
    protected int decodeIndex(final int offset, final Dictionary dict) {
        // The upper bound is one less than the ctx11 list size, keeping the index within that
        // list.
        return this.decodeBoundedValue(0, this.getCtx11().size() - 1, this.getCtx7());
    }
    
    @Override
    protected int decodeValue(final int offset) {
        // The range runs from 0 to 11, the same values the step loops use as start and end.
        return this.decodeBoundedValue(getZeroByte(), getEndByte(), this.getCtx8());
    }
    
    @Override
    protected void decodeImageRegion(final MimeMessage regionInfo, final int crop, final int gridCols, final int gridRows) {
        // k and l are signed offsets added to the given base coordinates.
        final int k = this.decodeBoundedValue(getMinIndex(), getMaxIndex(), this.getCtx12());
        final int l = this.decodeBoundedValue(getMinIndex(), getMaxIndex(), this.getCtx13());
        final int m = crop + k;
        final int n = gridCols + l;
        // A negative sum fails too, since -1 & 0xFFFF is 65535. With crop 100, k -30 gives 70 and
        // is accepted; k -101 gives -1 and is rejected.
        if (m != (m & 0xFFFF) || n != (n & 0xFFFF)) {
            throw new DecodeException("Image image decoder value");
        }
        regionInfo.setPosition(n, m, gridRows);
    }
    
    @Override
    protected int decodeIntegerValue(final int offset, final AttributeIndex<Integer> index) {
        // Decodes the full signed range from -262143 to 262142 with the caller's context holder.
        return this.decodeBoundedValue(getMinIndex(), getMaxIndex(), index);
    }
}
