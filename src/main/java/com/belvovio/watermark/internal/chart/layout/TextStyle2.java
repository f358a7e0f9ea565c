/*
 * Keeps a default paragraph format and up to nine level formats and tells the owning holder of
 * changes: each level created, copied or merged gets the shared listener that calls the owner's
 * onLevelChanged. Structural changes bump a private counter, and getVersion folds in the versions
 * of all present levels, so comparing numbers reveals a change. Two kinds of index are in use:
 * getLevel, getOrCreateLevel, ensureLevel, resolveLevel and cloneLevel take a level number and add
 * one, while createLevel, setLevel, copyFrom and mergeFrom work on raw slots.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.c.a.s.internal.support.ObjectHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

class TextStyle2 implements ColorProperties, ParagraphList, CellCollection {
    /**
     * One listener instance serves all levels; its id combines the owner's identity hash with a
     * fixed suffix.
     */
    private final ParagraphFormat2.FormatChangeListener levelChangedListener = new ParagraphFormat2.FormatChangeListener() {
        @Override
        public String getDelegateId() {
            return System.identityHashCode(TextStyle2.this.owner) + "Aspose.Slides.TextStyle.StyleChanged_OldMode(Aspose.Slides.ParagraphFormat)";
        }

        @Override
        public void onFormatChanged(ParagraphFormat2 format) {
            TextStyle2.this.owner.onLevelChanged(format);
        }
    };

    /**
     * The given level becomes the default in slot 0; the other nine slots start empty and are
     * filled on demand.
     */
    TextStyle2(Composer parent, ParagraphFormat2 level, FrameHolder owner) {
        this.parent = parent;
        this.owner = owner;
        this.flags = new ValueHolder<>();
        this.levels = new ParagraphFormat2[10];

        this.levels[0] = level;
    }

    /**
     * Shared instance with no parent or owner, whose default level is built with the style itself
     * passed in.
     */
    static final TextStyle2 empty = new TextStyle2();

    private TextStyle2() {
        this.flags = new ValueHolder<>();
        this.levels = new ParagraphFormat2[10];
        this.levels[0] = new ParagraphFormat2(this);
    }

    private Composer parent;
    private FrameHolder owner;
    private long version;
    private ValueHolder<Integer> flags = new ValueHolder<Integer>();
    // Slot 0 holds the default level; level i is stored at slot i + 1.
    private ParagraphFormat2[] levels;


    @Override
    public final ParagraphBase getLevel(int index) {
        return this.levels[index + 1];
    }

    @Override
    public final ParagraphBase getDefaultLevel() {
        return this.levels[0];
    }

    final ParagraphFormat2[] getLevels() {
        return this.levels;
    }

    final ValueHolder<Integer> getFlags() {
        return this.flags;
    }

    final void copyFlagsTo(ValueHolder<Integer> valueHolder) {
        this.flags.copyFrom(valueHolder);
    }

    /**
     * index is a slot, so createLevel(1) makes level 0.
     */
    final void createLevel(int index) {
        this.levels[index] = new ParagraphFormat2(owner);
        this.levels[index].changeNotifier.addListener(levelChangedListener);
        incrementVersion();
    }

    final void setLevel(int index, ParagraphFormat2 level) {
        this.levels[index] = new ParagraphFormat2(level, owner);
        this.levels[index].changeNotifier.addListener(levelChangedListener);
        incrementVersion();
    }

    /**
     * Walks the source's slots: each present one gains the source format as a child, and each
     * empty one is cleared here too.
     */
    final void copyFrom(FrameHolder style) {
        for (int i = 0; i < style.getLevelFormats().length; i++) {
            if (style.getLevelFormats()[i] != null) {
                if (this.levels[i] == null)
                    this.levels[i] = new ParagraphFormat2(owner);

                this.levels[i].addChild(((ParagraphBase) style.getLevelFormats()[i]));
                this.levels[i].changeNotifier.removeListener(levelChangedListener);
                this.levels[i].changeNotifier.addListener(levelChangedListener);
            } else {
                this.levels[i] = null;
            }
        }
        incrementVersion();
    }

    final void mergeFrom(FrameHolder values) {
        for (int i = 0; i < values.getLevelFormats().length; i++) {
            if (values.getLevelFormats()[i] != null) {
                if (this.levels[i] != null)
                    this.levels[i].removeChild(values.getLevelFormats()[i]);
                else
                    this.levels[i] = new ParagraphFormat2(values.getLevelFormats()[i], owner);

                this.levels[i].changeNotifier.addListener(levelChangedListener);
            }
        }
        incrementVersion();
    }


    /**
     * getOrCreateLevel(0) calls createLevel(1) when slot 1 is empty, filling it with a blank
     * format.
     */
    final ParagraphBase getOrCreateLevel(int index) {
        if (this.levels[index + 1] == null)
            createLevel(index + 1);

        return this.levels[index + 1];
    }

    /**
     * Unlike getOrCreateLevel, a missing level starts as a format built from the default level in
     * slot 0.
     */
    final ParagraphFormat2 ensureLevel(int index) {
        if (this.levels[index + 1] == null)
            setLevel(index + 1, this.levels[0]);

        return this.levels[index + 1];
    }

    /**
     * Only levels 0 to 7 that already exist here are touched; a level missing in one style falls
     * back to that style's default, and the default level is updated last from both defaults.
     */
    final void interpolate(ParagraphList style1, ParagraphList style2) {
        for (int i = 0; i < 8; i++) {
            if (((ParagraphFormat2) getLevel(i)) != null) {
                ParagraphFormat2 level1 = ((ParagraphFormat2) style1.getLevel(i));
                ParagraphFormat2 level2 = ((ParagraphFormat2) style2.getLevel(i));

                if (level1 != null || level2 != null) {
                    ParagraphFormat2 level = ensureLevel(i);
                    if (level1 == null)
                        level1 = ((ParagraphFormat2) style1.getDefaultLevel());
                    if (level2 == null)
                        level2 = ((ParagraphFormat2) style2.getDefaultLevel());

                    level.replaceChild(level1, level2);
                }
            }
        }

        ((ParagraphFormat2) getDefaultLevel()).replaceChild(style1.getDefaultLevel(), style2.getDefaultLevel());
    }

    /**
     * A null style gives a copy of the default level, since cloneLevel(-1) reads slot 0.
     */
    final ParagraphFormat2 applyStyle(ParagraphBase style) {
        if (style == null)
            return cloneLevel(-1);
        return this.levels[0].createChild(style);
    }

    /**
     * A null style gives a copy of the level, or null if absent; a present style with no level
     * here is returned as it is.
     */
    final ParagraphBase resolveLevel(int index, ParagraphBase style) {
        if (style == null)
            return cloneLevel(index);
        if (this.levels[index + 1] != null)
            return this.levels[index + 1].createChild(style);
        else
            return style;
    }

    final ParagraphFormat2 cloneLevel(int index) {
        if (this.levels[index + 1] != null)
            return new ParagraphFormat2(this.levels[index + 1], owner);
        else
            return null;
    }

    /**
     * Slot 0 is kept, so the default level survives.
     */
    final void clearLevels() {
        for (int i = 0; i < 9; i++) {
            this.levels[i + 1] = null;
        }
    }

    private void incrementVersion() {
        this.version++;
    }

    /**
     * The parent is returned only when it is also a CellCollection; otherwise null.
     */
    @Override
    public final CellCollection getParent() {
        return this.parent instanceof CellCollection ? (CellCollection) this.parent : null;
    }

    /** The part that holds the style. */
    @Override
    public final Composer getOwner() {
        return this.parent;
    }

    @Override
    public final long getVersion() {
        // Counter 2 with level versions 3 and 5 gives 10; the sum stays in unsigned 32-bit range,
        // so it wraps past 2^32 - 1.
        long result = this.version;
        for (ParagraphFormat2 ps : this.levels) {
            if (ps != null) result = ((result & 0xFFFFFFFFL) + (ps.getVersion() & 0xFFFFFFFFL)) & 0xFFFFFFFFL;
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        FrameHolder that = TypeUtils.castOrNull(obj, FrameHolder.class);
        if (that == null) return false;

        // Compares slot by slot with the other holder's level formats, counting two nulls as
        // equal.
        for (int i = 0; i < this.levels.length; i++) {
            if (!ObjectHelper.equalsNullSafe(this.levels[i], that.getLevelFormats()[i])) return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public String toString() {
        return StringHelper.concatAll("TextStyle: ", this.flags.toString());
    }

}
