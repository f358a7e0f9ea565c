package com.belvovio.watermark.internal.rtf.writer;

import java.util.HashMap;
import java.util.Locale;

/**
 * What a table of contents lists (the switches of a TOC field, ECMA-376 part 1, 17.16.5.68): the
 * heading levels (\o), the levels of TC fields (\l) and their table (\f), the styles and their
 * levels (\t), whether outline levels count (its switch u), the bookmark it is limited to (\b),
 * the figures it lists instead (\c, \a), and the field itself, which it leaves out.
 */
final class TocOptions {
    private LevelRange headingLevelRange = LevelRange.DEFAULT_RANGE;
    private boolean headingLevelRangeSpecified;
    private LevelRange entryLevelRange = LevelRange.DEFAULT_RANGE;
    private boolean entryLevelRangeSpecified;
    private boolean includeTocEntryFields;
    private int entryTypeCore = -1;
    private final HashMap<String, Integer> customStyles = new HashMap<String, Integer>();
    private boolean useOutlineLevels;
    private String tableOfFiguresLabel;
    private String captionlessTableOfFiguresLabel;
    private String bookmarkName;
    private BookmarkRange bookmarkRange;
    private boolean skipTables;
    private FieldStart fieldStart;
    private FieldCode fieldEnd;

    /**
     * The options of a TOC field's code.
     */
    static TocOptions parse(String code) {
        TocOptions options = new TocOptions();
        FieldCodeInfo info = new FieldCodeInfo(code);
        if (info.hasSwitch("\\o")) {
            options.headingLevelRangeSpecified = true;
            options.headingLevelRange = LevelRange.parse(info.getSwitchArgument("\\o"));
        }
        if (info.hasSwitch("\\l")) {
            options.entryLevelRangeSpecified = true;
            options.entryLevelRange = LevelRange.parse(info.getSwitchArgument("\\l"));
        }
        if (info.hasSwitch("\\f")) {
            options.includeTocEntryFields = true;
            options.entryTypeCore = TocEntryTypes.fromIdentifier(info.getSwitchArgument("\\f"));
        }
        String styles = info.getSwitchArgument("\\t");
        if (styles != null) {
            String[] parts = styles.split("[,;]");
            for (int i = 0; i + 1 < parts.length; i += 2) {
                try {
                    options.customStyles.put(parts[i].trim().toLowerCase(Locale.ROOT), Integer.parseInt(parts[i + 1].trim()));
                } catch (NumberFormatException e) {
                    // A style without a number takes no level.
                }
            }
        }
        options.useOutlineLevels = info.hasSwitch("\\u");
        options.tableOfFiguresLabel = info.getSwitchArgument("\\c");
        options.captionlessTableOfFiguresLabel = info.getSwitchArgument("\\a");
        options.bookmarkName = info.getSwitchArgument("\\b");
        return options;
    }

    LevelRange getHeadingLevelRange() {
        return headingLevelRange;
    }

    boolean isHeadingLevelRangeSpecified() {
        return headingLevelRangeSpecified;
    }

    LevelRange getEntryLevelRange() {
        return entryLevelRange;
    }

    boolean isEntryLevelRangeSpecified() {
        return entryLevelRangeSpecified;
    }

    /** Whether TC fields give entries (\f). */
    boolean getIncludeTocEntryFields() {
        return includeTocEntryFields;
    }

    /** The table of the TC fields listed (see TocEntryTypes); -1 for all. */
    int getEntryTypeCore() {
        return entryTypeCore;
    }

    boolean getAreCustomStylesSpecified() {
        return !customStyles.isEmpty();
    }

    /** The level \t gives the style (its name, case ignored); 0 where it gives none. */
    int getCustomStyleLevel(CharacterStyle style) {
        if (style == null || style.getName() == null) {
            return 0;
        }
        Integer level = customStyles.get(style.getName().toLowerCase(Locale.ROOT));
        return level == null ? 0 : level;
    }

    /** Whether paragraphs count by their outline level (the switch u). */
    boolean getUseParagraphOutlineLevelNoCustomStyle() {
        return useOutlineLevels;
    }

    /** Whether the table lists figures (\c or \a) rather than headings. */
    boolean isTableOfFigures() {
        return tableOfFiguresLabel != null || captionlessTableOfFiguresLabel != null;
    }

    String getTableOfFiguresLabel() {
        return tableOfFiguresLabel;
    }

    String getCaptionlessTableOfFiguresLabel() {
        return captionlessTableOfFiguresLabel;
    }

    /** The name of the bookmark the table is limited to (\b); null where it is not. */
    String getBookmarkName() {
        return bookmarkName;
    }

    boolean isBookmarkRangeSpecified() {
        return bookmarkRange != null;
    }

    BookmarkRange getBookmarkRange() {
        return bookmarkRange;
    }

    void setBookmarkRange(BookmarkRange value) {
        bookmarkRange = value;
    }

    /** Whether paragraphs in tables are left out. */
    boolean getSkipTables() {
        return skipTables;
    }

    void setSkipTables(boolean value) {
        skipTables = value;
    }

    /** The start and end of the TOC field itself, whose own paragraphs it leaves out. */
    FieldStart getFieldStart() {
        return fieldStart;
    }

    FieldCode getFieldEnd() {
        return fieldEnd;
    }

    void setField(FieldStart start, FieldCode end) {
        fieldStart = start;
        fieldEnd = end;
    }
}
