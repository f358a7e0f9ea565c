/*
 * Holds one piece of a field's result: its node list, the nodes after it, a format code and lazily
 * cached text and parsed argument. getText and getCachedRef compute their values from this object
 * on first use, and resetCache clears both so the next call recomputes them. The quoted flag is
 * set once from the first character of the text given at construction. getFormattedText builds
 * text from the nodes and optionally passes it through ResultFormatter.
 */
package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;

import java.util.Iterator;

class FieldResultText implements ArgumentValueSource, ArgumentCache {

    private FieldResult owner;
    private String text;
    private ParsedArgument textRef;
    private RtfNodeVisitor nodes;
    private RtfNodeVisitor restNodes;
    private int formatCode;
    private boolean quoted;

    FieldResultText(FieldResult owner, String text, ParsedArgument textRef, RtfNodeVisitor nodes, RtfNodeVisitor restNodes, int formatCode) {
        this.owner = owner;
        this.text = text;
        this.textRef = textRef;
        this.nodes = nodes;
        this.formatCode = formatCode;
        this.restNodes = restNodes;
        // Null or empty text gives false; resetCache does not touch this flag.
        this.quoted = StringUtil.hasContent(text) ? ArgumentParser.isQuote(text.charAt(0)) : false;
    }

    final String getDisplayText() {
        return this.getFormattedText(true);
    }

    /**
     * The parameter, not the quoted field, decides the quoting. Format code 0 skips formatting;
     * otherwise the quoted text goes through applyFormat.
     */
    final String getFormattedText(boolean quoted) {
        if (this.formatCode == 0)
            return FormatType24.buildText(this.getText(), this.nodes, quoted);

        String text = FormatType24.buildText(this.getText(), this.nodes, true);
        String result = ResultFormatter.applyFormat(text, this.formatCode);
        // When the formatter returns null, the unformatted text is used instead: rebuilt unquoted
        // if requested, or the quoted text otherwise.
        if (result == null) {
            return !quoted ? FormatType24.buildText(this.getText(), this.nodes, false) : text;
        }

        // Only formatted results are wrapped here; the unformatted paths above rely on buildText
        // for quoting.
        if (!quoted && StringUtil.needsQuoting(result)) {
            return StringHelper.format("\"{0}\"", result);
        }

        return result;
    }

    final boolean containsFieldBegin() {
        Iterator i = this.nodes.iterator();
        while (i.hasNext()) {
            RtfNode run = (RtfNode) i.next();
            // 22 is the field start node type
            if (run.getNodeType() == 22)
                return true;
        }

        return false;
    }

    @Override
    public final FieldValue getValue() {
        return new StringFieldValue(this.getFormattedText(true));
    }

    @Override
    public final RtfNodeVisitor getArgumentNodes() {
        return this.nodes;
    }

    @Override
    public final void resetCache() {
        // Clearing both fields makes getText and getCachedRef recompute from the current nodes on
        // their next call.
        this.text = null;
        this.textRef = null;
    }

    final void ensureText() {
        if (this.text == null)
            this.text = ArgumentParser.extractText(this);
    }

    final String getText() {
        this.ensureText();
        return this.text;
    }

    final ParsedArgument getCachedRef() {
        if (this.textRef == null)
            this.textRef = ArgumentParser.parse(this);
        return this.textRef;
    }

    final boolean isQuoted() {
        return this.quoted;
    }

    final boolean needsQuotes() {
        return !this.quoted && FieldUtil.hasSpaces(this.nodes);
    }

    final RtfNodeVisitor getNodes() {
        return this.nodes;
    }

    final FieldResult getOwner() {
        return this.owner;
    }

    final RtfNodeVisitor getRestNodes() {
        return this.restNodes;
    }

    /**
     * Carries over the owner, cached text and ref, rest nodes and format code; the quoted flag is
     * recomputed from the carried text.
     */
    final FieldResultText withNodes(RtfNodeVisitor nodes) {
        return new FieldResultText(this.owner, this.text, this.textRef, nodes, this.restNodes, this.formatCode);
    }
}
