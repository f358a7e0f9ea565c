package com.belvovio.watermark;

/**
 * The {@link NotSearchCriteria} allows to get inverted values from the <b>wrapped</b>.
 * 
 */
public class NotSearchCriteria extends SearchCriteria
{
    private final SearchCriteria wrapped;

    /**
     * Initializes a new instance of the {@link NotSearchCriteria} class.
     * 
     * @param wrapped The wrapped.
     */
    NotSearchCriteria(SearchCriteria wrapped)
    {
    	this.wrapped = wrapped;
    }

    final SearchCriteria getWrapped()
    { 
    	return wrapped; 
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
    	// Negates the wrapped result for each candidate. Wrapping a NotSearchCriteria in another
    	// matches the same candidates as the inner criteria.
    	return !wrapped.matches(watermark); 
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
    	// The visitor receives this wrapper, not the wrapped criteria. Reaching the inner criteria
    	// requires getWrapped.
    	h.visit(this); 
    }
}
