package com.belvovio.watermark.internal.c.a.s.internal.jpeg;

import com.belvovio.watermark.internal.util.TypeUtils;

/**
 * Mutable per-pixel record. Two 4-bit values share packedNibbles, the third in the high bits and
 * the fourth in the low bits. Two more share the low byte of secondWord, the first in the low bits
 * and the second in bits 4 to 7.
 */
public class PixelInfo
{
    public int code;
    public byte packedNibbles;
    private int secondWord;
    private int word;
    private byte offset;
    private int index;
    private int width;
    private int position;
    private int height;
    private int stride;
    private byte flags;
    public int start;
    public int end;
    // The component's width in 8-sample blocks, as the encoder sets it.
    public int sampleCount;
    
    public PixelInfo()
    {
    }
    
    public PixelInfo(byte offset, byte thirdNibble, byte fourthNibble, byte flags, byte secondNibble, byte firstNibble)
    {
        this.offset = offset;
        // The high nibble is set before the low one because setFourthNibble and setFirstNibble
        // mask with 240 and keep the high bits. Each pair must keep this order.
        this.setThirdNibble(thirdNibble);
        this.setFourthNibble(fourthNibble);
        this.flags = flags;
        this.setSecondNibble(secondNibble);
        this.setFirstNibble(firstNibble);
    }
    
    // low nibble of the second word
    public byte getFirstNibble()
    {
        // Always 0 to 15.
        return TypeUtils.castToByte(this.getSecondWord() & 0xF, 9);
    }
    
    public void setFirstNibble(byte value)
    {
        // Only the low four bits change, and bits 4 to 7 of secondWord are kept.
        this.setSecondWord(TypeUtils.castToInt(TypeUtils.castToInt((this.getSecondWord()) & 240 | TypeUtils.castToInt(value, 6), 9), 6));
    }
    
    // high nibble of the second word
    public byte getSecondNibble()
    {
        return TypeUtils.castToByte(this.getSecondWord() >> 4, 9);
    }
    
    public void setSecondNibble(byte value)
    {
        this.setSecondWord(TypeUtils.castToInt(TypeUtils.castToInt((this.getSecondWord()) | TypeUtils.castToInt(value, 6) << 4, 9), 6));
    }
    
    /**
     * Sets the table-selector byte of a scan component, as setSecondWord.
     */
    public void setPackedWord(int value)
    {
        this.setSecondWord(value);
    }

    public int getSecondWord()
    {
        return this.secondWord;
    }
    
    public void setSecondWord(int value)
    {
        this.secondWord = value;
    }
    
    // high nibble of the packed byte
    public byte getThirdNibble()
    {
        return TypeUtils.castToByte(TypeUtils.castToInt(this.packedNibbles, 6) >> 4, 9);
    }
    
    public void setThirdNibble(byte value)
    {
        this.packedNibbles = TypeUtils.castToByte(TypeUtils.castToInt(this.packedNibbles, 6) | TypeUtils.castToInt(value, 6) << 4, 9);
    }
    
    public int getWord()
    {
        return this.word;
    }
    
    public void setWord(int value)
    {
        this.word = value;
    }
    
    /**
     * The component identifier, kept in the offset byte (the first constructor argument).
     */
    public byte getMode()
    {
        return this.offset;
    }

    public void setMode(byte value)
    {
        this.offset = value;
    }

    /**
     * The high nibble of the sampling byte (horizontal factor), as getThirdNibble.
     */
    public byte getPackedHigh()
    {
        return this.getThirdNibble();
    }

    /**
     * The low nibble of the sampling byte (vertical factor), as getFourthNibble.
     */
    public byte getPackedLow()
    {
        return this.getFourthNibble();
    }

    public byte getOffset()
    {
        return this.offset;
    }
    
    public void setOffset(byte value)
    {
        this.offset = value;
    }
    
    public void setIndex(int value)
    {
        this.index = value;
    }
    
    public int getWidth()
    {
        return this.width;
    }
    
    public void setWidth(int value)
    {
        this.width = value;
    }
    
    public int getPosition()
    {
        return this.position;
    }
    
    public void setPosition(int value)
    {
        this.position = value;
    }
    
    public int getHeight()
    {
        return this.height;
    }
    
    public void setHeight(int height)
    {
        this.height = height;
    }
    
    public int getStride()
    {
        return this.stride;
    }
    
    public void setStride(int value)
    {
        this.stride = value;
    }
    
    public byte getFlags()
    {
        return this.flags;
    }
    
    public void setFlags(byte value)
    {
        this.flags = value;
    }
    
    // low nibble of the packed byte
    public byte getFourthNibble()
    {
        // Always 0 to 15.
        return TypeUtils.castToByte(TypeUtils.castToInt(this.packedNibbles, 6) & 0xF, 9);
    }
    
    public void setFourthNibble(byte value)
    {
        this.packedNibbles = TypeUtils.castToByte(TypeUtils.castToInt(this.packedNibbles, 6) & 240 | TypeUtils.castToInt(value, 6), 9);
    }

    /**
     * The number of this component's blocks in the last, partial MCU row (ITU T.81 A.2.4: the
     * blocks of an MCU that lie inside the image), as the encoder sets it.
     */
    public void setOffsetX(int value)
    {
        lastRowBlocks = value;
    }

    /**
     * The number of this component's blocks in the last, partial MCU column, as the encoder sets
     * it.
     */
    public void setOffsetY(int value)
    {
        lastColumnBlocks = value;
    }

    private int lastRowBlocks;
    private int lastColumnBlocks;
}
