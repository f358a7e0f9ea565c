package com.belvovio.watermark.internal.encoding;

/**
 * A type of DecoderFallback that supplies no replacement characters.
 */
public final class EmptyDecoderFallback  extends DecoderFallback{

	    /**
	     * Gets the number of characters in the replacement, which is always zero.
	     */
	    @Override
	    public int getMaxCharCount()
	    {
	        // Zero tells callers that no space is ever needed for replacement characters.
	        return 0;
	    }

	    /**
	     * Creates a fallback buffer for the current EmptyDecoderFallback object.
	     * @return A fallback buffer for the current EmptyDecoderFallback object.
	     */
	    @Override
	    public DecoderFallbackBuffer createFallbackBuffer()
	    {
	        return new ObjectList();
	    }    

	    /**
	     * Determines whether two EmptyDecoderFallback objects are equal.
	     * @param value An object to compare with.
	     * @return true if value is an instance of EmptyDecoderFallback;
	     * otherwise, false.
	     */
	    @Override
	    public boolean equals(Object value)
	    {
	        // There is no state, so every instance equals every other. This is why hashCode
	        // returns one constant.
	        return (value instanceof EmptyDecoderFallback);
	    }

	    /**
	     * Hash code for the current EmptyDecoderFallback object.
	     * @return A 32-bit signed integer hash code.
	     */
	    @Override
	    public int hashCode()
	    {
	        // Constant, so that all instances, which equals treats as equal, also hash alike.
	        return 0;
	    }

}
