package com.belvovio.watermark.internal.rtf.writer;

/**
 * The formatting in force where the reader stands (RTF 1.9.1: the character, paragraph and section
 * formatting of the group being read, which the text read next takes).
 */
final class RtfGroupState {
    private final RangeContext context;

    RtfGroupState(RangeContext context) {
        this.context = context;
    }

    /**
     * The character formatting the text read next takes, as it stands now (a copy: a node made
     * with it keeps it as it is here).
     */
    CharacterProperties getFormatting() {
        return context.getDocumentWriter().getCharacterProps().deepClone();
    }

    /**
     * The character formatting as it stands now (see getFormatting).
     */
    CharacterProperties getCurrentFormatting() {
        return getFormatting();
    }

    /**
     * The character formatting the text read next takes (the one the control words change).
     */
    CharacterProperties getCharacterProps() {
        return context.getDocumentWriter().getCharacterProps();
    }

    /**
     * The paragraph formatting the paragraphs begun next take (the one the control words change).
     */
    ParagraphProperties2 getParagraphProps() {
        return context.getDocumentWriter().getParagraphProps();
    }

    /**
     * The formatting of the section being read: the document's last section (made, as the text
     * read first makes it, where the document has none yet).
     */
    SectionProperties getTextProps() {
        if (context.getDocument().getLastSection() == null) {
            context.getDocumentWriter().getCurrentParagraph();
        }
        return context.getDocument().getLastSection().getProperties();
    }

    /**
     * The section being read goes back to the default section formatting (RTF 1.9.1 \sectd).
     */
    void reset() {
        getTextProps().clear();
    }
}
