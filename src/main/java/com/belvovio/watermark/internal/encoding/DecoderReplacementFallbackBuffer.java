package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.exceptions.ArgumentOutOfRangeException;

/// <summary>
/// A buffer that holds the replacement fallback string 
/// until the encoder has time to process it.
/// </summary>
final class DecoderReplacementFallbackBuffer extends DecoderFallbackBuffer
{
    /**
     * Copied from the fallback once; later fallbacks with other text do not affect this buffer.
     */
    private String replacement;
    private int charIndex;
    private boolean active;
    /// <summary>
    /// Initializes a new instance of the DecoderReplacementFallbackBuffer
    /// using the replacement string of the specified DecoderReplacementFallback.
    /// </summary>
    /// <param name="fallback">The fallback that supplies the replacement string.</param>
    public DecoderReplacementFallbackBuffer(DecoderReplacementFallback fallback)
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
    	// Remaining replacement characters while active, else 0. Example: "abc" after two reads
    	// gives 1.
    	return this.active?this.replacement.length() - this.charIndex:0;
    }

    /// <summary>
    /// Prepares the fallback buffer to output the replacement string.
    /// </summary>
    /// <param name="data">The character that cannot be encoded.</param>
    /// <param name="index">The index of the unknown character in the input.</param>
    /// <returns>true if the replacement string is not empty; otherwise, false.</returns>
    /// <exception cref="ArgumentOutOfRangeException"><paramref name="index"/> is less than zero.</exception>
    @Override
    public boolean fallback(char data, int index)
    {
        // The character itself is not used; only its index is checked.
        return this.startFallback(index);
    }

    private boolean startFallback(int index)
    {
        // Starting again while replacement characters are still unread is rejected. Either read
        // them all or call reset() first.
        if (this.active && this.getMaxCharCount()!=0)
            throw new ArgumentException(
                    "Reentrant Fallback method invocation occured. It might be because either this FallbackBuffer is incorrectly shared by multiple threads, "+
                        "invoked inside Encoding recursively, or Reset invocation is forgotten.");

        // Only a negative index is rejected; there is no upper bound here.
        if (index < 0)
            throw new ArgumentOutOfRangeException("index");

        this.active = true;
        this.charIndex = 0;
        // Returns false for an empty replacement, which leaves nothing to emit and no pending
        // characters to block the next call.
        return this.replacement.length() > 0;
    }
    
    @Override
    public char getNextChar()
    {
        if (this.active == false)
            return '\0';
        if (this.charIndex >= this.replacement.length())
            return '\0';
        // Once the replacement is used up this returns '\0' until the next fallback or reset.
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
