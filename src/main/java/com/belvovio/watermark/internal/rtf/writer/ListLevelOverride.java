package com.belvovio.watermark.internal.rtf.writer;

/**
 * The override of one level of a list (MS-DOC 2.9.132 LFOLVL, w:lvlOverride of ECMA-376 part 1,
 * 17.9.8): a start value that restarts the level's numbering, and (when the formatting is
 * overridden) a level of its own that replaces the list definition's.
 */
public class ListLevelOverride {
    /** The number the level starts at when the start value is overridden. */
    int startAt;
    /** Whether startAt overrides the level's start value (fStartAt). */
    boolean isStartAtOverridden;
    /** Whether the override is in force (a reader sets it on the overrides it makes). */
    boolean enabled;
    /** Whether the override's level replaces the definition's level (fFormatting). */
    boolean isFormattingOverridden;
    /** The reserved fields of the LFOLVL, kept so that a writer puts them back as read. */
    int reservedWord;
    int reservedByte;
    private ListLevel3 level;

    public ListLevelOverride() {
    }

    public ListLevelOverride(DocumentContext document, int levelIndex) {
        this.level = new ListLevel3(document, levelIndex);
    }

    /**
     * The level of the override: its index, and its formatting where that is overridden.
     */
    public ListLevel3 getLevel() {
        return level;
    }

    void setLevel(ListLevel3 value) {
        level = value;
    }
}
