package com.belvovio.watermark;

/**
 Represents the watermark search criteria.
 */
public abstract class SearchCriteria {
    /**
     Creates a new search criteria that accepts objects that match this and the specified criteria.

     @param other The criteria to add.

     @return A new search criteria that accepts objects that match this and the specified criteria.
     */
    public final SearchCriteria and(SearchCriteria other) {
        // Null is rejected here, so a combined criteria never holds a null operand.
        ArgumentChecks.checkNotNull("other", other);

        // Returns a new criteria each time; this instance is not changed and can be reused in
        // other combinations.
        return new AndSearchCriteria(this, other);
    }

    /**
     Creates a new search criteria that accepts objects that match this or the specified criteria.

     @param other The criteria to add.

     @return A new search criteria that accepts objects that match this or the specified criteria.
     */
    public final SearchCriteria or(SearchCriteria other) {
        ArgumentChecks.checkNotNull("other", other);

        return new OrSearchCriteria(this, other);
    }

    /**
     Creates a new search criteria that accepts objects that do not match this criteria.

     @return A new search criteria that accepts objects that do not match this criteria.
     */
    public final SearchCriteria not() {
        // The abstract members below are package-private, so only classes in this package can
        // define new kinds of criteria.
        return new NotSearchCriteria(this);
    }

    /**
     Determines whether this criteria matches the specified watermark.

     @param watermark A watermark to check.

     @return {@code true} when matches, otherwise {@code false}.
     */
    abstract boolean matches(PossibleWatermark watermark);

    /**
     Passes the implementation of this criteria to the specified visitor.

     @param visitor The watermark search criteria visitor.
     */
    abstract void accept(SearchCriteriaVisitor visitor);
}
