package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;

/// <summary>
/// Represents an object that converts a sequence of unicode characters into
/// sequences of bytes.
/// </summary>
public abstract class Encoder {
    
    /// <summary>
    /// The functionality of the fallback buffer
    /// </summary>
    private DecoderFallback fallback = new DecoderReplacementFallback();
    /// <summary>
    /// An instance of the fallback buffer
    /// </summary>
    private DecoderFallbackBuffer fallbackBuffer;

    /// <summary>
    /// Initializes a new instance of the Encoder class.
    /// </summary>
    protected Encoder() {
    }

    /// <summary>
    /// Sets the fallback implementation for the current Encoder object.
    /// </summary>
    /// <exception cref="ArgumentNullException">The fallback is null.</exception>
    public void setFallback(DecoderFallback fallback) {
        // Rejecting null keeps fallback non-null at all times.
        if (fallback == null)
            throw new ArgumentNullException();
        this.fallback = fallback;
        // Dropping the buffer means no replacement state from the previous fallback can carry over
        // to the new one.
        this.fallbackBuffer = null;
    }

    /// <summary>
    /// Calculates the number of bytes produced by encoding the characters in the 
    /// specified char array.
    /// </summary>
    /// <param name="chars">An array that contains the characters to encode.</param>
    /// <param name="index">The index of the first character to encode.</param>
    /// <param name="count">The number of characters to encode.</param>
    /// <param name="flush">True to indicate no further data is to be converted; 
    /// otherwise, false.</param>
    /// <returns>The number of bytes produced by encoding the specified characters.</returns>
    abstract public int getByteCount(char[] chars, int index, int count, boolean flush);

    /// <summary>
    /// Encodes a set of characters from the specified character array into the 
    /// specified byte array.
    /// </summary>
    /// <param name="chars">The character array containing the set of characters 
    /// to encode.</param>
    /// <param name="charIndex">The index of the first character to encode.</param>
    /// <param name="charCount">The number of characters to encode.</param>
    /// <param name="bytes">The byte array to contain the resulting sequence of bytes.</param>
    /// <param name="byteIndex">The index at which to start writing the resulting sequence 
    /// of bytes.</param>
    /// <param name="flush">true to clear the internal state of the encoder after the 
    /// conversion; otherwise, false.</param>
    /// <returns>The actual number of bytes written into bytes.</returns>
    abstract public int getBytes(char[] chars, int charIndex, int charCount, byte[] bytes, int byteIndex, boolean flush);

    /// <summary>
    /// Sets the encoder back to its initial state.
    /// </summary>
    public void reset() {
        // The buffer may be null if none was created or setFallback just cleared it, so reset only
        // clears a buffer that exists.
        if (this.fallbackBuffer != null)
            this.fallbackBuffer.reset();
    }
}
