package com.belvovio.watermark;

/**
 * Visits each kind of search criteria, so that a searcher can turn criteria into its own form.
 */
interface SearchCriteriaVisitor
{
    void visit(AndSearchCriteria criteria);

    void visit(OrSearchCriteria criteria);

    void visit(NotSearchCriteria criteria);

    void visit(TextSearchCriteria criteria);

    void visit(ImageSearchCriteria criteria);

    void visit(IsTextSearchCriteria criteria);

    void visit(IsImageSearchCriteria criteria);

    void visit(RotateAngleSearchCriteria criteria);

    void visit(SizeSearchCriteria criteria);

    void visit(TextFormattingSearchCriteria criteria);

    void visit(DefaultSearchCriteria criteria);
}
