package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.StringHelper;
import com.belvovio.watermark.internal.util.StringUtil;
import com.belvovio.watermark.internal.util.ValueConverter;

final class TextRunWriter extends RunVisitor {
    private DocxWriterBase writer;
    private int noteKind = 0;

    TextRunWriter(DocxWriterBase writer) {
        this.writer = writer;
    }

    final void writeText(TextElement textRun) throws Exception {
        String text = textRun.getText();
        if (textRun.getRunProperties().contains(885)) {
            writeRuby(writer, textRun);
            return;
        }

        if (!StringUtil.isNotEmpty(text)) {
            return;
        }

        if (text.charAt(0) == '\u0001') {
            return;
        }

        if (textRun.isSymbol()) {
            int start = 0;
            for (int len = text.length(); start < len; ++start) {
                startRun(textRun);
                XmlWriter writer2 = writer.getWriter();
                String fontName = textRun.getRunProperties().getNameAscii();
                writer2.writeElementWithAttributes("w:sym", "w:font", fontName, "w:char", ValueConverter.toHexString(text.charAt(start)));
                endRun(textRun.getRunProperties());
            }
            
            return;
        }
        
        startRun(textRun);
        TextElement setting = textRun;
        TextRunWriter visitor = this;
        String text2 = setting.getText();
        boolean extra = setting.isDeleteRevision();
        int start = 0;
        XmlWriter xmlWriter = visitor.writer.getWriter();
        for (int i = 0; i < text2.length(); ++i) {
            char ch;
            switch (ch = text2.charAt(i)) {
            case '\u0005': {
                visitor.writeTextRange(text2, start, i, extra);
                xmlWriter.writeEmptyElement("w:annotationRef");
                break;
            }
            case '\u0002': {
                visitor.writeTextRange(text2, start, i, extra);
                TextRunWriter visitor2 = visitor;
                String tag = visitor.noteKind == 0 ? "w:footnoteRef" : "w:endnoteRef";
                visitor2.writer.getWriter().writeEmptyElement(tag);
                break;
            }
            case '\u0003': {
                visitor.writeTextRange(text2, start, i, extra);
                xmlWriter.writeEmptyElement("w:separator");
                break;
            }
            case '\u0004': {
                visitor.writeTextRange(text2, start, i, extra);
                xmlWriter.writeEmptyElement("w:continuationSeparator");
                break;
            }
            case '\r': {
                visitor.writeTextRange(text2, start, i, extra);
                xmlWriter.writeEmptyElement("w:cr");
                break;
            }
            case '\t': {
                visitor.writeTextRange(text2, start, i, extra);
                TextRunWriter visitor2 = visitor;
                visitor.writer.getWriter().writeEmptyElement("w:tab");
                break;
            }
            case '\u000b':
            case '\f':
            case '\u000e': {
                visitor.writeTextRange(text2, start, i, extra);
                ch = text2.charAt(i);
                int lineBreakType = setting.getRunProperties().getBreakClearType();
                char breakChar = ch;
                TextRunWriter visitor2 = visitor;
                String text3 = null;
                if (breakChar == '\u000b' && lineBreakType != 0) {
                    text3 = BooleanParser.toBreakClearValue(lineBreakType);
                }

                if (breakChar == '\u000b' && lineBreakType == 0) {
                    visitor2.writer.getWriter().writeEmptyElement("w:br");
                    break;
                }

                visitor2.writer.getWriter().writeElementWithAttributes("w:br", "w:type", BooleanParser.toBreakTypeValue(breakChar, true), "w:clear", text3);
                break;
            }

            case '\u001f': {
                visitor.writeTextRange(text2, start, i, extra);
                if (i > 0) {
                    visitor.endRun(setting.getRunProperties());
                    visitor.startRun(setting);
                }

                xmlWriter.writeEmptyElement("w:softHyphen");
                break;
            }
            case '\u001e': {
                visitor.writeTextRange(text2, start, i, extra);
                if (i > 0) {
                    visitor.endRun(setting.getRunProperties());
                    visitor.startRun(setting);
                }

                xmlWriter.writeEmptyElement("w:noBreakHyphen");
                break;
            }
            default:
                continue;
            }
            // The next plain text range begins after the special character just written.
            start = i + 1;
        }
        
        visitor.writeTextRange(text2, start, text2.length(), extra);
        endRun(textRun.getRunProperties());
    }

