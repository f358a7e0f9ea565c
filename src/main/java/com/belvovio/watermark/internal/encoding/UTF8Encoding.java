package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.encoding.Utf8DecoderBase;
import com.belvovio.watermark.internal.encoding.Utf8DecoderCore;
import com.belvovio.watermark.internal.encoding.Utf8EncoderBase;
import com.belvovio.watermark.internal.encoding.Utf8EncoderCore;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/// <summary>
/// Represents a UTF-8 encoding of Unicode characters.
/// </summary>
public class UTF8Encoding extends Encoding {
    /**
     * Affects only getPreamble and equals. getBytes does not write the byte order mark itself.
     */
    private boolean emitBom;

    /// <summary>
    /// Creates a new instance of the UTF8Encoding class.
    /// </summary>
    public UTF8Encoding() {
        // Default is no byte order mark and the exception fallbacks, not the replacement ones.
        this(false, false);
    }

    /// <summary>
    /// Creates a new instance of the UTF8Encoding class.
    /// <param name="emitBom">Boolean value indicating that the Unicode byte order mark is emitted at the beginning of the encoded output.</param>
    /// </summary>
    public UTF8Encoding(boolean emitBom) {
        this(emitBom, false);
    }

    /// <summary>
    /// Creates a new instance of the UTF8Encoding class with a Boolean value specifying whether to emit a Unicode byte order mark (BOM) and which fallbacks to use.
    /// </summary>
    /// <param name="emitBom">A Boolean value indicating that the Unicode byte order mark is provided by getPreamble.</param>
    /// <param name="replacement">A Boolean value selecting the replacement fallbacks if true; otherwise the exception fallbacks.</param>
    public UTF8Encoding(boolean emitBom, boolean replacement) {
        // 65001 is the code page number for UTF-8 and is also what equals compares.
        super(65001);
        this.emitBom = emitBom;
        // The flag picks both fallbacks together: decoder first, encoder second, in the order
        // setFallbacks takes them.
        if (replacement)
        	this.setFallbacks(DecoderFallback.getReplacementFallback(),EncoderFallback.getReplacementFallback());
        else
        	this.setFallbacks(DecoderFallback.getExceptionFallback(),EncoderFallback.getExceptionFallback());

        this.headerName = "utf-8";
        this.bodyName = "utf-8";
        this.displayName = "utf-8";
        this.encodingName = "Unicode (UTF-8)";
        this.isBrowserSave = true;
        this.isMailNewsDisplay = true;
        this.isSingleByte = true;
        this.isBrowserDisplay = true;
        this.fallbackCodePage = 1200;
    }

    /// <summary>
    /// Computes the number of bytes produced by encoding the characters in the specified character array.
    /// </summary>
    /// <param name="chars">The character array containing the characters to encode.</param>
    /// <param name="charIndex">The index of the first character to encode.</param>
    /// <param name="charCount">The number of characters to encode.</param>
    /// <returns>The number of bytes produced by encoding the specified characters.</returns>
    @Override
	public int getByteCount(char[] chars, int charIndex, int charCount) {
        // A new core is built on every call, so nothing is carried from one call to the next. Use
        // getEncoder() for input that arrives in pieces.
        return new Utf8EncoderCore(this.getDecoderFallback()).getByteCount(chars, charIndex, charCount);
    }

