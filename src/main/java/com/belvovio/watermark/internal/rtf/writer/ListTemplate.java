package com.belvovio.watermark.internal.rtf.writer;

/**
 * A list definition (ECMA-376 part 1, 17.9.1 w:abstractNum; the \list group of an RTF list
 * table): its template id, by which the lists of the document (ListOverride) refer to it, its
 * list id (\listid), its type (0 and 1 simple, 2 hybrid: \listsimple, \listhybrid), its name
 * (\listname), the list style it belongs to (a style index, 4095 for none), whether its numbering
 * restarts with each section (\listrestarthdn), and its levels.
 */
public class ListTemplate {
    /** The style index that stands for no style (MS-DOC istd 0x0FFF). */
    static final int NO_STYLE = 4095;

    private final DocumentContext document;
    private int templateId;
    private int listId;
    private int listType;
    private String name = "";
    private int styleId = NO_STYLE;
    private boolean restartHdn;
    private boolean styleDefinition;
    private ListLevelCollection levels;

    /**
     * An empty definition, its levels read one by one (the RTF \list group).
     */
    ListTemplate(DocumentContext document) {
        this.document = document;
        this.levels = new ListLevelCollection();
    }

    /**
     * A new definition with nine levels.
     */
    ListTemplate(DocumentContext document, int templateId, int listType, int listId) {
        this.document = document;
        this.templateId = templateId;
        this.listType = listType;
        this.listId = listId;
        this.levels = new ListLevelCollection(document);
    }

    public DocumentContext getDocument() {
        return document;
    }

    public int getTemplateId() {
        return templateId;
    }

    void setTemplateId(int value) {
        templateId = value;
    }

    public int getListId() {
        return listId;
    }

    void setListId(int value) {
        listId = value;
    }

    public int getListType() {
        return listType;
    }

    void setListType(int value) {
        listType = value;
    }

    public String getName() {
        return name;
    }

    void setName(String value) {
        name = value;
    }

    /**
     * The index of the list style, or 4095 when the definition belongs to no style.
     */
    public int getStyleId() {
        return styleId;
    }

    void setStyleId(int value) {
        styleId = value;
    }

    /**
     * Whether the definition defines the list style its style index names (ECMA-376 17.9.27
     * w:styleLink); else, with a style index, it refers to that list style (17.9.21 w:numStyleLink).
     */
    public boolean isListStyleDefinition() {
        return styleId != NO_STYLE && styleDefinition;
    }

    /**
     * Whether the definition refers to a list style defined elsewhere (ECMA-376 17.9.21
     * w:numStyleLink).
     */
    public boolean isListStyleReference() {
        return styleId != NO_STYLE && !styleDefinition;
    }

    void setListStyleDefinition(boolean value) {
        styleDefinition = value;
    }

    public boolean isRestartHdn() {
        return restartHdn;
    }

    void setRestartHdn(boolean value) {
        restartHdn = value;
    }

    /**
     * The list definition's identifier (MS-DOC LSTF lsid), which the lists that use it name: its
     * template id.
     */
    public int getId() {
        return templateId;
    }

    /**
     * The MS-DOC LSTF flag (bit 1 of its flags, fRestartHdn in Word 97) that the numbering restarts
     * after each heading of a higher level: the restartHdn of the definition.
     */
    public boolean hasRestartFlag() {
        return restartHdn;
    }

    void setRestartFlag(boolean value) {
        restartHdn = value;
    }

    public ListLevelCollection getLevels() {
        return levels;
    }

    /**
     * A copy of the definition for the given document under another template id; the copy's
     * levels are copies of these.
     */
    ListTemplate cloneTemplate(DocumentContext targetDocument, int newTemplateId) {
        ListTemplate copy = new ListTemplate(targetDocument);
        copy.templateId = newTemplateId;
        copy.listId = listId;
        copy.listType = listType;
        copy.name = name;
        copy.styleId = styleId;
        copy.restartHdn = restartHdn;
        copy.styleDefinition = styleDefinition;
        copy.levels = levels.copyTo(targetDocument);
        return copy;
    }

    /**
     * The template code of the definition (MS-DOC LSTF tplc), which the binary list table gives
     * after its identifier and which the four-argument constructor keeps as the list id.
     */
    public int getTemplateCode() {
        return listId;
    }

    /**
     * The list style the definition belongs to (its style index, see getStyleId), or null where
     * it belongs to none.
     */
    CharacterStyle getStyle() {
        if (styleId == NO_STYLE || document == null) {
            return null;
        }
        for (CharacterStyle style : document.getStyles()) {
            if (style.getStyleId() == styleId) {
                return style;
            }
        }
        return null;
    }

    /**
     * Makes the definition refer to the list style of the style index (ECMA-376 17.9.21
     * w:numStyleLink; 12 is MS-DOC's fixed index of the "No List" style).
     */
    void setStyleReference(int styleIndex) {
        setStyleId(styleIndex);
        setListStyleDefinition(false);
    }
}
