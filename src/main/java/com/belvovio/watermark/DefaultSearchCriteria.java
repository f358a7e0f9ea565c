package com.belvovio.watermark;

/**
 * The criteria of a search made without criteria: every candidate found in the part matches.
 */
class DefaultSearchCriteria extends SearchCriteria
{
    @Override
    boolean matches(PossibleWatermark watermark)
    {
        return true;
    }

    @Override
    void accept(SearchCriteriaVisitor visitor)
    {
        visitor.visit(this);
    }
}
