package com.belvovio.watermark.internal.rtf.writer;

/**
 * One level of a list: how its items are numbered (the number style, the number text with the
 * placeholders of the levels' numbers, the start value and when the numbering restarts), how the
 * number is aligned and followed, and the paragraph and character formatting of its items. The
 * level of a new list numbers in decimal from zero, left-aligned and followed by a tab (the
 * defaults of w:lvl, ECMA-376 part 1, 17.9.6).
 */
public class ListLevel3 {
    private final DocumentContext document;
    private final int levelIndex;
    private int startAt;
    private int numberStyle;
    private String numberFormat = "";
    private int alignment;
    private int trailingCharacter;
    private boolean legal;
    private int restartAfterLevel = -1;
    private boolean indentPreserved;
    private boolean converted;
    private boolean reservedFlag;
    /** Whether the level is tentative: not used yet in the document, kept for lists built later. */
    boolean tentative;
    private int legacySpace;
    private int legacyIndent;
    private boolean old;
    private boolean previous;
    private boolean prevSpace;
    private ParagraphProperties2 paragraphProperties = new ParagraphProperties2();
    private CharacterProperties runProperties = new CharacterProperties();
    private CharacterStyle charStyle;
    private int pictureId = -1;
    /** The tab stop after the number in twips, or null where the level sets none. */
    private Integer tabPosition;
    private int paragraphStyleIndex = ListTemplate.NO_STYLE;
    private boolean modified;

    public ListLevel3(DocumentContext document, int levelIndex) {
        this.document = document;
        this.levelIndex = levelIndex;
    }

    /**
     * Whether c stands for a level's number in the number text: the characters 0 to 8, one for
     * each level (MS-DOC 2.9.328 Xst of the LVL).
     */
    static boolean isPlaceholderChar(char c) {
        return c < 9;
    }

    public DocumentContext getDocument() {
        return document;
    }

    public int getLevelIndex() {
        return levelIndex;
    }

    public int getStartAt() {
        return startAt;
    }

    public void setStartAt(int value) {
        startAt = value;
    }

    /**
     * The number style (MS-DOC nfc: 0 decimal, 1 upper roman, 2 lower roman, 3 upper letter, 4
     * lower letter, 23 bullet, 255 none...).
     */
    public int getNumberStyle() {
        return numberStyle;
    }

    public void setNumberStyle(int value) {
        numberStyle = value;
    }

    public String getNumberFormat() {
        return numberFormat;
    }

    public void setNumberFormat(String value) {
        numberFormat = value;
    }

