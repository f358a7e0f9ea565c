package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.system.ChangeNotifier;

/**
 * A list style (ECMA-376 a:lstStyle, and the text styles p:titleStyle, p:bodyStyle, p:otherStyle,
 * p:defaultTextStyle): the default paragraph properties (a:defPPr) and those of the nine list
 * levels (a:lvl1pPr ... a:lvl9pPr). A level is made when it is first asked for. Changes of any
 * level are passed on to the listeners of {@link #changeNotifier}. The levels belong to the part
 * that holds the style.
 */
class FrameHolder {
    /** The number of list levels. */
    static final int LEVEL_COUNT = 9;

    /** Told of a change of the default properties or of any level. */
    final ChangeNotifier<ParagraphFormat2.FormatChangeListener> changeNotifier =
            new ChangeNotifier<ParagraphFormat2.FormatChangeListener>();

    private final Composer owner;
    private final ParagraphFormat2[] levels = new ParagraphFormat2[LEVEL_COUNT];
    private ParagraphFormat2 defaultProperties;
    private int levelCount;
    private long version;

    private final ParagraphFormat2.FormatChangeListener levelListener = new ParagraphFormat2.FormatChangeListener() {
        @Override
        public void onFormatChanged(ParagraphFormat2 paragraphFormat) {
            version++;
            for (ParagraphFormat2.FormatChangeListener listener : changeNotifier) {
                listener.onFormatChanged(paragraphFormat);
            }
        }
    };

    FrameHolder(Composer owner) {
        this.owner = owner;
    }

    /** The part that holds the style. */
    final Composer getHolder() {
        return owner;
    }

    /** The default paragraph properties, which a paragraph of this style starts from. */
    final ParagraphFormat2 getOwner() {
        return getDefaultProperties();
    }

    /** The properties of a list level, 0 to 8. */
    final ParagraphFormat getParagraph(int level) {
        return level(level);
    }

    final ParagraphFormat getFormat(int level) {
        return level(level);
    }

    final ParagraphFormat getLevel(int level) {
        return level(level);
    }

    final ParagraphFormat getStyle(int level) {
        return level(level);
    }

    /** Makes sure the first count levels exist. */
    final void setLevel(int count) {
        for (int i = 0; i < count && i < LEVEL_COUNT; i++) {
            level(i);
        }
    }

    /** The number of levels made so far. */
    final int getLevelCount() {
        return levelCount;
    }

    /** The default paragraph properties (a:defPPr). */
    final ParagraphFormat2 getDefaultProperties() {
        if (defaultProperties == null) {
            defaultProperties = create();
        }
        return defaultProperties;
    }

    /**
     * The properties of a level as this style gives them over the inherited ones: the inherited
     * format where the level is not set here, else a format with this level's values that falls
     * back to the inherited ones.
     */
    final ParagraphFormat applyAt(int level, ParagraphFormat inherited) {
        ParagraphFormat2 own = level >= 0 && level < LEVEL_COUNT ? levels[level] : null;
        if (own == null) {
            return inherited;
        }
        return own.createChild(inherited);
    }

    /** The default properties of this style over the given ones. */
    final ParagraphFormat resolveFormat(ParagraphFormat2 base) {
        if (defaultProperties == null) {
            return base;
        }
        return defaultProperties.createChild(base);
    }

    /** Takes the default properties and the levels of another list style. */
    final void copyFrom(FrameHolder source) {
        if (source == null || source == this) {
            return;
        }
        if (source.defaultProperties != null) {
            getDefaultProperties().addChild(source.defaultProperties);
        } else {
            defaultProperties = null;
        }
        for (int i = 0; i < LEVEL_COUNT; i++) {
            if (source.levels[i] != null) {
                level(i).addChild(source.levels[i]);
            } else {
                levels[i] = null;
            }
        }
        levelCount = Math.max(levelCount, source.levelCount);
        version++;
    }

    /** Drops every level and the default properties. */
    final void reset() {
        defaultProperties = null;
        for (int i = 0; i < LEVEL_COUNT; i++) {
            levels[i] = null;
        }
        levelCount = 0;
        version++;
    }

    /** Scales the sizes of every level (the font scale of a:normAutofit). */
    final void scale(float value) {
        if (defaultProperties != null) {
            defaultProperties.scale(value);
        }
        for (ParagraphFormat2 level : levels) {
            if (level != null) {
                level.scale(value);
            }
        }
    }

    /** Counts the changes of the style and of the levels it holds. */
    final long getVersion() {
        long sum = version;
        if (defaultProperties != null) {
            sum += defaultProperties.getVersion();
        }
        for (ParagraphFormat2 level : levels) {
            if (level != null) {
                sum += level.getVersion();
            }
        }
        return sum & 0xFFFFFFFFL;
    }

    private ParagraphFormat2 level(int level) {
        if (levels[level] == null) {
            levels[level] = create();
            levelCount = Math.max(levelCount, level + 1);
        }
        return levels[level];
    }

    private ParagraphFormat2 create() {
        ParagraphFormat2 format = new ParagraphFormat2(owner instanceof CellCollection ? (CellCollection) owner : null);
        format.changeNotifier.addListener(levelListener);
        return format;
    }
}
