/*
 * Gathers the run of consecutive table-part siblings starting at the context cursor and classifies
 * them for AbstractNodeProcessor to append. An element joins the run when beginMatcher matches it
 * and tailMatcher does not. The whitespace rule from headMatcher decides whether blank text is
 * skipped or ends the run. Anything else ends the run and is left for the next handler.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.nodes2;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.TextNode;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.SequenceMatcher;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.ParentRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p543.ChildTypeRule;
import com.belvovio.watermark.internal.c.a.pd.internal.p541.Matcher2;
import com.belvovio.watermark.internal.c.a.pd.internal.p540.PendingNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords;
import com.belvovio.watermark.internal.util.TypeConverter;

public class SequenceProcessor extends AbstractNodeProcessor {
    /**
     * Admits elements carrying any of the listed table-part keywords.
     */
    private SequenceMatcher beginMatcher = new SequenceMatcher(
            CssKeywords.CssPredefinedValues.tableCaption, CssKeywords.CssPredefinedValues.tableCell,
            CssKeywords.CssPredefinedValues.tableColumn, CssKeywords.CssPredefinedValues.tableRow,
            CssKeywords.CssPredefinedValues.tableColumnGroup, CssKeywords.CssPredefinedValues.tableFooterGroup,
            CssKeywords.CssPredefinedValues.tableHeaderGroup, CssKeywords.CssPredefinedValues.tableRowGroup);

    /**
     * Pairs each table part with the parent kinds that already hold it: a cell in a row, a row in
     * a row, header or footer group, a group, caption or column group in a table, and a column in
     * a column group. A match here is not classified and ends the run.
     */
    private Matcher2<PendingNode> tailMatcher = new SequenceMatcher(CssKeywords.CssPredefinedValues.tableCell)
            .and(new ParentRule(CssKeywords.CssPredefinedValues.tableRow))
            .or(new SequenceMatcher(CssKeywords.CssPredefinedValues.tableRow)
                    .and(new ParentRule(CssKeywords.CssPredefinedValues.tableRowGroup, CssKeywords.CssPredefinedValues.tableHeaderGroup,
                            CssKeywords.CssPredefinedValues.tableFooterGroup)))

            .or(new SequenceMatcher(CssKeywords.CssPredefinedValues.tableRowGroup, CssKeywords.CssPredefinedValues.tableHeaderGroup,
                    CssKeywords.CssPredefinedValues.tableFooterGroup, CssKeywords.CssPredefinedValues.tableCaption,
                    CssKeywords.CssPredefinedValues.tableColumnGroup)
                    .and(new ParentRule(CssKeywords.CssPredefinedValues.table)))

            .or(new SequenceMatcher(CssKeywords.CssPredefinedValues.tableColumn)
                    .and(new ParentRule(CssKeywords.CssPredefinedValues.tableColumnGroup)));

    /**
     * True for the three whitespace-preserving keywords; in that case blank text is no longer
     * skipped and stops the run like any other node.
     */
    private ChildTypeRule headMatcher = new ChildTypeRule(CssKeywords.CssPredefinedValues.preWrap,
            CssKeywords.CssPredefinedValues.preLine, CssKeywords.CssPredefinedValues.pre);

    @Override
    protected NodeClassifier collectNodes() {
        // Set before any node is appended, so every pending node from this run shares the context
        // name.
        contextId = getContext().getContextName();
        boolean passHead = headMatcher.matchesContext(getContext());
        NodeClassifier classifier = new NodeClassifier();
        // Collect consecutive table-part elements; whitespace text is skipped unless whitespace is preserved
        do {
            // The first pass examines the current node itself, before the cursor advances.
            if (TypeConverter.convert(Integer.valueOf(getContext().current().getNodeType()), 8) == TypeConverter.convert(Integer.valueOf(1), 8)
                    && beginMatcher.matchesContext(getContext())
                    && !tailMatcher.matchesContext(getContext())) {
                classifier.classify(getContext().current());
            } else if (passHead
                    || TypeConverter.convert(Integer.valueOf(getContext().current().getNodeType()), 8) != TypeConverter.convert(Integer.valueOf(3), 8)
                    || !((TextNode) getContext().current()).isWhitespace()) {
                // Stepping back leaves the cursor on the last node consumed, so the node that
                // ended the run is seen again by the next handler; for example, in caption, blank
                // text, row group, plain element, the first three are consumed and the plain
                // element is handed on.
                getContext().getCursor().stepBack();
                break;
            }
        } while (getContext().getCursor().next() != null);
        return classifier;
    }
}
