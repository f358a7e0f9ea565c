/*
 * Wraps an existing TtfFont: it takes font data built by FontData2.create from the original's
 * data, keeps the original as baseFont, and forwards family, style, cmap and glyph-table queries
 * to it. The constructor registers this object with changeTracker for added, removed and cleared
 * events, and also with the glyf and loca tables. The callbacks below keep readWriteGuard in step
 * with those events.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;

public class TrueTypeFont extends TtfFont implements ChangeListener, ItemChangeListener, ClearListener, SegmentMarker {
    private Object syncLock = new Object();
    private FontValueList changeTracker;
    private IntSet readWriteGuard;
    private TtfFont baseFont;
    private boolean loaded;

    TrueTypeFont(TtfFont font) {
        super(font.getDefinition(), FontData2.create(font.getFontData()));
        this.setBaseFont(font);
        this.changeTracker = new FontValueList();
        this.changeTracker.itemAddedHandlers.add(this);
        this.changeTracker.itemRemovedHandlers.add(this);
        this.changeTracker.clearedHandlers.add(this);
        this.readWriteGuard = new IntSet();
        // The guard starts locked, and each callback unlocks it only for its own update.
        this.readWriteGuard.lockChanges();
        ((FormatType20) this.getFontData().getGlyfTable()).setListener(this);
        ((LazyGlyphOffsets) this.getFontData().getLocaTable()).setListener(this);
    }

    @Override
    public String getFamilyName() {
        return this.baseFont.getFamilyName();
    }

    @Override
    public int getStyleFlags() {
        return this.baseFont.getStyleFlags();
    }

    @Override
    public String getStyleName() {
        return this.baseFont.getStyleName();
    }

    @Override
    public CmapTable getCmapCache() {
        return this.baseFont.getCmapCache();
    }

    @Override
    public GlyphTable getGlyphTable() {
        return this.baseFont.getGlyphTable();
    }

    @Override
    public final FontValueList getChangeTracker() {
        return this.changeTracker;
    }

    final IntSet getReadWriteGuard() {
        return this.readWriteGuard;
    }

    public Font2 getFont() {
        return this.ensureLoaded();
    }

    @Override
    public FontModel getGlyph(FontValue glyphIndex) {
        // Returns a glyph only for indexes the change tracker contains; any other index gives null
        // without calling the base class.
        return this.getChangeTracker().contains(glyphIndex) ? super.getGlyph(glyphIndex) : null;
    }

    /**
     * Throws NotImplementedException if no base font was set; the constructor calls setBaseFont,
     * so loaded is already true after construction.
     */
    private Font2 ensureLoaded() {
        if (!this.loaded) {
            synchronized (this.syncLock) {
                if (!this.loaded) {
                    throw new NotImplementedException();
                }
            }
        }

        return this.baseFont;
    }

    final void setBaseFont(TtfFont value) {
        this.baseFont = value;
        this.loaded = true;
    }

    @Override
    public final void onChanged(Object sender) {
        // Relocking in finally keeps the guard locked even if clear throws.
        try {
            this.readWriteGuard.unlockChanges();
            this.readWriteGuard.clear();
        } finally {
            this.readWriteGuard.lockChanges();
        }

    }

    @Override
    public final void onChangedEvent(Object sender, ItemEventArgs args) {
        try {
            this.readWriteGuard.unlockChanges();
            // Adds the glyph index of the changed item; as in onChanged, the finally block relocks
            // the guard.
            this.readWriteGuard.add(this.getGlyphIndex(args.item));
        } finally {
            this.readWriteGuard.lockChanges();
        }

    }
}
