/*
 * Ties together the start, optional separator and end marks of one field, and applies type, lock
 * and dirty changes or removal to all three at once. fromNode builds a span from any one mark by
 * calling scan forward, backward or both. It rejects the model when the marks differ in field type
 * or when the end's separator flag disagrees with whether a separator was found. The result end is
 * the separator when present and otherwise the end mark. getFieldCode and GetRawTextResult both
 * stop collecting there.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ColorUtils;

final class FieldSpan {

    private FieldStart beginMark;
    private FieldSeparator separatorMark;
    private FieldCode endMark;

    /**
     * Leaves every mark null; fromNode fills them through scan.
     */
    public FieldSpan() {}

    FieldSpan(FieldStart beginMark, FieldSeparator separatorMark, FieldCode codeMark) {
        this.beginMark = beginMark;
        this.separatorMark = separatorMark;
        this.endMark = codeMark;
    }

    final String getFieldCode(boolean includeNested) {
        FieldFormatOptions options = new FieldFormatOptions();
        // Hidden text is included exactly when the begin mark's font is hidden, and nested codes
        // are skipped unless includeNested is set.
        options.setIncludeHidden(this.beginMark.getFont().getHidden());
        options.setSkipNestedCodes(!includeNested);
        return FieldCodeWriter.collectText(this.beginMark, false, this.getResultEnd(), false, options);
    }

    final void setLevel(int level) {
        this.beginMark.setFieldType(level);
        this.endMark.setFieldType(level);
        if (this.separatorMark != null)
            this.separatorMark.setFieldType(level);
    }

    final int getResultLength() {
        // The sibling walk in GetRawTextResult only works when start and result end share a
        // parent; otherwise getFieldCode(true) collects the text instead.
        String result = this.beginMark.getParentNode() == this.getResultEnd().getParentNode()
                ? this.GetRawTextResult(this.beginMark.isCodeStyled())
                : this.getFieldCode(true);
        return FieldUtil.measureResult(result);
    }

    // Collects the text runs between the field start and the result end, skipping nested fields.
    private String GetRawTextResult(boolean isCodeStyle) {
        StringBuilder result = new StringBuilder();
        int nestingLevel = 0;
        CharacterNode end = this.getResultEnd();
        // Stops at the result end, or at a null sibling if the end is never reached.
        for (RtfNode i = this.beginMark.getNextSibling(); i != null && i != end; i = i.getNextSibling()) {
            boolean shouldBreak = false;
            switch (i.getNodeType()) {
                case 21: {
                    // Type 21 nodes are added only outside nested fields, and code-styled runs
                    // only when isCodeStyle is true.
                    if (nestingLevel == 0 && (isCodeStyle || !((RtfTextRun) i).isCodeStyled()))
                        ColorUtils.append(result, i.getText());
                    break;
                }
                case 22: {
                    // A nested start raises the depth. A non-nested start at depth 0 ends the
                    // walk, unless the begin mark's field type is 67.
                    if (FieldUtil.isNestedField(((FieldStart) i).getFieldType())) {
                        nestingLevel++;
                    } else if (this.beginMark.getFieldType() != 67) {
                        shouldBreak = nestingLevel == 0;
                    }
                    break;
                }
                case 24: {
                    // An end node of a nested field type lowers the depth again, so text after the
                    // nested field is collected.
                    if (FieldUtil.isNestedField(((FieldCode) i).getFieldType()))
                        nestingLevel--;
                    break;
                }
                default:
                    break;
            }
            if (shouldBreak)
                break;
        }
        return result.toString();
    }

    final void removeParts() {
        if (this.beginMark != null)
            this.beginMark.remove();

        if (this.separatorMark != null)
            this.separatorMark.remove();

        if (this.endMark != null)
            this.endMark.remove();
    }

    final CharacterNode getResultEnd() {
        return this.separatorMark != null ? this.separatorMark : (CharacterNode) this.endMark;
    }

    final int getFieldType() {
        return this.beginMark.getFieldType();
    }

    final FieldStart getBegin() {
        return this.beginMark;
    }

    final void setBegin(FieldStart value) {
        this.beginMark = value;
    }

    final FieldSeparator getSeparator() {
        return this.separatorMark;
    }

    final void setSeparator(FieldSeparator value) {
        this.separatorMark = value;
    }

    final FieldCode getEnd() {
        return this.endMark;
    }

    final void setEnd(FieldCode value) {
        this.endMark = value;
    }

    final void setLocked(boolean locked) {
        this.beginMark.isLocked(locked);
        this.endMark.isLocked(locked);
        if (this.separatorMark != null)
            this.separatorMark.isLocked(locked);
    }

    final void synchronizeFlags() {
        // Dirty is combined across all marks; begin and end receive the result, but the separator
        // is only ever set to true here, never cleared.
        boolean isDirty = this.beginMark.isDirty() || this.endMark.isDirty() || this.separatorMark != null && this.separatorMark.isDirty();
        this.beginMark.setDirty(isDirty);
        this.endMark.setDirty(isDirty);
        if (this.separatorMark != null && isDirty)
            this.separatorMark.setDirty(true);

        // A lock on any mark locks all of them through setLocked.
        boolean isLocked = this.beginMark.isLocked() || this.endMark.isLocked() || this.separatorMark != null && this.separatorMark.isLocked();
        this.setLocked(isLocked);
    }

    static FieldSpan fromNode(CharacterNode node) {
        FieldSpan span = new FieldSpan();
        // From a start mark the walk goes forward to the end. From an end mark it goes backward to
        // the start. From a separator it goes both ways to find both ends.
        switch (node.getNodeType()) {
            case 22: {
                span = FieldSpan.scan(span, node, true);
                break;
            }
            case 23: {
                span = FieldSpan.scan(span, node, true);
                span = FieldSpan.scan(span, node, false);
                break;
            }
            case 24: {
                span = FieldSpan.scan(span, node, false);
                break;
            }
            default:
                throw FieldSpan.invalidModelError();
        }
        // An end that reports a separator while none was found, or the reverse, rejects the model.
        if (span.endMark.hasSeparator() != (span.separatorMark != null))
            throw FieldSpan.invalidModelError();

        return span;
    }

    // Walks from the given field character in one direction until the matching start or end is found.
    private static FieldSpan scan(FieldSpan span, CharacterNode node, boolean forward) {
        boolean isSeparator = node.getNodeType() == 23;
        ScanFlags flags = new ScanFlags(forward, isSeparator);
        // Reset so that when fromNode scans twice from a separator, accepting the same node on the
        // second pass does not trip the duplicate-separator check.
        if (isSeparator)
            span.separatorMark = null;

        NodeWalker walker = forward ? NodeWalker.forwardFrom(node) : NodeWalker.backwardFrom(node);
        while (true) {
            RtfNode n = walker.getCurrent();
            switch (n.getNodeType()) {
                case 22: {
                    if (flags.acceptsStart()) {
                        span.beginMark = (FieldStart) n;
                        FieldSpan.checkSameType(span.beginMark, node);
                        // A backward walk is finished once it reaches an accepted start, while a
                        // forward walk continues past it toward the end mark.
                        if (!forward)
                            return span;
                    }
                    break;
                }
                case 23: {
                    if (flags.acceptsSeparator()) {
                        // A second accepted separator inside one field means the marks do not pair
                        // up.
                        if (span.separatorMark != null)
                            throw FieldSpan.invalidModelError();

                        span.separatorMark = (FieldSeparator) n;
                        FieldSpan.checkSameType(span.separatorMark, node);
                    }
                    break;
                }
                case 24: {
                    if (flags.acceptsEnd()) {
                        span.endMark = (FieldCode) n;
                        FieldSpan.checkSameType(span.endMark, node);
                        if (forward)
                            return span;
                    }
                    break;
                }
                default:
                    break;
            }
            // Moves until the current node actually changes; running out of nodes before the
            // matching mark is found throws.
            do {
                if (!walker.move(null, forward, true, true, false, false))
                    throw FieldSpan.invalidModelError();
            } while (walker.getCurrent() == n);
        }
    }

    private static void checkSameType(CharacterNode first, CharacterNode second) {
        // Every mark found must share the field type of the node the scan started from.
        if (first.getFieldType() != second.getFieldType())
            throw FieldSpan.invalidModelError();
    }

    /**
     * Returns the exception rather than throwing it, so callers write throw and the compiler
     * treats the path as ending there.
     */
    private static IllegalStateException invalidModelError() {
        return new IllegalStateException("Invalid document model. Operation can not be completed.");
    }
}
