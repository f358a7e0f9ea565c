package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;
import com.belvovio.watermark.internal.system.ChangeNotifier;

/**
 * A list style (ECMA-376 a:lstStyle, and the text styles p:titleStyle, p:bodyStyle, p:otherStyle,
 * p:defaultTextStyle): the default paragraph properties (a:defPPr) and those of the nine list
 * levels (a:lvl1pPr ... a:lvl9pPr), in ten slots: slot 0 the default, slot i + 1 level i. A level
 * is made when it is first asked for. Changes of any level are passed on to the listeners of
 * {@link #changeNotifier}.
 */
public class FrameHolder implements CellCollection, ParagraphList, ParagraphFormatView {
    /** The number of list levels. */
    static final int LEVEL_COUNT = 9;

    /** Told of a change of the default properties or of any level. */
    final ChangeNotifier<ParagraphFormat2.FormatChangeListener> changeNotifier =
            new ChangeNotifier<ParagraphFormat2.FormatChangeListener>();

    private final Composer owner;
    private final ParagraphFormat2[] levelFormats = new ParagraphFormat2[LEVEL_COUNT + 1];
    private ValueHolder<Integer> flags = new ValueHolder<Integer>();
    private long version;

    private final ParagraphFormat2.FormatChangeListener levelListener = new ParagraphFormat2.FormatChangeListener() {
        @Override
        public void onFormatChanged(ParagraphFormat2 paragraphFormat) {
            onLevelChanged(paragraphFormat);
        }
    };

    FrameHolder(Composer owner) {
        this.owner = owner;
    }

    /** The part that holds the style. */
    final Composer getHolder() {
        return owner;
    }

    @Override
    public CellCollection getParent() {
        return owner instanceof CellCollection ? (CellCollection) owner : null;
    }

    /** The default paragraph properties, which a paragraph of this style starts from. */
    @Override
    public final ParagraphFormat2 getOwner() {
        return getDefaultProperties();
    }

    /** The ten slots: the default properties, then the levels. A slot is null until made. */
    final ParagraphFormat2[] getLevelFormats() {
        return levelFormats;
    }

    /** The properties of a list level, 0 to 8. */
    final ParagraphFormat getParagraph(int level) {
        return level(level);
    }

    final ParagraphFormat getFormat(int level) {
        return level(level);
    }

    @Override
    public final ParagraphFormat getLevel(int level) {
        return level(level);
    }

    @Override
    public final ParagraphBase getDefaultLevel() {
        return getDefaultProperties();
    }

    final ParagraphFormat getStyle(int level) {
        return level(level);
    }

    final ParagraphFormat2 getOrCreateLevel(int level) {
        return level(level);
    }

    /** Makes sure the first count levels exist. */
    final void setLevel(int count) {
        for (int i = 0; i < count && i < LEVEL_COUNT; i++) {
            level(i);
        }
    }

    /** Makes a new, empty format in a slot (0 the default, i + 1 level i). */
    final void createLevel(int slot) {
        levelFormats[slot] = create();
        version++;
    }

    /** The default paragraph properties (a:defPPr). */
    final ParagraphFormat2 getDefaultProperties() {
        if (levelFormats[0] == null) {
            createLevel(0);
        }
        return levelFormats[0];
    }

    /** The kind of text the style is for (the binary text type), if given. */
    final ValueHolder<Integer> getFlags() {
        return flags;
    }

    final void setFlags(ValueHolder<Integer> value) {
        flags = value;
        version++;
    }

    /** Counts the change of a level and tells the listeners. */
    final void onLevelChanged(ParagraphFormat2 level) {
        version++;
        for (ParagraphFormat2.FormatChangeListener listener : changeNotifier) {
            listener.onFormatChanged(level);
        }
    }

    /**
     * The properties of a level as this style gives them over the inherited ones: the inherited
     * format where the level is not set here, else a format with this level's values that falls
     * back to the inherited ones.
     */
    final ParagraphFormat applyAt(int level, ParagraphFormat inherited) {
        ParagraphFormat2 own = level >= 0 && level < LEVEL_COUNT ? levelFormats[level + 1] : null;
        if (own == null) {
            return inherited;
        }
        return own.createChild(inherited);
    }

    /** The default properties of this style over the given ones. */
    final ParagraphFormat resolveFormat(ParagraphFormat2 base) {
        if (levelFormats[0] == null) {
            return base;
        }
        return levelFormats[0].createChild(base);
    }

    /** Takes the default properties and the levels of another list style. */
    final void copyFrom(FrameHolder source) {
        if (source == null || source == this) {
            return;
        }
        for (int i = 0; i < levelFormats.length; i++) {
            if (source.levelFormats[i] != null) {
                if (levelFormats[i] == null) {
                    createLevel(i);
                }
                levelFormats[i].addChild(source.levelFormats[i]);
            } else {
                levelFormats[i] = null;
            }
        }
        flags = source.flags;
        version++;
    }

    /** Drops every level and the default properties. */
    final void reset() {
        for (int i = 0; i < levelFormats.length; i++) {
            levelFormats[i] = null;
        }
        version++;
    }

    /** Scales the sizes of every level (the font scale of a:normAutofit). */
    final void scale(float value) {
        for (ParagraphFormat2 level : levelFormats) {
            if (level != null) {
                level.scale(value);
            }
        }
    }

    /** Counts the changes of the style and of the levels it holds. */
    final long getVersion() {
        long sum = version;
        for (ParagraphFormat2 level : levelFormats) {
            if (level != null) {
                sum += level.getVersion();
            }
        }
        return sum & 0xFFFFFFFFL;
    }

    private ParagraphFormat2 level(int level) {
        if (levelFormats[level + 1] == null) {
            createLevel(level + 1);
        }
        return levelFormats[level + 1];
    }

    private ParagraphFormat2 create() {
        ParagraphFormat2 format = new ParagraphFormat2(owner instanceof CellCollection ? (CellCollection) owner : null);
        format.changeNotifier.addListener(levelListener);
        return format;
    }
}
