package com.belvovio.watermark.internal.rtf.writer;

/**
 * Method parameter used to transfer various properties of a list.
 */
final class ListLevelContext {
    private ParaHost paragraph;
    private ParagraphProperties2 primaryStyle;
    private ParagraphProperties2 secondaryStyle;
    private int listLevel;

    private ListLevelContext(ParaHost paragraph, ParagraphProperties2 primaryStyle, ParagraphProperties2 secondaryStyle, int listLevel) {
        this.paragraph = paragraph;
        this.primaryStyle = primaryStyle;
        this.secondaryStyle = secondaryStyle;
        this.listLevel = listLevel;
    }

    /**
     * Creates a new instance for the paragraph with list level 1 and no paragraph properties.
     */
    static ListLevelContext forParagraph(ParaHost paragraph) {
        // Level 1 makes every accessor use the alternate label, numbering and secondary style.
        return new ListLevelContext(paragraph, null, null, 1);
    }

    /**
     * Creates a new instance for the paragraph and the given list level.
     */
    static ListLevelContext forListLevel(ParaHost paragraph, int listLevel) {
        return new ListLevelContext(paragraph, null, null, listLevel);
    }

    /**
     * Create a new instance when we know both versions of the paragraph properties.
     */
    static ListLevelContext withStyles(ParaHost paragraph, ParagraphProperties2 primaryStyle, ParagraphProperties2 secondaryStyle, int listLevel) {
        return new ListLevelContext(paragraph, primaryStyle, secondaryStyle, listLevel);
    }

    /**
     * Obtains the character information for the list label of the paragraph.
     */
    final FontFormat getNumberingInfo() {
        // Flag 1 is always passed; 8 is added only for list level 1.
        int flags = usesAlternateStyle() ? 8 : 0;
        CharacterProperties cProps = paragraph.getListLabel().getRunProperties(true, 1 | flags);
        return new FontFormat(cProps, paragraph.getDocument());
    }

    /**
     * Obtains the list level information for formatting items in a list.
     */
    final ListLevel3 getListDefinition() {
        return paragraph.getListLevel(usesAlternateStyle());
    }

    final boolean isListItem() {
        return usesAlternateStyle() ? paragraph.isAlternateListItem() : paragraph.isPrimaryListItem();
    }

    final double getFirstLineIndent() {
        // Explicit styles are used whenever a primary style was given. Otherwise the list property
        // for this level is read. The value is divided by 20 to convert twips to points, e.g. 720
        // gives 36.0.
        double prop = hasExplicitStyles() ? (usesAlternateStyle() ? secondaryStyle.getFirstLineIndent() : primaryStyle.getFirstLineIndent()) : (Integer)this.paragraph.getListProperty(1170, this.listLevel);
        return prop / 20.0;
    }

    final double getLeftIndent() {
        double prop = hasExplicitStyles() ? (usesAlternateStyle() ? secondaryStyle.getLeftIndent() : primaryStyle.getLeftIndent()) : (Integer)this.paragraph.getListProperty(1160, this.listLevel);
        return prop / 20.0;
    }

    final double getRightIndent() {
        double prop = hasExplicitStyles() ? (usesAlternateStyle() ? secondaryStyle.getRightIndent() : primaryStyle.getRightIndent()) : (Integer)this.paragraph.getListProperty(1150, this.listLevel);
        return prop / 20.0;
    }

    final String getLabelString() {
        return usesAlternateStyle() ? paragraph.getListLabel().getAlternateLabelString() : paragraph.getListLabel().getPrimaryLabelString();
    }

    final int getLabelValue() {
        return usesAlternateStyle() ? paragraph.getListLabel().getAlternateLabelValue() : paragraph.getListLabel().getLabelValue();
    }

    final int getTrailingCharacter() {
        return usesAlternateStyle() ? paragraph.getListLabel().getAlternateTrailingCharacter() : paragraph.getListLabel().getTrailingCharacter();
    }

    /**
     * This follows the same level-1 choice as getListDefinition.
     */
    final AutoShape getTabStops() {
        return getListDefinition().getPictureShape();
    }

    /**
     * Gets frame properties for the paragraph. If there are no frame
     * properties an empty object will be returned.
     */
    final TabStopList getFrameProperties() {
        TabStopList frameProperties = hasExplicitStyles() ? (usesAlternateStyle() ? secondaryStyle.getFrameProperties() : primaryStyle.getFrameProperties()) : (TabStopList) this.paragraph.getListProperty(1140, this.listLevel);
        // Callers never get null; a missing frame is returned as a new empty TabStopList.
        return frameProperties != null ? frameProperties : new TabStopList();
    }

    // True if paragraph properties were passed in.
    private boolean hasExplicitStyles() {
        // Only the primary style is tested; the secondary style is not checked here.
        return primaryStyle != null;
    }

    // True for list level 1.
    private boolean usesAlternateStyle() {
        // Every accessor uses the secondary or alternate values only for level 1, and the primary
        // values for all other levels.
        return listLevel == 1;
    }

    /**
     * The picture bullet of the level (see getTabStops); null where it has none.
     */
    final AutoShape getPictureBullet() {
        return getTabStops();
    }

    /**
     * The font of the list label (see getNumberingInfo).
     */
    final FontFormat getLabelFont() {
        return getNumberingInfo();
    }

    /**
     * The list level (see getListDefinition).
     */
    final ListLevel3 getLevel() {
        return getListDefinition();
    }
}
