package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.util.StringHelper;

/// <summary>
/// A fallback that replaces each input character or character
/// sequence that cannot be encoded with a replacement string that is part of the
/// result.
/// </summary>
public final class DecoderReplacementFallback extends DecoderFallback {
    /**
     * Never null after construction; the constructor below rejects null and is the only place that
     * sets it.
     */
    private String replacement;
    /// <summary>
    /// Initializes a new instance of the DecoderReplacementFallback class
    /// that uses "?" as the replacement string.
    /// </summary>
    public DecoderReplacementFallback()
    {
        this("?");
    }    
    /// <summary>
    /// Initializes a new instance of the DecoderReplacementFallback class 
    /// that replaces each input character or character sequence that cannot be encoded with 
    /// the specified replacement string.
    /// </summary>
    /// <param name="replacement">A replacement System.String.</param>
    /// <exception cref="ArgumentNullException"><paramref name="replacement"/> is null.</exception>
    /// <exception cref="ArgumentException"><paramref name="replacement"/> contains invalid unicode.</exception>
    public DecoderReplacementFallback(String replacement)
    {
        if (replacement == null)
            throw new ArgumentNullException();

        // Check that surrogates are correctly paired
        boolean bFoundHigh = false;
        for (int i = 0; i < replacement.length(); i++)
        {
        	if (replacement.charAt(i)>=0xd800 && replacement.charAt(i) <= 0xdfff) 
        	{
	        	// High surrogate?
	            if (replacement.charAt(i) >= 0xd800 && replacement.charAt(i) <= 0xdbff)
	            {
	                // A second high before any low: the flag stays set, so the check after the
	                // loop throws.
	                if (bFoundHigh)
	                    break;
	                bFoundHigh = true;
	            }
	            // Low without a preceding high?
	            else if (!bFoundHigh)
	            {
	                // A lone low surrogate is reported through the same flag, so one check after
	                // the loop covers every failure.
	                bFoundHigh = true; // break it!
	                break;
	            }
	            else
	                bFoundHigh = false;
        	}
            // High not followed by a low?
            else if (bFoundHigh)
                break; 
        }
        
        // Also catches a high surrogate as the last character, because the loop ends with the flag
        // still set. An empty string passes.
        if (bFoundHigh)
            throw new ArgumentException("String contains invalid Unicode code points.");

        this.replacement = replacement;
    }
    /// <summary>
    /// Gets the replacement System.String to use as a fallback for input characters
    /// that cannot be encoded.
    /// </summary>
    public String getReplacement()
    {
        return this.replacement;
    }
    /// <summary>
    /// Gets the number of characters in the replacement System.String object.
    /// </summary>
    @Override
    public int getMaxCharCount()
    {
        return this.replacement.length();
    }
    /// <summary>
    /// Creates a fallback buffer that contains the replacement string.
    /// </summary>
    @Override
    public DecoderFallbackBuffer createFallbackBuffer()
    {
        return new DecoderReplacementFallbackBuffer(this);
    }    
    /// <summary>
    /// Determines whether two DecoderReplacementFallback objects are equal.
    /// </summary>
    /// <param name="value">A DecoderReplacementFallback object.</param>
    /// <returns>true if the replacement value of the value parameter is the same as the
    /// replacement value of the current DecoderReplacementFallback object;
    /// otherwise, false.</returns>
    @Override
    public boolean equals(Object value)
    {
    	DecoderReplacementFallback that = (value instanceof DecoderReplacementFallback)
    			?(DecoderReplacementFallback)value:null;
        // Equality is by replacement text only, which matches hashCode below.
        return (that != null) && (StringHelper.equals(this.replacement,that.replacement));
    }
    
    /// <summary>
    /// Returns the hash code of the replacement string.
    /// </summary>
    /// <returns>A 32-bit signed integer hash code.</returns>
    @Override
    public int hashCode()
    {
        return this.replacement.hashCode();
    }
}
