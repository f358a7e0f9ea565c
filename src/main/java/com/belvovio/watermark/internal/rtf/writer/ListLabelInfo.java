package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.ArrayUtils;

/**
 * The list label of a paragraph as a view of its revisions shows it. A label whose numbering
 * changed has two texts: the label of the original document and the label of the final one
 * (ListLabel's alternate and first label). The view shows the label of the document it shows;
 * with revision marks, a changed label shows both, the original one first (deleted in the final
 * view, the final one inserted in the original view). The part flag of the members is true for
 * the final document's label and false for the original's.
 */
final class ListLabelInfo {
    private final String[] originalParts;
    private final String[] finalParts;
    private final ListLabelValue originalNumber;
    private final ListLabelValue finalNumber;
    private final int trailingCharacter;

    ListLabelInfo(ParaHost paragraph, boolean showFinal, boolean hideMarks) {
        ListLabel label = paragraph.getListLabel();
        String[] finalStrings = label.getLabelStrings();
        boolean changed = label.hasAlternateLabelStrings();
        String[] originalStrings = changed ? label.getAlternateLabelStrings() : finalStrings;
        changed = changed && !ArrayUtils.join(originalStrings).equals(ArrayUtils.join(finalStrings));
        boolean showBoth = changed && !hideMarks;
        this.originalParts = !showFinal || showBoth ? originalStrings : null;
        this.finalParts = showFinal || showBoth ? finalStrings : null;
        this.finalNumber = label.getLabelNumber();
        this.originalNumber = label.hasAlternateLabelStrings() ? label.getAlternateLabelNumber() : finalNumber;
        this.trailingCharacter = showFinal || !label.hasAlternateLabelStrings()
                ? label.getTrailingCharacter() : label.getAlternateTrailingCharacter();
    }

    /** The characters of the original document's label that show. */
    int getTextCount() {
        return count(originalParts);
    }

    /** The characters of the final document's label that show. */
    int getSymbolCount() {
        return count(finalParts);
    }

    /**
     * The characters after the label (17.9.28 suff): one for a tab or a space, none for nothing or
     * where no label shows.
     */
    int getTrailingCount() {
        return (getTextCount() != 0 || getSymbolCount() != 0) && trailingCharacter != 2 ? 1 : 0;
    }

    /** What follows the label: 0 a tab, 1 a space, 2 nothing. */
    int getTrailingCharacter() {
        return trailingCharacter;
    }

    /** The texts of the label of the final (true) or original (false) document that show. */
    String[] getTextParts(boolean finalLabel) {
        String[] parts = finalLabel ? finalParts : originalParts;
        return parts == null ? new String[0] : parts;
    }

    /**
     * The picture bullet (17.9.20 lvlPicBulletId) of the level that numbers the label of the final
     * (true) or original (false) document, where that label shows and its level has one; else
     * null.
     */
    AutoShape getPictureBullet(boolean finalLabel) {
        if ((finalLabel ? finalParts : originalParts) == null) {
            return null;
        }
        ListLabelValue number = finalLabel ? finalNumber : originalNumber;
        ListLevel3 level = number == null ? null : number.getListLevel();
        return level == null ? null : level.getPictureShape();
    }

    private static int count(String[] parts) {
        return parts == null ? 0 : ArrayUtils.join(parts).length();
    }
}
