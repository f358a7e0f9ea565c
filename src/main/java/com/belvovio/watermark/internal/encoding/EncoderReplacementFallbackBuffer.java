package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/// <summary>
/// A buffer that holds the replacement fallback string 
/// until the caller has read it.
/// </summary>
final class EncoderReplacementFallbackBuffer extends EncoderFallbackBuffer
{
    private String replacement;
    private int charIndex;
    /**
     * False until fallback() starts a replacement. While false, getMaxCharCount reports 0 and
     * getNextChar returns '\0'.
     */
    private boolean active;
    /// <summary>
    /// Initializes a new instance of the EncoderReplacementFallbackBuffer
    /// using the replacement string of the specified EncoderReplacementFallback.
    /// </summary>
    /// <param name="fallback">The fallback that supplies the replacement string.</param>
    public EncoderReplacementFallbackBuffer(EncoderReplacementFallback fallback)
    {
        if (fallback == null)
            throw new ArgumentNullException("fallback");

        this.replacement = fallback.getReplacement();
        this.charIndex = 0;
    }
    /// <summary>
    /// Gets the number of buffered characters remaining to be fallen back.
    /// </summary>
    /// <returns>The number of characters remaining in the replacement fallback buffer.</returns>
    @Override
    public int getMaxCharCount()
    {
    	// Characters still to hand out. Example: replacement "??" after one getNextChar gives 2 -
    	// 1 = 1.
    	return this.active?this.replacement.length() - this.charIndex:0;
    }

    /// <summary>
    /// Prepares the fallback buffer to output the replacement string.
    /// </summary>
    /// <param name="bytesUnknown">An array of 8-bit unsigned integers that contains unknown
    /// bytes.</param>
    /// <param name="index">The index of the unknown byte in the array.</param>
    /// <returns>true if the replacement string is not empty; otherwise, false.</returns>
    /// <exception cref="ArgumentNullException"><paramref name="bytesUnknown"/> is null.</exception>
    /// <exception cref="ArgumentOutOfRangeException"><paramref name="index"/> is less than zero or greater than the array length.</exception>
    @Override
    public boolean fallback(byte[] bytesUnknown, int index)
    {
        if (bytesUnknown == null)
            throw new ArgumentNullException("bytesUnknown");
        // A new fallback may start only after the previous replacement was fully read or reset()
        // was called; otherwise unread replacement characters would be dropped.
        if (this.active && this.getMaxCharCount()!=0)
        {
            throw new ArgumentException(
            "Reentrant Fallback method invocation occured. It might be because either this FallbackBuffer is incorrectly shared by multiple threads, "+
                "invoked inside Encoding recursively, or Reset invocation is forgotten.");
        }
        // An index equal to the array length is accepted; only negative or past-the-end values are
        // rejected. The index is not otherwise used.
        if (index < 0 || bytesUnknown.length < index)
            throw new ArgumentOutOfRangeException("index");
        this.active = true;
        this.charIndex = 0;
        // With an empty replacement the buffer is active but has nothing to give, so false is
        // returned and the next fallback passes the reentrancy check.
        return this.replacement.length() > 0;
    }
    @Override
    public char getNextChar()
    {
        if (this.active == false)
            return '\0';
        if (this.charIndex >= this.replacement.length())
            return '\0';
        // '\0' is returned both when inactive and when exhausted, so getMaxCharCount is the way to
        // tell the end from a real NUL.
        return this.replacement.charAt(this.charIndex++);
    }    
    /// <summary>
    /// Empties the fallback buffer of any data that remains to be processed.
    /// </summary>
    @Override
    public void reset()
    {
        this.active = false;
        this.charIndex = 0;
    }
}
