package com.belvovio.watermark.internal.encoding;

import com.belvovio.watermark.internal.exceptions.ArgumentException;
import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.util.StringHelper;

/// <summary>
/// A fallback that replaces each input byte sequence that cannot be
/// converted with a replacement string that is part of the result.
/// </summary>
public final class EncoderReplacementFallback extends EncoderFallback {
    /**
     * Set only by the constructor, which rejects null, so it is never null.
     */
    private String replacement;
    /// <summary>
    /// Initializes a new instance of the EncoderReplacementFallback class
    /// that uses "?" as the replacement string.
    /// </summary>
    public EncoderReplacementFallback()
    {
        this("?");
    }    
    /// <summary>
    /// Initializes a new instance of the EncoderReplacementFallback class 
    /// that uses the specified replacement string.
    /// </summary>
    /// <param name="replacement">A replacement System.String.</param>
    /// <exception cref="ArgumentNullException"><paramref name="replacement"/> is null.</exception>
    /// <exception cref="ArgumentException"><paramref name="replacement"/> contains invalid unicode.</exception>
    public EncoderReplacementFallback(String replacement)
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
	                // Two highs in a row leave the flag set, so the check below throws.
	                if (bFoundHigh)
	                    break;
	                bFoundHigh = true;
	            }
	            // Low without a preceding high?
	            else if (!bFoundHigh)
	            {
	                // An unpaired low is folded into the same flag so one test after the loop
	                // reports every kind of bad pairing.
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
        
        // A trailing high with no low ends the loop with the flag still set and is rejected here
        // too.
        if (bFoundHigh)
            throw new ArgumentException("String contains invalid Unicode code points.");

        this.replacement = replacement;
    }
    /// <summary>
    /// Gets the replacement System.String to use as a fallback.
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
    public EncoderFallbackBuffer createFallbackBuffer()
    {
        return new EncoderReplacementFallbackBuffer(this);
    }    
    /// <summary>
    /// Determines whether two EncoderReplacementFallback objects are equal.
    /// </summary>
    /// <param name="value">An EncoderReplacementFallback object.</param>
    /// <returns>true if the replacement value of the value parameter is the same as the
    /// replacement value of the current EncoderReplacementFallback object;
    /// otherwise, false.</returns>
    @Override
    public boolean equals(Object value)
    {
    	EncoderReplacementFallback that = (value instanceof EncoderReplacementFallback)
    			?(EncoderReplacementFallback)value:null;
        // Only the replacement text is compared, so two instances with equal strings are
        // interchangeable and hash alike.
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
