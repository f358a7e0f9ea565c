/*
 * Writes field text in which a colon gains an extra backslash when the character before it in the
 * current text run is a backslash. processNodePair records the text of the second node before each
 * pair is processed, so that appendChar can look one character back.
 */
package com.belvovio.watermark.internal.rtf.writer;

final class FieldTextEscaper extends RtfTextWriterBase {
    private String currentFieldName;

    FieldTextEscaper(RtfNodeVisitor rtfnodevisitor) {
        super(rtfnodevisitor, true);
    }

    // A colon that follows a backslash gets an extra backslash.
    @Override
    protected final StringBuilder appendChar(StringBuilder stringbuilder, char c, int i) {
        // Here i indexes into currentFieldName. For the text a\:b, the colon at i=3 finds '\' at
        // index 2, so an extra backslash is written before the colon.
        if (c == ':' && i > 0 && currentFieldName.charAt(i - 1) == '\\')
            stringbuilder = super.appendChar(stringbuilder, '\\', i);
        return super.appendChar(stringbuilder, c, i);
    }

    @Override
    protected final boolean processNodePair(RtfNode rtfnode, RtfNode rtfnode1) {
        // Only node type 21 is treated as a text run; any other node type leaves the name null.
        currentFieldName = rtfnode1.getNodeType() != 21 ? null : ((RtfTextRun) rtfnode1).getText();
        return super.processNodePair(rtfnode, rtfnode1);
    }
}
