package com.belvovio.watermark.internal.rtf.writer;

/**
 * A style of a document (w:style, ECMA-376 part 1, 17.7.4; the STD of MS-DOC 2.9.260): its type
 * (1 paragraph, 2 character, 3 table, 4 numbering), its built-in identifier (sti; 4094 for a
 * user-defined style), its name, the styles it is based on, followed by and linked to (by style
 * index; 4095, istdNil, for none), the paragraph and character formatting it gives, and how the
 * user interface shows it.
 */
public class CharacterStyle implements Cloneable {
    /** The built-in identifier of a user-defined style (stiUser). */
    static final int USER_DEFINED = 4094;
    /** The style index that stands for no style (istdNil). */
    static final int NO_STYLE = 4095;

    private int type;
    private int styleIdentifier = USER_DEFINED;
    private int baseStyleIdentifier = NO_STYLE;
    private int styleId = NO_STYLE;
    private String name = "";
    private int baseStyleIndex = NO_STYLE;
    private int nextStyleIndex = NO_STYLE;
    private int linkedStyleIndex = NO_STYLE;
    private ParagraphProperties2 paragraphProperties = new ParagraphProperties2();
    private CharacterProperties characterProperties = new CharacterProperties();
    private boolean locked;
    private boolean quickStyle;
    private boolean semiHidden;
    private boolean unhideWhenUsed;
    private boolean autoRedefine;
    private boolean hidden;
    private boolean personal;
    private boolean personalCompose;
    private boolean personalReply;
    private int uiPriority;
    private int rsid;

    private DocumentContext document;

    /**
     * The document whose style sheet holds the style; null before it is added to one.
     */
    DocumentContext getDocument() {
        return document;
    }

    void setDocument(DocumentContext value) {
        document = value;
    }

    CharacterStyle(int type) {
        this.type = type;
    }

    /**
     * A new user-defined style of the type.
     */
    static CharacterStyle create(int type) {
        return new CharacterStyle(type);
    }

    /**
     * A new style of the type with its built-in identifier, style index and name.
     */
    static CharacterStyle create(int type, int styleIdentifier, int styleId, String name) {
        CharacterStyle style = new CharacterStyle(type);
        style.styleIdentifier = styleIdentifier;
        style.styleId = styleId;
        style.name = name;
        return style;
    }

    public int getType() {
        return type;
    }

    void setStyleType(int value) {
        type = value;
    }

    public int getStyleIdentifier() {
        return styleIdentifier;
    }

    public int getBaseStyleIdentifier() {
        return baseStyleIdentifier;
    }

    void setBaseStyleIdentifier(int value) {
        baseStyleIdentifier = value;
    }

    /**
     * Whether the style is one of the built-in styles.
     */
    public boolean getBuiltIn() {
        return styleIdentifier != USER_DEFINED;
    }

    public int getStyleId() {
        return styleId;
    }

    void setStyleId(int value) {
        styleId = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value == null ? "" : value;
    }

    public int getBaseStyleIndex() {
        return baseStyleIndex;
    }

    void setBaseStyleIndex(int value) {
        baseStyleIndex = value;
    }

    public int getNextStyleIndex() {
        return nextStyleIndex;
    }

    void setNextStyleIndex(int value) {
        nextStyleIndex = value;
    }

    public int getLinkedStyleIndex() {
        return linkedStyleIndex;
    }

    void setLinkedStyleIndex(int value) {
        linkedStyleIndex = value;
    }

    public ParagraphProperties2 getParagraphProperties() {
        return paragraphProperties;
    }

    public CharacterProperties getCharacterProperties() {
        return characterProperties;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean value) {
        locked = value;
    }

    /**
     * Whether the style shows in the gallery of quick styles (w:qFormat).
     */
    public boolean isQuickStyle() {
        return quickStyle;
    }

    public void isQuickStyle(boolean value) {
        quickStyle = value;
    }

    public boolean isSemiHidden() {
        return semiHidden;
    }

    public void setSemiHidden(boolean value) {
        semiHidden = value;
    }

    public boolean isUnhideWhenUsed() {
        return unhideWhenUsed;
    }

    public void setUnhideWhenUsed(boolean value) {
        unhideWhenUsed = value;
    }

    public boolean isAutoRedefine() {
        return autoRedefine;
    }

    public void setAutoRedefine(boolean value) {
        autoRedefine = value;
    }

    public boolean getHidden() {
        return hidden;
    }

    public void setHidden(boolean value) {
        hidden = value;
    }

    public boolean isPersonal() {
        return personal;
    }

    public void setPersonal(boolean value) {
        personal = value;
    }

    public boolean isPersonalCompose() {
        return personalCompose;
    }

    public void setPersonalCompose(boolean value) {
        personalCompose = value;
    }

    public boolean isPersonalReply() {
        return personalReply;
    }

    public void setPersonalReply(boolean value) {
        personalReply = value;
    }

    /**
     * The order of the style in the user interface (w:uiPriority); 0 when not set.
     */
    public int getPriority() {
        return uiPriority;
    }

    public void setUiPriority(int value) {
        uiPriority = value;
    }

    public int getRsid() {
        return rsid;
    }

    public void setRsid(int value) {
        rsid = value;
    }

