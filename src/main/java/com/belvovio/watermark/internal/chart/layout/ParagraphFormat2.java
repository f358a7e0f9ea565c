/*
 * Holds a paragraph's format values in a lazily created direct format (ParagraphFormat4) reached
 * through getLazy. Scalar getters read the direct format once it exists and otherwise report
 * ParagraphFormat4.DEFAULT. Setters pass the default and the new value to prepareSet, then write
 * and notify only if the direct format exists afterwards. refresh creates five sub-objects bound
 * to this format and getTarget builds the direct format from them, while the child and copy
 * helpers force creation before comparing, copying or merging against another format. Change
 * notifications reach formatChangeHandler only while a NotificationSettings flag is on.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.chart.layout.slides.internal.runtime.Event;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.system.Disposable;

import java.util.Iterator;

public class ParagraphFormat2 extends VersionedElement implements FormatContainer<CharFormat>, ComparableFormat, ParagraphBase, ParagraphFormat {

    /**
     * Callback that receives the format whose values changed.
     */
    abstract static class FormatChangeListener extends Delegate {

        public abstract void onFormatChanged(ParagraphFormat2 paragraphFormat);
    }
    /**
     * Memo for getTextFormat, cleared by resetCache.
     */
    private CharFormat cachedState;
    /**
     * Set once getParentFormat has resolved parentData, so a null result is cached too and not
     * resolved again.
     */
    private boolean initialized;
    private TableCell parentData;
    private BulletFormatWrapper tabs;
    private IRunProperties spacing;
    private TabStopCollection numbering;
    private ParagraphAutoFlags frames;
    private ParagraphChangeTracker paragraphLayout;

    /** A paragraph's format owned by a text frame's list (the PPT writer makes them, in another package). */
    public ParagraphFormat2(CellCollection owner) {
        super(owner);
    }

    @Override
    void refresh() {
        this.tabs = new BulletFormatWrapper(this);
        this.spacing = new IRunProperties(this);
        this.numbering = new TabStopCollection(this);
        this.frames = new ParagraphAutoFlags(this);
        this.paragraphLayout = new ParagraphChangeTracker(this);
    }

    @Override
    Object getTarget() {
        // The direct format is built from the parent and the five sub-objects that refresh
        // assigns.
        return new ParagraphFormat4(this.getParent(), tabs, spacing, numbering, frames, paragraphLayout);

    }

    /**
     * The cast assumes the lazy value exists, so callers check isCreated or call ensureCreated
     * first.
     */
    final ParagraphFormat4 getDirectFormat() {
        return (ParagraphFormat4) this.getLazy().getValue();
    }


    public ParagraphFormat2() {
        super((CellCollection) (null));
    }

    /**
     * ensureInitialized runs before the sub-object fields are passed in, and the resulting direct
     * format is set as the lazy value itself rather than being built by getTarget.
     */
    ParagraphFormat2(ParagraphBase parentulae, CellCollection owner) {
        super(owner);
        this.getLazy().ensureInitialized();
        this.getLazy().setValue(new ParagraphFormat4(parentulae, owner, tabs, spacing, numbering, frames, paragraphLayout));
    }

    /**
     * Once the direct format exists, a CharFormat bound to this format is created and cached.
     * Otherwise CharFormat.fromFormat is tried, and its result is returned uncached unless it is
     * null or has no parent state, in which case a new one is cached. update runs on every call,
     * cached or not.
     */
    public final CharFormat getTextFormat() {
        CharFormat ctrl = this.cachedState;
        if (this.cachedState == null) {
            if (this.getLazy().isCreated()) {
                this.cachedState = new CharFormat(this);
                ctrl = this.cachedState;
            } else {
                ctrl = CharFormat.fromFormat(this);
                if (ctrl == null || ctrl.getParentState() == null) {
                    this.cachedState = new CharFormat(this);
                    ctrl = this.cachedState;
                }

            }
        }

        ctrl.update();
        return ctrl;
    }

    @Override
    public final BulletInfo getBullet() {
        getLazy().ensureInitialized();
        // The bullet accessor returns the BulletFormatWrapper held in the tabs field.
        return this.tabs;
    }

    @Override
    public final short getDepth() {
        // Until the direct format exists, the default is reported without allocating anything, and
        // the other scalar getters follow the same pattern.
        return getLazy().isCreated() ? getDirectFormat().getDepth() : ParagraphFormat4.DEFAULT.getDepth();

    }

    @Override
    public final void setDepth(short value) {
        // Whether the value is stored depends on prepareSet leaving the direct format created, and
        // only then is it written and a change fired; the other scalar setters work the same way.
        getLazy().prepareSet(ParagraphFormat4.DEFAULT.getDepth(), value);
        if (getLazy().isCreated()) {
            getDirectFormat().setDepth(value);
            this.notifyChanged();
        }

    }

    @Override
    public final int getAlignment() {
        return getLazy().isCreated() ? getDirectFormat().getAlignment() : ParagraphFormat4.DEFAULT.getAlignment();

    }

    @Override
    public final void setAlignment(int value) {
        getLazy().prepareSet(ParagraphFormat4.DEFAULT.getAlignment(), value);
        if (getLazy().isCreated()) {
            getDirectFormat().setAlignment(value);
            this.notifyChanged();
        }

    }

    @Override
    public final float getSpaceWithin() {
        return getLazy().isCreated() ? getDirectFormat().getSpaceWithin() : ParagraphFormat4.DEFAULT.getSpaceWithin();

    }

    @Override
    public final void setSpaceWithin(float value) {
        getLazy().prepareSet(ParagraphFormat4.DEFAULT.getSpaceWithin(), value);
        if (getLazy().isCreated()) {
            getDirectFormat().setSpaceWithin(value);
            this.notifyChanged();
        }

    }

    @Override
    public final float getSpaceBefore() {
        return getLazy().isCreated() ? getDirectFormat().getSpaceBefore() : ParagraphFormat4.DEFAULT.getSpaceBefore();

    }

    @Override
    public final void setSpaceBefore(float value) {
        getLazy().prepareSet(ParagraphFormat4.DEFAULT.getSpaceBefore(), value);
        if (getLazy().isCreated()) {
            getDirectFormat().setSpaceBefore(value);
            this.notifyChanged();
        }

    }

    @Override
    public final float getSpaceAfter() {
        return getLazy().isCreated() ? getDirectFormat().getSpaceAfter() : ParagraphFormat4.DEFAULT.getSpaceAfter();

    }

    @Override
    public final void setSpaceAfter(float value) {
        getLazy().prepareSet(ParagraphFormat4.DEFAULT.getSpaceAfter(), value);
        if (getLazy().isCreated()) {
            getDirectFormat().setSpaceAfter(value);
            this.notifyChanged();
        }

    }

    @Override
    public final byte getEastAsianLineBreak() {
        return getLazy().isCreated() ? getDirectFormat().getEastAsianLineBreak() : ParagraphFormat4.DEFAULT.getEastAsianLineBreak();

    }

    @Override
    public final void setEastAsianLineBreak(byte value) {
        getLazy().prepareSet(ParagraphFormat4.DEFAULT.getEastAsianLineBreak(), value);
        if (getLazy().isCreated()) {
            getDirectFormat().setEastAsianLineBreak(value);
            this.notifyChanged();
        }

    }

    @Override
    public final byte getRightToLeft() {
        return getLazy().isCreated() ? getDirectFormat().getRightToLeft() : ParagraphFormat4.DEFAULT.getRightToLeft();

    }

    @Override
    public final void setRightToLeft(byte value) {
        getLazy().prepareSet(ParagraphFormat4.DEFAULT.getRightToLeft(), value);
        if (getLazy().isCreated()) {
            getDirectFormat().setRightToLeft(value);
            this.notifyChanged();
        }

    }

    @Override
    public final byte getLatinLineBreak() {
        return getLazy().isCreated() ? getDirectFormat().getLatinLineBreak() : ParagraphFormat4.DEFAULT.getLatinLineBreak();

    }

    @Override
    public final void setLatinLineBreak(byte value) {
        getLazy().prepareSet(ParagraphFormat4.DEFAULT.getLatinLineBreak(), value);
        if (getLazy().isCreated()) {
            getDirectFormat().setLatinLineBreak(value);
            this.notifyChanged();
        }

    }

    @Override
    public final byte getHangingPunctuation() {
        return getLazy().isCreated() ? getDirectFormat().getHangingPunctuation() : ParagraphFormat4.DEFAULT.getHangingPunctuation();

    }

    @Override
    public final void setHangingPunctuation(byte value) {
        getLazy().prepareSet(ParagraphFormat4.DEFAULT.getHangingPunctuation(), value);
        if (getLazy().isCreated()) {
            getDirectFormat().setHangingPunctuation(value);
            this.notifyChanged();
        }

    }

    @Override
    public final float getMarginLeft() {
        return getLazy().isCreated() ? getDirectFormat().getMarginLeft() : ParagraphFormat4.DEFAULT.getMarginLeft();

    }

    @Override
    public final void setMarginLeft(float value) {
        getLazy().prepareSet(ParagraphFormat4.DEFAULT.getMarginLeft(), value);
        if (getLazy().isCreated()) {
            getDirectFormat().setMarginLeft(value);
            this.notifyChanged();
        }

    }

    @Override
    public final float getMarginRight() {
        return getLazy().isCreated() ? getDirectFormat().getMarginRight() : ParagraphFormat4.DEFAULT.getMarginRight();

    }

    @Override
    public final void setMarginRight(float value) {
        getLazy().prepareSet(ParagraphFormat4.DEFAULT.getMarginRight(), value);
        if (getLazy().isCreated()) {
            getDirectFormat().setMarginRight(value);
            this.notifyChanged();
        }

    }

    @Override
    public final float getIndent() {
        return getLazy().isCreated() ? getDirectFormat().getIndent() : ParagraphFormat4.DEFAULT.getIndent();

    }

    @Override
    public final void setIndent(float value) {
        getLazy().prepareSet(ParagraphFormat4.DEFAULT.getIndent(), value);
        if (getLazy().isCreated()) {
            getDirectFormat().setIndent(value);
            this.notifyChanged();
        }

    }

    @Override
    public final float getDefaultTabSize() {
        return getLazy().isCreated() ? getDirectFormat().getDefaultTabSize() : ParagraphFormat4.DEFAULT.getDefaultTabSize();

    }

    @Override
    public final void setDefaultTabSize(float value) {
        getLazy().prepareSet(ParagraphFormat4.DEFAULT.getDefaultTabSize(), value);
        if (getLazy().isCreated()) {
            getDirectFormat().setDefaultTabSize(value);
            this.notifyChanged();
        }

    }

    @Override
    public final ITabStopCollection getTabStops() {
        getLazy().ensureInitialized();
        // Returns the TabStopCollection held in the numbering field.
        return this.numbering;
    }

    @Override
    public final int getFontAlignment() {
        return getLazy().isCreated() ? getDirectFormat().getFontAlignment() : ParagraphFormat4.DEFAULT.getFontAlignment();

    }

    @Override
    public final void setFontAlignment(int value) {
        getLazy().prepareSet(ParagraphFormat4.DEFAULT.getFontAlignment(), value);
        if (getLazy().isCreated()) {
            getDirectFormat().setFontAlignment(value);
            this.notifyChanged();
        }

    }

    @Override
    public final IRunProperties getRunProperties() {
        getLazy().ensureInitialized();
        // Returns the IRunProperties held in the spacing field.
        return this.spacing;
    }

    public final BulletFormatWrapper getTabs() {
        getLazy().ensureInitialized();
        return this.tabs;
    }

    final IRunProperties getSpacing() {
        getLazy().ensureInitialized();
        return this.spacing;
    }

    final TabStopCollection getNumbering() {
        // Unlike getTabStops, this forces creation and returns the direct format's own tab stop
        // collection.
        getLazy().ensureCreated();
        return getDirectFormat().getTabStopCollection();

    }

    final short getLocalDepth() {
        // -1 means no direct format exists yet, whereas getDepth reports the default in that case.
        return getLazy().isCreated() ? getDirectFormat().getDepthValue() : (short) -1;

    }

    final void setLocalDepth(short value) {
        // Uses -1 as the default for prepareSet and writes the depth value without firing a
        // change.
        getLazy().prepareSet(-1, value);
        if (getLazy().isCreated()) {
            getDirectFormat().setDepthValue(value);
        }

    }

    public final ParagraphAutoFlags getFrames() {
        getLazy().ensureInitialized();
        return this.frames;
    }

    final ParagraphChangeTracker getLayout() {
        getLazy().ensureInitialized();
        return this.paragraphLayout;
    }

    final void addChild(ParagraphBase child) {
        // When neither side holds created values there is nothing to copy, so this returns early.
        // A child that is not a VersionedElement always gets copied.
        if (!getLazy().isCreated() && TypeUtils.isOfType(child, VersionedElement.class) && !((VersionedElement) child).getLazy().isCreated()) {
            return;
        }

        getLazy().ensureCreated();
        getDirectFormat().copyFrom(child);
    }

    /** Takes the values of another paragraph format. */
    final void copyFrom(ParagraphBase source) {
        addChild(source);
    }

    final boolean tryRemoveChild(ParagraphBase child) {
        // Both sides still uncreated counts as a match, and otherwise creation is forced and an
        // exact comparison decides. The child must be a VersionedElement or the cast throws.
        if (!getLazy().isCreated() && !((VersionedElement) child).getLazy().isCreated()) {
            return true;
        } else {
            getLazy().ensureCreated();
            return getDirectFormat().matchesExactly(child);
        }
    }

    final boolean attachLeaf(ComparableFormat child) {
        // Same rule as tryRemoveChild, but the comparison uses isSameAs.
        if (!getLazy().isCreated() && !((VersionedElement) child).getLazy().isCreated()) {
            return true;
        } else {
            getLazy().ensureCreated();
            return getDirectFormat().isSameAs((ParagraphBase) child);
        }
    }

    final void insertChild(ParagraphBase child) {
        getLazy().ensureCreated();
        getDirectFormat().applyTo(child);
    }

    final void removeChild(ParagraphBase child) {
        getLazy().ensureCreated();
        getDirectFormat().fillUnsetFrom(child);
    }

    final void replaceChild(ParagraphBase original, ParagraphBase replacement) {
        getLazy().ensureCreated();
        getDirectFormat().mergeFrom(original, replacement);
    }

    @Override
    public long getVersion() {
        // Uncreated, the version is one more than the parent format's border cache version, or 1
        // with no parent, kept to 32 bits. A parent version of 4 gives 5, and 0xFFFFFFFF wraps to
        // 0. Once created, the direct format's version is used.
        return !getLazy().isCreated() ? 1L + ((this.getParentFormat() != null ? ((Table) this.getParentFormat().getTextFrameHolder()).getBorderCache().getVersion() : 0L) & 4294967295L) & 4294967295L : getDirectFormat().getVersion();
    }

    public final int getChildCount() {
        // Counts the direct format's tab stops, and 0 before creation.
        return getLazy().isCreated() ? getDirectFormat().getTabStops().size() : 0;
    }

    final ParagraphFormat2 createChild(ParagraphBase child) {
        // The new format takes child as its parent and this format as its owner, and insertChild
        // then passes it to this format's applyTo.
        ParagraphFormat2 result = new ParagraphFormat2(child, this);
        this.insertChild(result);
        return result;
    }

    final void notifyChanged() {
        // fireChanged itself checks only for a null handler, so this flag test is what suppresses
        // notifications.
        if (NotificationSettings.trackChanges || NotificationSettings.notifyListeners) {
            this.fireChanged();
        }

    }

    final void fireChanged() {
        if (this.formatChangeHandler != null) {
            this.formatChangeHandler.onFormatChanged(this);
        }

    }
    /**
     * Set by the initializer of changeNotifier during construction, so it is non-null unless
     * replaced later.
     */
    FormatChangeListener formatChangeHandler;

    final Event<FormatChangeListener> changeNotifier = new Event<FormatChangeListener>() {
        {
            ParagraphFormat2.this.formatChangeHandler = new FormatChangeRelay(this);
        }
    };

    final void onPropertyChanged(TextRunProperties arg1) {
        if (NotificationSettings.trackChanges || NotificationSettings.notifyListeners) {
            this.fireChanged();
        }

    }

    /**
     * Margins, indent, default tab size, tab positions and spacing are multiplied by value, but
     * space before and after change only when negative. With value 2, a left margin of 10 becomes
     * 20, spaceBefore 6 stays 6 and -6 becomes -12. Each setter goes through prepareSet and may
     * fire a change.
     */
    final void scale(float value) {
        this.getSpacing().scale(value);
        this.setMarginLeft(this.getMarginLeft() * value);
        this.setMarginRight(this.getMarginRight() * value);
        this.setIndent(this.getIndent() * value);
        if (this.getSpaceBefore() < 0.0f) {
            this.setSpaceBefore(this.getSpaceBefore() * value);
        }

        if (this.getSpaceAfter() < 0.0f) {
            this.setSpaceAfter(this.getSpaceAfter() * value);
        }

        this.setDefaultTabSize(this.getDefaultTabSize() * value);
        Iterator _enum = this.getTabStops().getItemEnumerator();

        try {
            while (_enum.hasNext()) {
                ITabStop tabStop = (ITabStop) _enum.next();
                tabStop.setPosition(tabStop.getPosition() * value);
            }
        } finally {
            if (TypeUtils.canCast(_enum, Disposable.class)) {
                ((Disposable) _enum).dispose();
            }

        }

    }

    final TableCell getParentFormat() {
        if (!this.initialized) {
            TableCell[] tempVar = {this.parentData};
            ColorSourceResolver.resolve(this.getParent(), tempVar);
            this.parentData = tempVar[0];
            this.initialized = true;
        }

        return this.parentData;
    }

    /**
     * The next getTextFormat call rebuilds the text format.
     */
    final void resetCache() {
        this.cachedState = null;
    }
}
