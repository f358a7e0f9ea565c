package com.belvovio.watermark.internal.rtf.writer;

/**
 * The formatting the layout gives the runs it makes for a paragraph's list label: the label text,
 * its picture bullet and what follows it.
 */
final class RunStyles {
    private RunStyles() {
    }

    /**
     * The paragraph's formatting as the layout reads it; the rendering options change nothing in
     * it.
     */
    static ParaShapeInfo getParagraphFormat(ParaHost paragraph, RenderContext options) {
        return paragraph.getParagraphFormat();
    }

    /**
     * The run formatting of a list label: the list level's run properties over the paragraph
     * mark's (ListLabel), where the paragraph is a list item and the run is label text; else the
     * paragraph mark's formatting. Both labels of a numbering change take the level's properties.
     */
    static FontFormat getLabelRunFormat(ParaHost paragraph, boolean label, boolean finalLabel) {
        return label && paragraph.isListItem() ? paragraph.getListLabel().getLabelRunFormat() : paragraph.getMarkFormat();
    }

    /**
     * The character formatting of a run of the list label.
     *
     * @param baseFormat     the formatting of the paragraph's text, taken where the paragraph is no
     *                       list item
     * @param label          whether the run holds label text (else it is what follows the label)
     * @param finalLabel     whether the run belongs to the final document's label (else to the
     *                       original's; see ListLabelInfo)
     * @param display        the view of the revisions
     * @param count          the characters of the label the run belongs to
     * @param fontHint       the font the characters take: 1 East Asian, 2 complex script, else the
     *                       ASCII font
     * @param leftToRight    whether the run's first character runs left to right
     * @param complexScript  whether the run may take the complex script formatting of a
     *                       right-to-left paragraph
     */
    static CharacterContext createLabelFormat(ParaHost paragraph, FontFormat baseFormat, boolean label,
            boolean finalLabel, RevisionDisplay display, int count, int fontHint, boolean leftToRight,
            boolean complexScript) {
        FontFormat font = paragraph.isListItem() ? getLabelRunFormat(paragraph, true, finalLabel) : baseFormat;
        boolean bidi = complexScript && !leftToRight && getParagraphFormat(paragraph, null).getBidi();
        boolean cs = bidi || fontHint == 2;
        String name = cs ? font.getNameBi() : fontHint == 1 ? font.getNameFarEast() : font.getNameAscii();
        boolean bold = cs ? font.getBoldBi() : font.getBold();
        boolean italic = cs ? font.getItalicBi() : font.getItalic();
        int style = (bold ? java.awt.Font.BOLD : 0) | (italic ? java.awt.Font.ITALIC : 0);
        CharacterContext context = new CharacterContext(new CharacterContext.DocumentCache(),
                new FontMetrics(name, style, (float) (cs ? font.getSizeBi() : font.getSize())));
        context.setFontType(cs ? 3 : fontHint == 1 ? 2 : 0);
        context.setBidi(bidi);
        context.setHidden(font.getHidden());
        // With revision marks, a label that shows beside the other label of a numbering change is
        // marked: the original one deleted in the final view, the final one inserted in the
        // original view; the paragraph's own insertion or deletion marks all of it.
        if (display.getShowRevisionMarks()) {
            boolean showFinal = !display.getShowOriginalRevision();
            context.setRevisions(label && finalLabel && !showFinal || paragraph.isInsertRevision(),
                    label && !finalLabel && showFinal || paragraph.isDeleteRevision(), false, false);
        }
        context.baseFormat = font;
        return context;
    }
}
