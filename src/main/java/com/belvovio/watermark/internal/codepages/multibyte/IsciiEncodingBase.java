package com.belvovio.watermark.internal.codepages.multibyte;

import java.nio.charset.Charset;

import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/**
 * An ISCII code page (ISCII-91, IS 13194:1991) of one Indian script. The bytes are those of the
 * JDK's ISCII-91 charset; the script's code (the byte that follows ATR in ISCII text) moves the
 * chars from the Devanagari block to the script's own Unicode block.
 */
public abstract class IsciiEncodingBase extends CodePageEncoding {
    static final Charset ISCII91 = Charset.forName("x-ISCII91");

    protected IsciiEncodingBase(int codePage) {
        super(codePage);
    }

    @Override
    public int getMaxByteCount(int charCount) {
        if (charCount < 0) {
            throw new ArgumentOutOfRangeException("charCount");
        }
        return (int) Math.ceil(charCount * ISCII91.newEncoder().maxBytesPerChar());
    }

    @Override
    public int getMaxCharCount(int byteCount) {
        if (byteCount < 0) {
            throw new ArgumentOutOfRangeException("byteCount");
        }
        return (int) Math.ceil(byteCount * ISCII91.newDecoder().maxCharsPerByte()) + 1;
    }

    /**
     * How far the script's Unicode block lies from the Devanagari block (U+0900), by the ISCII
     * script code: 0x42 Devanagari, 0x43 Bengali, 0x44 Tamil, 0x45 Telugu, 0x46 Assamese (Bengali
     * block), 0x47 Oriya, 0x48 Kannada, 0x49 Malayalam, 0x4A Gujarati, 0x4B Gurmukhi.
     */
    static int blockOffset(byte script) {
        switch (script) {
            case 0x42:
                return 0;
            case 0x43:
            case 0x46:
                return 0x80;
            case 0x44:
                return 0x280;
            case 0x45:
                return 0x300;
            case 0x47:
                return 0x200;
            case 0x48:
                return 0x380;
            case 0x49:
                return 0x400;
            case 0x4A:
                return 0x180;
            case 0x4B:
                return 0x100;
            default:
                throw new ArgumentOutOfRangeException("script");
        }
    }
}
