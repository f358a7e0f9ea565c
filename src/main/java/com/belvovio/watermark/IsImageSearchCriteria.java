package com.belvovio.watermark;

/**
 * The criteria for searching watermarks expressed by images.
 * 
 */
public class IsImageSearchCriteria extends SearchCriteria
{
    public IsImageSearchCriteria()
    {
    }

    /**
     * Determines whether the specified <b>PossibleWatermark</b> is match.
     * 
     * @param watermark The <b>PossibleWatermark</b>.
     * @return Match result.
     */
    @Override
    boolean matches(PossibleWatermark watermark)
    { 
    	// Any candidate holding an image matches, whatever the image shows. Candidates with only
    	// text never match.
    	return watermark.getWatermarkableImage() != null; 
    }

    /**
     * Accepts an implementation of the {@link SearchCriteriaVisitor} interface.
     * <p>
     * Intended for searching and filtering implementation.
     * 
     * @param h The {@link SearchCriteriaVisitor} implementation.
     */
    @Override
    void accept(SearchCriteriaVisitor h)
    {
    	h.visit(this);
    }
}
