package com.belvovio.watermark.internal.c.a.pd.internal.csswriter;

import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.css.core.pd.internal.values.AttributeValue;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeList;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CDataNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CommentNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssImportRule;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssPageRule;
import com.belvovio.watermark.internal.css.pd.internal.keywords.ElementNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.EntityNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.EntityReferenceNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.InstructionNode;
import com.belvovio.watermark.internal.css.pd.internal.keywords.NodeCollection;
import com.belvovio.watermark.internal.css.pd.internal.keywords.NodeList2;
import com.belvovio.watermark.internal.css.pd.internal.keywords.ParamNode;

/**
 * The steps of writing a style sheet out (CSSOM, 6.7 serializing CSS rules): one for each kind of
 * rule, a start and an end for each rule with a block, and the separators of value lists,
 * selector lists and declarations. A writer fills them in; the text goes to getWriter().
 */
public abstract class CssWriter {
    private final TextOutput writer = new TextOutput();
    private final WriterContext context = new WriterContext();

    /** The text written so far. */
    protected TextOutput getWriter() {
        return writer;
    }

    /** The state of the writing: whether it stands inside a declaration block. */
    protected WriterContext getContext() {
        return context;
    }

    protected abstract boolean writeCharset(CDataNode charset);

    protected abstract boolean writeCounterStyle(EntityReferenceNode counterStyle);

    protected abstract boolean writeFontFaceStart(ParamNode font);

    protected abstract void writeFontFaceEnd(ParamNode font);

    protected abstract boolean writeImport(CssImportRule import_);

    protected abstract boolean writeRuleStart(InstructionNode rule);

    protected abstract void writeRuleEnd(InstructionNode rule);

    protected abstract boolean writeKeyframesStart(CommentNode keyframes);

    protected abstract void writeKeyframesEnd(CommentNode keyframes);

    protected abstract boolean writeMediaStart(EntityNode media);

    protected abstract void writeMediaEnd(EntityNode media);

    protected abstract boolean writeBlockStart(CssPageRule block);

    protected abstract void writeBlockEnd(CssPageRule block);

    protected abstract boolean writeSelectorStart(ElementNode selector);

    protected abstract void writeSelectorEnd(ElementNode selector);

    protected abstract boolean writeText(AttributeValue text);

    protected abstract boolean writeValue(AttributeReference value);

    protected abstract boolean writeDeclarationStart(NodeCollection declaration);

    protected abstract void writeDeclarationEnd(NodeCollection declaration);

    protected abstract void writeAttributeSeparator(AttributeList values, int index);

    protected abstract void writeNodeSeparator(NodeList2 nodes, int index);

    protected abstract void writeDeclarationPrefix(NodeCollection declaration, int index);

    protected abstract void writeDeclarationSuffix(NodeCollection declaration, int index);

    /**
     * The text of the style sheet as it is written. writeFormat takes .NET composite format
     * strings: {0} stands for the first argument, {{ and }} for the braces themselves.
     */
    public static class TextOutput {
        private final StringBuilder text = new StringBuilder();

        public void write(String value) {
            if (value != null) {
                text.append(value);
            }
        }

        public void writeChar(char value) {
            text.append(value);
        }

        public void writeFormat(String format, Object... args) {
            text.append(StringHelper.format(format, args));
        }

        @Override
        public String toString() {
            return text.toString();
        }
    }

    /**
     * Whether the writing stands inside a declaration block, where a color keeps the text it was
     * given.
     */
    public static class WriterContext {
        private boolean inDeclaration;

        public boolean isInDeclaration() {
            return inDeclaration;
        }

        public void setInDeclaration(boolean value) {
            inDeclaration = value;
        }
    }
}
