package com.belvovio.watermark.internal.rtf.writer;

import java.util.ArrayList;

/**
 * A list of a document: its identifier, the list definition it numbers by, and its nine levels.
 */
public class ListOverride {
    private final DocumentContext document;
    private int listId;
    private int listDefinitionId;
    private int listKey;
    private int overrideIndex;
    private final ArrayList<ListLevel3> levels = new ArrayList<ListLevel3>();
    private final ArrayList<ListLevelOverride> levelOverrides = new ArrayList<ListLevelOverride>();

    public ListOverride(DocumentContext document, int listId) {
        this.document = document;
        this.listId = listId;
        for (int i = 0; i < 9; i++) {
            levels.add(new ListLevel3(document, i));
        }
    }

    public DocumentContext getDocument() {
        return document;
    }

    public int getListId() {
        return listId;
    }

    public void setListId(int value) {
        listId = value;
    }

    public int getListDefinitionId() {
        return listDefinitionId;
    }

    public void setListDefinitionId(int value) {
        listDefinitionId = value;
    }

    /**
     * The levels, 0 the outermost.
     */
    public ArrayList<ListLevel3> getLevels() {
        return levels;
    }

    public ListLevel3 getLevel(int index) {
        return levels.get(index);
    }

    /**
     * The overrides of the levels, in order.
     */
    public ArrayList<ListLevelOverride> getLevelOverrides() {
        return levelOverrides;
    }

    /**
     * The template id of the list definition (ListTemplate) the list numbers by: the same value
     * as getListDefinitionId.
     */
    public int getTemplateId() {
        return listDefinitionId;
    }

    public void setTemplateId(int value) {
        listDefinitionId = value;
    }

    /**
     * A copy of the list for the given document under another list id, with copies of its levels
     * and level overrides; it numbers by the same list definition.
     */
    ListOverride clone(DocumentContext targetDocument, int newListId) {
        ListOverride copy = new ListOverride(targetDocument, newListId);
        copy.listDefinitionId = listDefinitionId;
        copy.listKey = listKey;
        copy.overrideIndex = overrideIndex;
        copy.levels.clear();
        for (ListLevel3 level : levels) {
            copy.levels.add(level.copyTo(targetDocument));
        }
        for (ListLevelOverride levelOverride : levelOverrides) {
            ListLevelOverride overrideCopy = new ListLevelOverride();
            overrideCopy.startAt = levelOverride.startAt;
            overrideCopy.isStartAtOverridden = levelOverride.isStartAtOverridden;
            overrideCopy.isFormattingOverridden = levelOverride.isFormattingOverridden;
            overrideCopy.reservedWord = levelOverride.reservedWord;
            overrideCopy.reservedByte = levelOverride.reservedByte;
            if (levelOverride.getLevel() != null) {
                overrideCopy.setLevel(levelOverride.getLevel().copyTo(targetDocument));
            }
            copy.levelOverrides.add(overrideCopy);
        }
        return copy;
    }

    /**
     * The list definition the list numbers by, from its document's lists (the first definition
     * where none has the list's template id).
     */
    public ListTemplate getTemplate() {
        return document.getListCollection().getOrCreateOverride(listDefinitionId);
    }

    /** The list definition the list numbers by (see getTemplate). */
    public ListTemplate getListDefinition() {
        return getTemplate();
    }

    /** Whether the list's definition defines a list style (w:styleLink). */
    public boolean isListStyleDefinition() {
        return getTemplate().isListStyleDefinition();
    }

    /** Whether the list's definition refers to a list style (w:numStyleLink). */
    public boolean isListStyleReference() {
        return getTemplate().isListStyleReference();
    }

    /**
     * The list style the list's definition defines or refers to, or null.
     */
    public CharacterStyle getListStyle() {
        int styleId = getTemplate().getStyleId();
        if (styleId == ListTemplate.NO_STYLE) {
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
     * What tells the list apart from another list of the same definition.
     */
    ListNameKey getNameKey() {
        return new ListNameKey(getTemplate());
    }

    /**
     * The \listid of the list definition the list overrides, as an RTF \listoverride names it: the
     * list numbers by that definition.
     */
    public int getListKey() {
        return listKey;
    }

    public void setListKey(int value) {
        listKey = value;
        listDefinitionId = document.getListCollection().getTemplateIdOfList(value, listDefinitionId);
    }

    /**
     * The \ls number of an RTF \listoverride, by which paragraphs refer to the list: the list's
     * id.
     */
    public int getOverrideIndex() {
        return overrideIndex;
    }

    public void setOverrideIndex(int value) {
        overrideIndex = value;
        listId = value;
    }
}
