package com.belvovio.watermark;

/**
 * Two new visitors of one class, one for each operand of a binary criteria.
 */
final class CriteriaPair<T extends SearchCriteriaVisitor>
{
    private final T left;
    private final T right;

    CriteriaPair( Class<T> visitorClass )
    {
        left = newVisitor( visitorClass );
        right = newVisitor( visitorClass );
    }

    private static <T> T newVisitor( Class<T> visitorClass )
    {
        try
        {
            return visitorClass.getDeclaredConstructor().newInstance();
        }
        catch ( ReflectiveOperationException e )
        {
            throw new IllegalStateException( e );
        }
    }

    /**
     * The left visitor visits the left operand and the right visitor the right one.
     */
    void visitBoth( IBinaryCriteria criteria )
    {
        criteria.getLeft().accept( left );
        criteria.getRight().accept( right );
    }

    T getLeft()
    {
        return left;
    }

    T getRight()
    {
        return right;
    }
}