    final void startRun(TextElement element) throws Exception {
        beginRun(element.getRunProperties(), element, true);
    }

    final void writeRunElement(CharacterProperties props, RunAttrReader reader, boolean writeRsidAttributes) throws Exception {
        XmlWriter writer = this.writer.getWriter();
        if (props.hasInsertRevision()) {
            writer.startRevision(props.getInsertRevision(), this.writer.getRevisionOptions());
        }

        if (props.hasDeleteRevision()) {
            writer.startRevision(props.getDeleteRevision(), this.writer.getRevisionOptions());
        }

        if (props.hasMoveFromRevision()) {
            writer.startRevision(props.getMoveFromRevision(), this.writer.getRevisionOptions());
        }

        if (props.hasMoveToRevision()) {
            writer.startRevision(props.getMoveToRevision(), this.writer.getRevisionOptions());
        }

        writer.startElement(writer.isMathMode() ? "m:r" : "w:r");
        if (writeRsidAttributes) {
            writer.writeAttribute("w:rsidRPr", ColorFormatter.formatRsid(props.get(30)));
            String recordId;
            if (props.hasProperty(40) && !StringHelper.equals(recordId = ColorFormatter.formatHex(props.getIntProperty(40)), writer.getDefaultRsid())) {
                writer.writeAttribute("w:rsidR", recordId);
            }
        }

        DocxPropertyWriter.writeRunProperties(props, reader, false, this.writer);
    }

    final void endRun(CharacterProperties props) throws Exception {
        XmlWriter writer = this.writer.getWriter();
        writer.endElement();
        if (props.hasDeleteRevision()) {
            writer.endElement();
        }

        if (props.hasInsertRevision()) {
            writer.endElement();
        }

        if (props.hasMoveFromRevision()) {
            writer.endElement();
        }

        if (props.hasMoveToRevision()) {
            writer.endElement();
        }

    }

    private void writeTextRange(String text, int start, int end, boolean isDeleteRevision) {
        if (start >= end) {
            return;
        }

        XmlWriter writer = this.writer.getWriter();

        String tag;
        if (this.writer.isInFieldCode()) {
            tag = isDeleteRevision ? "w:delInstrText" : "w:instrText";
        } else {
            tag = isDeleteRevision && !writer.isMathMode() ? "w:delText" : (writer.isMathMode() ? "m:t" : "w:t");
        }

        writer.startElement(tag);
        if (text.charAt(start) == ' ' || text.charAt(end - 1) == ' ') {
            writer.writeRawAttribute("xml:space", "preserve");
        }

        writer.writeString(text.substring(start, start + (end - start)));
        writer.endElement();
    }

    final void setNoteKind(int note) {
        this.noteKind = note;
    }

    /** A text run of the base's visit (a ruby's text and base): written as writeText writes it. */
    @Override
    final void visitTextRun(TextElement textElement) throws Exception {
        writeText(textElement);
    }

    /** Opens the run a ruby stands in (see startRun). */
    @Override
    final void prepareTextElement(TextElement textElement) throws Exception {
        startRun(textElement);
    }

    /** Closes the run a ruby stands in (see endRun). */
    @Override
    final void visitRunProperties(CharacterProperties props) throws Exception {
        endRun(props);
    }

    /** Writes a run of the document's text. */
    final void writeRun(RtfTextRun run) throws Exception {
        writeText(run);
    }

    /** Writes a special character (a tab, break, note or comment mark...) as a run of its own. */
    final void writeCharacterRun(CharacterNode node) throws Exception {
        writeText(node);
    }

    /**
     * Opens a run with the properties, for a node that is no text element (a shape, a note or
     * comment reference, a field character); the source gives the run's inherited properties where
     * it reads them, else the properties do.
     */
    final void beginRun(CharacterProperties props, Object source, boolean writeRsidAttributes) throws Exception {
        writeRunElement(props, source instanceof RunAttrReader ? (RunAttrReader) source : props, writeRsidAttributes);
    }

    /** The kind of note whose reference marks follow (0 footnotes, 1 endnotes; see setNoteKind). */
    final void setNoteType(int note) {
        setNoteKind(note);
    }
}