    /// <summary>
    /// Encodes a set of characters from the specified character array into the specified byte array.
    /// </summary>
    /// <param name="chars">The character array containing the set of characters to encode.</param>
    /// <param name="charIndex">The index of the first character to encode.</param>
    /// <param name="charCount">The number of characters to encode.</param>
    /// <param name="bytes">The byte array to contain the resulting sequence of bytes.</param>
    /// <param name="byteIndex">The index at which to start writing the resulting sequence of bytes.</param>
    /// <returns>The actual number of bytes encoded into bytes.</returns>
    @Override
	public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex) {
        return new Utf8EncoderCore(this.getDecoderFallback()).getBytes(chars, charIndex, charCount, bytes, byteIndex);
    }

    /// <summary>
    /// Calculates the number of characters produced by decoding a sequence of bytes from a specified byte array.
    /// </summary>
    /// <param name="bytes">The byte array containing the sequence of bytes to decode.</param>
    /// <param name="index">The index of the first byte to decode.</param>
    /// <param name="count">The number of bytes to decode.</param>
    /// <returns>The number of characters produced by decoding the specified sequence of bytes.</returns>
    @Override
	public int getCharCount(byte[] bytes, int index, int count) {
        // Like getByteCount, each call uses a fresh core and keeps no state between calls.
        return new Utf8DecoderCore(this.getEncoderFallback()).getCharCount(bytes, index, count);
    }

    /// <summary>
    /// Decodes a sequence of bytes from the specified byte array into the specified character array.
    /// </summary>
    /// <param name="bytes">The byte array containing the sequence of bytes to decode.</param>
    /// <param name="byteIndex">The index at which to start reading the sequence of bytes to decode.</param>
    /// <param name="byteCount">The number of bytes in the sequence of bytes to decode.</param>
    /// <param name="chars">The character array to contain the resulting set of characters.</param>
    /// <param name="charIndex">The index at which to start writing the resulting set of characters.</param>
    /// <returns>The actual number of characters written into chars.</returns>
    @Override
	public int getChars(byte[] bytes, int byteIndex, int byteCount, char[] chars, int charIndex) {
        return new Utf8DecoderCore(this.getEncoderFallback()).getChars(bytes, byteIndex, byteCount, chars, charIndex);
    }

    /// <summary>
    /// Obtains an encoder that converts a sequence of Unicode characters into a UTF-8 encoded sequence of bytes.
    /// </summary>
    /// <returns>An encoder for UTF-8 encoding.</returns>
    @Override
	public Encoder getEncoder() {
        // Each call returns a new encoder whose state is independent of other encoders from this
        // encoding.
        return new UTF8Encoder(this.getDecoderFallback());
    }

    /// <summary>
    /// Obtains a decoder that converts a UTF-8 encoded sequence of bytes into a set of Unicode characters.
    /// </summary>
    /// <returns>A decoder for UTF-8 encoding.</returns>
    @Override
	public Decoder getDecoder() {
        return new UTF8Decoder(this.getEncoderFallback());
    }

    /// <summary>
    /// Calculates the maximum number of bytes produced by encoding the specified number of characters.
    /// </summary>
    /// <param name="charCount">The number of characters to encode.</param>
    /// <returns>The maximum number of bytes produced by encoding the specified number of characters.</returns>
    /// <exception cref="ArgumentOutOfRangeException"><paramref name="charCount"/> is less than zero</exception>
    @Override
	public int getMaxByteCount(int charCount) {
        if (charCount < 0)
            throw new ArgumentOutOfRangeException("charCount", "Non-negative number required.");
        // Three bytes per character plus one more character's worth. Example: 10 gives 33, and 0
        // still gives 3.
        return (charCount + 1) * 3;
    }

    /// <summary>
    /// Calculates the maximum number of characters produced by decoding the specified number of bytes.
    /// </summary>
    /// <param name="byteCount">The number of bytes to decode.</param>
    /// <returns>The maximum number of characters produced by decoding the specified number of bytes.</returns>
    /// <exception cref="ArgumentOutOfRangeException"><paramref name="byteCount"/> is less than zero</exception>
    @Override
	public int getMaxCharCount(int byteCount) {
        if (byteCount < 0)
            throw new ArgumentOutOfRangeException("byteCount", "Non-negative number required.");
        // At most one character per byte plus one. Example: 10 bytes gives 11, and 0 gives 1.
        return byteCount + 1;
    }

    /// <summary>
    /// Returns a Unicode byte order mark encoded in UTF-8 format, if the encoding was configured to provide one.
    /// </summary>
    /// <returns>A byte array containing the encoded byte order mark, or a byte array of length zero if the encoding was not configured to provide a byte order mark.</returns>
    @Override
    public byte[] getPreamble() {
        // EF BB BF is U+FEFF in UTF-8. A new array is built on every call, so a caller may change
        // the result without affecting later calls.
        if (this.emitBom)
            return new byte[] { (byte)0xEF, (byte)0xBB, (byte)0xBF };
        return new byte[0];
    }

    /// <summary>
    /// Determines whether the specified value is equal to the current object.
    /// </summary>
    /// <param name="value">The object to compare with the current object.</param>
    /// <returns>True if value is equal to the current object; otherwise, False.</returns>
    @Override
    public boolean equals(Object value){
    	UTF8Encoding that = (value instanceof UTF8Encoding)
    				?(UTF8Encoding)value:null;
    	// Names and display flags are not compared, only the code page, the byte order mark
    	// setting and both fallbacks.
    	if ((that == null)
        || (this.codePage != that.codePage)
        || (this.emitBom != that.emitBom)
        || !this.getEncoderFallback().equals(that.getEncoderFallback())
        || !this.getDecoderFallback().equals(that.getDecoderFallback()))
            return false;
        return true;
    }

    /// <summary>
    /// Returns the hash code for the current object.
    /// </summary>
    /// <returns>The hash code for the current object.</returns>
    @Override
    public int hashCode() {
        return super.hashCode();
    }


    /**
     * Binds a fresh decoding core to the fallback passed in, so each decoder keeps its own state.
     */
    private static class UTF8Decoder extends Utf8DecoderBase {
        protected UTF8Decoder(EncoderFallback encoderFallback) {
            super(new Utf8DecoderCore(encoderFallback));
        }
    }

    /// <summary>
    /// Encoder that converts a sequence of Unicode characters into a UTF-8 encoded sequence of bytes.
    /// </summary>
    private static class UTF8Encoder extends Utf8EncoderBase {
        private UTF8Encoder(DecoderFallback decoderFallback) {
            super(new Utf8EncoderCore(decoderFallback));
        }
    }

}