    /**
     * A copy of the style with copies of its formatting, in no style sheet.
     */
    CharacterStyle deepCopy() {
        try {
            CharacterStyle copy = (CharacterStyle) clone();
            copy.paragraphProperties = (ParagraphProperties2) paragraphProperties.deepClone();
            copy.characterProperties = (CharacterProperties) characterProperties.deepClone();
            copy.document = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The style this one is based on, from its document's style sheet; null for none or outside a
     * sheet.
     */
    CharacterStyle getBaseStyle() {
        if (document == null || baseStyleIndex == NO_STYLE) {
            return null;
        }
        for (CharacterStyle style : document.getStyles()) {
            if (style.getStyleId() == baseStyleIndex) {
                return style;
            }
        }
        return null;
    }

    /**
     * The list a list style numbers by (the list id its paragraph properties give, ECMA-376
     * 17.3.1.19 w:numPr in a numbering style), or null.
     */
    ListOverride getList() {
        Object listId = paragraphProperties.getAttr(1120);
        if (document == null || !(listId instanceof Integer) || (Integer) listId == 0) {
            return null;
        }
        return document.getLists().findList((Integer) listId);
    }

    /**
     * Whether the style sets any character or paragraph formatting itself.
     */
    boolean hasAnyAttrs() {
        return characterProperties.getCount() > 0 || paragraphProperties.getCount() > 0;
    }

    CharacterProperties getRunProps() {
        return characterProperties;
    }

    /**
     * The run attribute this style gives: set on it, else on the styles it is based on; with
     * withDefaults, the attribute's default where no style sets it (see
     * TableLayout.getDefaultRunAttr), else null.
     */
    Object getValue(int key, boolean withDefaults) {
        int depth = 0;
        // A chain of based-on styles ends at the sheet's size; a longer one loops.
        for (CharacterStyle style = this; style != null && depth < 1024; style = style.getBaseStyle(), depth++) {
            Object value = style.characterProperties.get(key);
            if (value != null) {
                return value;
            }
        }
        return withDefaults ? TableLayout.getDefaultRunAttr(key) : null;
    }

    /**
     * The paragraph formatting the style gives. With bit 0 of flags set it is expanded over the
     * styles this one is based on (ECMA-376 Part 1, 17.7.2: a style's properties are those of its
     * based-on chain, each derived style's own over its base's); else it is the style's own. The
     * properties returned are a new collection, apart from the styles'.
     */
    ParagraphProperties2 expandParagraphProperties(int flags) {
        ParagraphProperties2 result = new ParagraphProperties2();
        if ((flags & 1) == 0) {
            result.copyFrom(paragraphProperties);
            return (ParagraphProperties2) result.deepClone();
        }
        java.util.ArrayList<CharacterStyle> chain = new java.util.ArrayList<CharacterStyle>();
        // A chain of based-on styles ends at the sheet's size; a longer one loops.
        for (CharacterStyle style = this; style != null && chain.size() < 1024; style = style.getBaseStyle()) {
            chain.add(style);
        }
        for (int i = chain.size() - 1; i >= 0; i--) {
            result.copyFrom(chain.get(i).paragraphProperties);
        }
        return (ParagraphProperties2) result.deepClone();
    }

    ParagraphProperties2 getParagraphProps() {
        return paragraphProperties;
    }

    /**
     * The character formatting the style gives, as a font format.
     */
    FontFormat getFontFormat() {
        return new FontFormat(characterProperties, document);
    }

    /**
     * The name of the style this one is based on, or null.
     */
    String getBaseStyleName() {
        CharacterStyle base = getBaseStyle();
        return base == null ? null : base.getName();
    }

    /**
     * The character formatting the style gives (see getCharacterProperties).
     */
    public CharacterProperties getRunProperties() {
        return characterProperties;
    }

    /**
     * The style's flags as MS-DOC StdfBase keeps them: fInvalHeight (its heights are to be worked
     * out again), fHasUpe (its UPEs are written), fInternalUse (a style Word uses internally).
     */
    boolean invalidHeight;
    boolean hasUpe;
    boolean internalUse;

    /** The style's index in the style sheet (istd). */
    int getSlotIndex() {
        return getStyleId();
    }

    /** Whether the style's paragraph or character properties keep a formatting change. */
    boolean hasRevisions() {
        return getParagraphProperties().hasRevision() || getCharacterProperties().hasRevision();
    }

    /**
     * Whether the style's character properties give languages (MS-DOC f97LidsSet, fCopyLang):
     * the languages of its text (key 380), East Asian text (390) or complex script text (340).
     */
    boolean hasLanguageIds() {
        CharacterProperties properties = getCharacterProperties();
        return properties.contains(380) || properties.contains(390) || properties.contains(340);
    }

    /**
     * A paragraph attribute as the style gives it: set on it, else on the styles it is based on;
     * null where none does.
     */
    Object fetchParaAttr(int key) {
        int depth = 0;
        for (CharacterStyle style = this; style != null && depth < 1024; style = style.getBaseStyle(), depth++) {
            Object value = style.getParagraphProperties().get(key);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    /**
     * A new style of the type: a table style for 3, else a style of the type.
     */
    static CharacterStyle fromIndex(int type) {
        return type == 3 ? new TableStyle() : new CharacterStyle(type);
    }

    /** Sets the built-in identifier (sti; USER_DEFINED for a style of the user's). */
    void setStyleIdentifier(int value) {
        styleIdentifier = value;
    }

    /**
     * The list definition a list style numbers by (the template of its list), or null.
     */
    ListTemplate getDefinition() {
        ListOverride list = getList();
        return list == null ? null : list.getTemplate();
    }

    private boolean used;

    /** Marks the style as one the imported content uses. */
    void markAsUsed() {
        used = true;
    }

    boolean isUsed() {
        return used;
    }

    /** The style's paragraph formatting as a paragraph format (ParaShapeInfo over its paragraph properties). */
    ParaShapeInfo getParagraphFormat() {
        return new ParaShapeInfo(getParagraphProperties(), getDocument());
    }

    /** The style's run formatting as a font format. */
    FontFormat getFont() {
        return new FontFormat(getRunProperties(), getDocument());
    }
}
