package com.belvovio.watermark;

import com.belvovio.watermark.internal.util.StringHelper;

/**
 * The criteria for searching watermarks expressed by text.
 * 
 */
public class IsTextSearchCriteria extends SearchCriteria
{
    /**
     * Initializes a new instance of the {@link IsTextSearchCriteria} class.
     */
    public IsTextSearchCriteria()
    {
    }

    /**
     * Determines whether the specified <b>possibleWatermark</b> is match.
     * 
     * @param possibleWatermark The <b>PossibleWatermark</b>.
     * @return Match result.
     */
    @Override
    boolean matches(PossibleWatermark possibleWatermark) 
    {	       
    	// Null and empty text both count as no text, so such candidates never match. Text made
    	// only of whitespace does match.
    	return !StringHelper.isNullOrEmpty(possibleWatermark.getText());        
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
