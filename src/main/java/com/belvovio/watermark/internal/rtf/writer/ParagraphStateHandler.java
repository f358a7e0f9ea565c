package com.belvovio.watermark.internal.rtf.writer;

/**
 * Reads the paragraph control words of the text of a structure (RTF 1.9.1, "Paragraph text"):
 * \par ends the paragraph, the paragraph formatting words set the formatting of the paragraphs
 * that follow. A structure that starts other content (a header, a footer, a note) starts a
 * paragraph state of its own.
 */
final class ParagraphStateHandler {
    private final RangeContext context;
    private final LevelNumberHandler formatReader;
    private final RtfBorderHandler borderHandler;

    ParagraphStateHandler(RangeContext context) {
        this.context = context;
        this.formatReader = new LevelNumberHandler(context, context.getDocumentWriter());
        this.borderHandler = new RtfBorderHandler(context);
    }

    /**
     * Reads a paragraph control word; false for a word that is none. The border words (\brdrs,
     * \brdrw...) describe the borders the last border word (\brdrt... or \box) started.
     */
    boolean tryHandle(RtfControlWord word) {
        if ("\\par".equals(word.getName())) {
            context.getDocumentWriter().endParagraph();
            return true;
        }
        if (formatReader.accepts(word)) {
            return true;
        }
        try {
            return borderHandler.handleToken(word);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts a paragraph state: the paragraph formatting is the default again.
     */
    void startFieldState() {
        context.getDocumentWriter().getParagraphProps().clear();
    }

    /**
     * Ends the paragraph state: the text read next goes into a new paragraph, where the paragraph
     * being read holds anything.
     */
    void endFieldState() {
        context.getDocumentWriter().closeParagraph();
    }
}