    /**
     * 0 left, 1 centered, 2 right.
     */
    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int value) {
        alignment = value;
    }

    /**
     * What follows the number: 0 a tab, 1 a space, 2 nothing.
     */
    public int getTrailingCharacter() {
        return trailingCharacter;
    }

    public void setTrailingCharacter(int value) {
        trailingCharacter = value;
    }

    /**
     * Whether the numbers of all levels show in arabic (legal) numbering.
     */
    public boolean isLegal() {
        return legal;
    }

    public void isLegal(boolean value) {
        legal = value;
    }

    /**
     * Whether the level restarts after a given higher level rather than after the level above it.
     */
    public boolean hasRestartAfterLevel() {
        return restartAfterLevel >= 0;
    }

    public int getRestartAfterLevel() {
        return restartAfterLevel;
    }

    public void setRestartAfterLevel(int value) {
        restartAfterLevel = value;
    }

    public boolean isIndentPreserved() {
        return indentPreserved;
    }

    public void setIndentPreserved(boolean value) {
        indentPreserved = value;
    }

    public boolean isConverted() {
        return converted;
    }

    public void setConverted(boolean value) {
        converted = value;
    }

    public boolean isReservedFlag() {
        return reservedFlag;
    }

    public void setReservedFlag(boolean value) {
        reservedFlag = value;
    }

    public int getLegacySpace() {
        return legacySpace;
    }

    public void setLegacySpace(int value) {
        legacySpace = value;
    }

    public int getLegacyIndent() {
        return legacyIndent;
    }

    public void setLegacyIndent(int value) {
        legacyIndent = value;
    }

    /**
     * Whether the level was converted from a Word 6.0/95 numbering (RTF 1.9.1 \levelold).
     */
    public boolean isOld() {
        return old;
    }

    public void setOld(boolean value) {
        old = value;
    }

    /**
     * Whether the number includes the numbers of the levels above it, as a Word 6.0/95 numbering
     * does (RTF \levelprev, \pnprev).
     */
    public boolean getPrevious() {
        return previous;
    }

    public void setPrevious(boolean value) {
        previous = value;
    }

    /**
     * The Word 6.0/95 numbering \pnprev of the RTF paragraph numbering: whether the number includes
     * the numbers of the levels above it.
     */
    public void setIncludePrevious(boolean value) {
        previous = value;
    }

    /**
     * Whether the level takes the space of the level above it, as a Word 6.0/95 numbering does (RTF
     * \levelprevspace).
     */
    public boolean getPrevSpace() {
        return prevSpace;
    }

    public void setPrevSpace(boolean value) {
        prevSpace = value;
    }

    /**
     * The Word 6.0/95 minimum distance from the left indent to the start of the text, in twips (RTF
     * \levelindent, \pnindent): the legacy indent.
     */
    public int getIndent() {
        return legacyIndent;
    }

    public void setIndent(int value) {
        legacyIndent = value;
    }

    /**
     * The Word 6.0/95 minimum distance from the end of the number to the start of the text, in
     * twips (RTF \levelspace, \pnsp): the legacy space.
     */
    public int getSpace() {
        return legacySpace;
    }

    public void setSpace(int value) {
        legacySpace = value;
    }

    public void setSpacing(int value) {
        legacySpace = value;
    }

    /**
     * Whether the level sets the tab stop that follows its number (w:lvl's w:pPr/w:tabs, the
     * tab of the number's trailing tab character).
     */
    public boolean hasTabPosition() {
        return tabPosition != null;
    }

    /** The tab stop after the number in twips; 0 where the level sets none. */
    public int getTabPosition() {
        return tabPosition != null ? tabPosition.intValue() : 0;
    }

    /** Sets the tab stop after the number in twips; null takes it away. */
    public void setTabPosition(Integer value) {
        tabPosition = value;
    }

    /**
     * Whether the number text can stand in a level (MS-DOC 2.9.150 LVL): not null, and its level
     * placeholders (the characters 0 to 8) fit rgbxchNums, the nine one-byte positions that
     * point at them: at most nine placeholders, each within the first 255 characters.
     */
    static boolean isValidNumberFormat(String value) {
        if (value == null) {
            return false;
        }
        int placeholders = 0;
        for (int i = 0; i < value.length(); i++) {
            if (isPlaceholderChar(value.charAt(i))) {
                placeholders++;
                if (placeholders > 9 || i + 1 > 255) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Sets the number text read from a list table (checked with isValidNumberFormat). */
    void loadNumberFormat(String value) {
        setNumberFormat(value);
    }

    /**
     * The number text of RTF \leveltext (the text after its length byte): the number format, with
     * the characters 0 to 8 standing for the levels' numbers.
     */
    public void setLevelText(String value) {
        setNumberFormat(value);
    }

    /**
     * Whether c stands for a level's number in the number text (RTF \levelnumbers points at such
     * characters).
     */
    static boolean isValidNumberChar(char c) {
        return isPlaceholderChar(c);
    }

    /**
     * The paragraph formatting of the level's items, under the name the RTF list table reader and
     * writer use.
     */
    public ParagraphProperties2 getShadingProperties() {
        return paragraphProperties;
    }

    /**
     * The character formatting of the level's number, under the name the RTF list table reader and
     * writer use.
     */
    public CharacterProperties getBorderProperties() {
        return runProperties;
    }

    /**
     * The character formatting of the level's number, under the name the RTF paragraph numbering
     * reader uses.
     */
    public CharacterProperties getRunAttributes() {
        return runProperties;
    }

    public ParagraphProperties2 getParagraphProperties() {
        return paragraphProperties;
    }

    /**
     * The level's paragraph properties (the same as getParagraphProperties).
     */
    /** The paragraph formatting of the level's items (see getParagraphProperties). */
    public ParagraphProperties2 getParagraphFormat() {
        return getParagraphProperties();
    }

    public ParagraphProperties2 getParaProps() {
        return paragraphProperties;
    }

    public CharacterProperties getRunProperties() {
        return runProperties;
    }

    /** The character formatting of the level's number as a font format. */
    public FontFormat getFont() {
        return new FontFormat(runProperties, getDocument());
    }

    /**
     * A copy of this level for the given document, at the same index, with copies of its
     * paragraph and character formatting.
     */
    ListLevel3 copyTo(DocumentContext targetDocument) {
        ListLevel3 copy = new ListLevel3(targetDocument, levelIndex);
        copy.startAt = startAt;
        copy.numberStyle = numberStyle;
        copy.numberFormat = numberFormat;
        copy.alignment = alignment;
        copy.trailingCharacter = trailingCharacter;
        copy.legal = legal;
        copy.restartAfterLevel = restartAfterLevel;
        copy.indentPreserved = indentPreserved;
        copy.converted = converted;
        copy.reservedFlag = reservedFlag;
        copy.tentative = tentative;
        copy.legacySpace = legacySpace;
        copy.legacyIndent = legacyIndent;
        copy.old = old;
        copy.previous = previous;
        copy.prevSpace = prevSpace;
        copy.paragraphProperties = paragraphProperties.deepClone();
        copy.runProperties = runProperties.deepClone();
        copy.charStyle = charStyle;
        copy.pictureId = pictureId;
        copy.tabPosition = tabPosition;
        return copy;
    }

    /**
     * The paragraph style linked to the level (w:pStyle of w:lvl, ECMA-376 part 1, 17.9.23), or
     * null.
     */
    /**
     * Marks whether the level was set from the document's content (as the Word 6.0/95 numbering
     * of a paragraph sets its level), not taken as it stands.
     */
    void setModified(boolean value) {
        modified = value;
    }

    /**
     * Links the level to the paragraph style of the index (ECMA-376 lvl pStyle), which the
     * level's paragraph properties named while they were read.
     */
    void setShadingValue(int styleIndex) {
        paragraphStyleIndex = styleIndex;
    }

    public CharacterStyle getCharStyle() {
        return charStyle;
    }

    public void setCharStyle(CharacterStyle value) {
        charStyle = value;
    }

    /**
     * Whether the level's number is a picture bullet (w:lvlPicBulletId, 17.9.9; RTF \levelpicture).
     */
    public boolean hasPicture() {
        return pictureId >= 0;
    }

    /**
     * The position of the level's picture bullet among the document's picture bullets, or -1.
     */
    public int getPictureId() {
        return pictureId;
    }

    /**
     * The level's picture bullet shape, from its document's lists, or null where it has none.
     */
    public AutoShape getPictureShape() {
        return hasPicture() ? document.getLists().getPictureBullet(pictureId) : null;
    }

    public void setPictureId(int value) {
        pictureId = value;
    }

    /**
     * The index of the paragraph style linked to the level (MS-DOC LSTF rgistdPara, ECMA-376 lvl
     * pStyle), 4095 (istd 0x0FFF) where none is.
     */
    public int getStyleIndex() {
        return paragraphStyleIndex;
    }

    public void setStyleIndex(int value) {
        paragraphStyleIndex = value;
    }

    /**
     * Whether the character of a level's number text is the placeholder of a level's number (0 to
     * 8, the levels it stands for), which RTF writes as a hexadecimal escape and lists in
     * \levelnumbers.
     */
    static boolean isEscapeChar(char ch) {
        return ch < 9;
    }

    /**
     * Whether the level's numbering never restarts (ECMA-376 17.9.10 lvlRestart 0; RTF
     * \levelnorestart).
     */
    public boolean isNoRestart() {
        return restartAfterLevel == 0;
    }

    /**
     * The linked paragraph style's index (see getStyleIndex), 4095 where none is.
     */
    public int getStyleCode() {
        return getStyleIndex();
    }

    /** The level index (0 to 8) of a list nested to the depth: the ninth level and deeper stay on the last. */
    static int getIndex(int depth) {
        return Math.max(0, Math.min(depth, 8));
    }

    /** The formatting of the level's label (its run properties, as getFont gives them). */
    public FontFormat getLabelFont() {
        return getFont();
    }

    private int paraTwips(int key) {
        Object value = getParaProps().get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    /** Where the text of the level's paragraphs starts, in points: their left indent (1160). */
    public double getTextPosition() {
        return paraTwips(1160) / 20.0;
    }

    /** Where the label stands, in points: the left indent with the first-line indent (1170). */
    public double getNumberPosition() {
        return (paraTwips(1160) + paraTwips(1170)) / 20.0;
    }

    /** Moves the text to the position (points), the label staying where it stands. */
    public void setTextPosition(double points) {
        int number = paraTwips(1160) + paraTwips(1170);
        int text = (int) Math.round(points * 20.0);
        getParaProps().setLeftIndent(text);
        getParaProps().setFirstLineIndent(number - text);
    }

    /** Moves the label to the position (points), the text staying where it stands. */
    public void setNumberPosition(double points) {
        getParaProps().setFirstLineIndent((int) Math.round(points * 20.0) - paraTwips(1160));
    }
}
