package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashSet;

/**
 * Copies the text of a range as it reads: the runs at its level and in the results of nested
 * fields; the field characters and the runs of nested fields' instructions are left out.
 */
final class RangeProcessor extends CompositeNodeProcessor {
    private final HashSet<RtfNode> textRuns = new HashSet<RtfNode>();

    RangeProcessor(RtfNodeVisitor range) {
        textRuns.addAll(ArgumentParser.textRuns(range));
    }

    @Override
    RtfNode process(RtfNode original, RtfNode copy) {
        if (original instanceof FieldStart || original instanceof FieldSeparator || original instanceof FieldCode) {
            return null;
        }
        if (original instanceof RtfTextRun && !textRuns.contains(original)) {
            return null;
        }
        return copy;
    }
}
