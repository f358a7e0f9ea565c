package com.belvovio.watermark;

/**
 * Defines search criteria for the “or” relation.
 */
public class OrSearchCriteria extends SearchCriteria implements IBinaryCriteria {
	private final SearchCriteria leftCriteria;
	private final SearchCriteria rightCriteria;

	OrSearchCriteria(SearchCriteria leftCriteria, SearchCriteria rightCriteria){
		this.leftCriteria = leftCriteria;
		this.rightCriteria = rightCriteria;
	}

    /**
    * Get the right search criteria.
     * @return The right search criteria.
    */
    @Override
    public final SearchCriteria getRight() { return rightCriteria; }

    /**
    * Get the left search criteria.
     * @return The left search criteria.
    */
    @Override
    public final SearchCriteria getLeft() { return leftCriteria; }

    @Override
    boolean matches(PossibleWatermark possibleWatermark) {
        // Short-circuits: the right criteria is not evaluated when the left one matches.
        return getLeft().matches(possibleWatermark) || getRight().matches(possibleWatermark);
    }

	@Override
	void accept(SearchCriteriaVisitor visitor){
		visitor.visit(this);
	}
}
