/*
 * Holds a text frame's box formatting (four margins, wrapping, anchoring, columns, rotation and
 * several byte flags) in a lazily loaded state object, and answers with
 * TextFrameFormatData.DEFAULT values until that state is loaded. Every setter first reports the
 * default and the new value to getLazy().trackChange, then writes to getState() only when loaded;
 * the margin, autofit and column setters also call notifyChanged, which bumps changeVersion and
 * fires changeCallback. refresh builds the four holders and a change counter and, when a document
 * exists, subscribes two listeners that increment that counter on format changes. getVersionSum
 * folds changeVersion, the node cache's sequence and the counter into one 32-bit number, and
 * getParentProperties caches a TextFrameFormat built on this object.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Delegate;
import com.belvovio.watermark.internal.c.a.s.internal.support.MathUtils;

public class ParagraphFormat3 extends VersionedElement implements FormatContainer<TextFrameFormat>, Mergeable, BoxFormat {
    /**
     * Filled by getParentProperties and cleared by resetCache; null means the next
     * getParentProperties call rebuilds or resolves it.
     */
    private TextFrameFormat cachedParentProperties;
    /**
     * Created anew by every refresh and incremented by both listeners; its count feeds
     * getVersionSum.
     */
    private TextContainer.Counter changeSignal;
    private FrameHolder frameHolder;
    private IndentHolder indentHolder;
    private TextFrameTabs spacingHolder;
    private TabHolder tabHolder;

    /**
     * Optional hook run by notifyChanged after changeVersion is incremented; when null, only the
     * version moves.
     */
    ChangeCallback changeCallback;
    /**
     * Incremented only by notifyChanged; getVersionSum uses just its low 32 bits.
     */
    long changeVersion = 0;

    /**
     * Shared by all instances and built from a TextFrameFormat with no source; isSameMarginsAs
     * compares against its margins rounded to one digit.
     */
    private static TextFrameFormat defaultMargins = new TextFrameFormat(null).getParentProperties();

    /**
     * Attached to this object's frameHolder notifier in refresh, so edits to the frame holder bump
     * changeSignal.
     */
    private final ParagraphFormat2.FormatChangeListener parentPropertiesListener = new ParagraphFormat2.FormatChangeListener() {
        @Override
        public String getDelegateId() {
            // The id is the identity hash of whichever counter is current, plus a fixed suffix, so
            // both listeners give the same id for the same counter.
            return "" + System.identityHashCode(changeSignal)
                + "Aspose.Slides.Paragraph.TextPropertiesVersion.ParentPropertiesChanded(Aspose.Slides.ParagraphFormat)";
        }

        @Override
        public void onFormatChanged(ParagraphFormat2 sender) {
            changeSignal.increment(sender);
        }
    };

    /**
     * Attached in refresh to the frame holder returned by the presentation's
     * getParagraphProperties, so document-level paragraph changes also bump changeSignal.
     */
    private final ParagraphFormat2.FormatChangeListener inheritedPropertiesListener = new ParagraphFormat2.FormatChangeListener() {
        @Override
        public String getDelegateId() {
            return "" + System.identityHashCode(changeSignal)
                + "Aspose.Slides.Paragraph.TextPropertiesVersion.ParentPropertiesChanded(Aspose.Slides.ParagraphFormat)";
        }

        @Override
        public void onFormatChanged(ParagraphFormat2 sender) {
            changeSignal.increment(sender);
        }
    };

    ParagraphFormat3(CellCollection paragraph) {
        super(paragraph);
    }

    public ParagraphFormat3() {
        super(null);
    }

    @Override
    void refresh() {
        frameHolder = new FrameHolder(this);
        indentHolder = new IndentHolder(this);
        spacingHolder = new TextFrameTabs(this);
        tabHolder = new TabHolder(this);
        changeSignal = new TextContainer.Counter();

        // Listeners are wired only when both the node cache and its document exist; otherwise
        // changeSignal is only incremented by whatever else calls it.
        if (getNodeCache() != null && getNodeCache().getDocument() != null) {
            frameHolder.changeNotifier.addListener(parentPropertiesListener);
            ((FrameHolder) ((Presentation)getNodeCache().getDocument()).getParagraphProperties()).changeNotifier.addListener(inheritedPropertiesListener);
        }
    }

    @Override
    Object getTarget() {
        return new TextFrameFormatData(getOwner(), frameHolder, indentHolder, spacingHolder, tabHolder);
    }

    /**
     * Casts whatever getLazy().getTarget() returns; callers below use it only after isLoaded is
     * true or after markDirty.
     */
    final TextFrameFormatData getState() {
        return (TextFrameFormatData) getLazy().getTarget();
    }

    @Override
    public final ParagraphFormatView getOwner3() {
        return getFrameHolder();
    }

    @Override
    public final double getMarginLeft() {
        if (getLazy().isLoaded()) {
            return getState().getMarginLeft();
        } else {
            return TextFrameFormatData.DEFAULT.getMarginLeft();
        }
    }

    @Override
    public final void setMarginLeft(double value) {
        // Tracking runs before the load check and always uses the default as the old value, so it
        // is recorded even when the element is not loaded.
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getMarginLeft(), value);
        if (getLazy().isLoaded()) {
            getState().setMarginLeft(value);
            // Only a loaded element changes changeVersion; a set on an unloaded element leaves
            // getVersionSum unchanged.
            notifyChanged();
        }
    }

    @Override
    public final double getMarginRight() {
        if (getLazy().isLoaded()) {
            return getState().getMarginRight();
        } else {
            return TextFrameFormatData.DEFAULT.getMarginRight();
        }
    }

    @Override
    public final void setMarginRight(double value) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getMarginRight(), value);
        if (getLazy().isLoaded()) {
            getState().setMarginRight(value);
            notifyChanged();
        }
    }

    @Override
    public final double getMarginTop() {
        if (getLazy().isLoaded()) {
            return getState().getMarginTop();
        } else {
            return TextFrameFormatData.DEFAULT.getMarginTop();
        }
    }

    @Override
    public final void setMarginTop(double value) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getMarginTop(), value);
        if (getLazy().isLoaded()) {
            getState().setMarginTop(value);
            notifyChanged();
        }
    }

    @Override
    public final double getMarginBottom() {
        if (getLazy().isLoaded()) {
            return getState().getMarginBottom();
        } else {
            return TextFrameFormatData.DEFAULT.getMarginBottom();
        }
    }

    @Override
    public final void setMarginBottom(double value) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getMarginBottom(), value);
        if (getLazy().isLoaded()) {
            getState().setMarginBottom(value);
            notifyChanged();
        }
    }

    @Override
    public final byte getWrapText() {
        if (getLazy().isLoaded()) {
            return getState().getWrapText();
        } else {
            return TextFrameFormatData.DEFAULT.getWrapText();
        }
    }

    @Override
    public final void setWrapText(byte value) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getWrapText(), value);
        if (getLazy().isLoaded()) {
            getState().setWrapText(value);
        }
    }

    @Override
    public final byte getAnchoringType() {
        if (getLazy().isLoaded()) {
            return getState().getAnchoringType();
        } else {
            return TextFrameFormatData.DEFAULT.getAnchoringType();
        }
    }

    @Override
    public final void setAnchoringType(byte value) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getAnchoringType(), value);
        if (getLazy().isLoaded()) {
            getState().setAnchoringType(value);
        }
    }

    @Override
    public final byte getCenterText() {
        if (getLazy().isLoaded()) {
            return getState().getCenterText();
        } else {
            return TextFrameFormatData.DEFAULT.getCenterText();
        }
    }

    @Override
    public final void setCenterText(byte value) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getCenterText(), value);
        if (getLazy().isLoaded()) {
            getState().setCenterText(value);
        }
    }

    @Override
    public final byte getTextVerticalType() {
        if (getLazy().isLoaded()) {
            return getState().getTextVerticalType();
        } else {
            return TextFrameFormatData.DEFAULT.getTextVerticalType();
        }
    }

    @Override
    public final void setTextVerticalType(byte value) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getTextVerticalType(), value);
        if (getLazy().isLoaded()) {
            getState().setTextVerticalType(value);
        }
    }

    @Override
    public final byte getAutofitType() {
        if (getLazy().isLoaded()) {
            return getState().getAutofitType();
        } else {
            return TextFrameFormatData.DEFAULT.getAutofitType();
        }
    }

    @Override
    public final void setAutofitType(byte value) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getAutofitType(), value);
        if (getLazy().isLoaded()) {
            getState().setAutofitType(value);
            notifyChanged();
        }
    }

    public final int getColumnCount() {
        if (getLazy().isLoaded()) {
            return getState().getColumnCount();
        } else {
            return TextFrameFormatData.DEFAULT.getColumnCount();
        }
    }

    public final void setColumnCount(int value) {
        // Negative counts are clamped before tracking, e.g. -3 is tracked and stored as 0.
        if (value < 0) {
            value = 0;
        }

        getLazy().trackChange(TextFrameFormatData.DEFAULT.getColumnCount(), value);
        if (getLazy().isLoaded()) {
            getState().setColumnCount(value);
            notifyChanged();
        }
    }

    public final double getColumnSpacing() {
        if (getLazy().isLoaded()) {
            return getState().getColumnSpacing();
        } else {
            return TextFrameFormatData.DEFAULT.getColumnSpacing();
        }
    }

    public final void setColumnSpacing(double value) {
        // Negative spacing is clamped the same way, e.g. -1.5 becomes 0.0.
        if (value < 0) {
            value = 0;
        }

        getLazy().trackChange(TextFrameFormatData.DEFAULT.getColumnSpacing(), value);
        if (getLazy().isLoaded()) {
            getState().setColumnSpacing(value);
            notifyChanged();
        }
    }

    @Override
    public final float getRotationAngle() {
        if (getLazy().isLoaded()) {
            return getState().getRotationAngle();
        } else {
            return TextFrameFormatData.DEFAULT.getRotationAngle();
        }
    }

    @Override
    public final void setRotationAngle(float value) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getRotationAngle(), value);
        if (getLazy().isLoaded()) {
            getState().setRotationAngle(value);
        }
    }

    final TextFrameTabs getSpacingHolder() {
        // Loading is forced first, unlike the value getters, which fall back to defaults.
        getLazy().ensureLoaded();
        return spacingHolder;
    }

    final TabHolder getTabHolder() {
        getLazy().ensureLoaded();
        return tabHolder;
    }

    final FrameHolder getFrameHolder() {
        getLazy().ensureLoaded();
        return frameHolder;
    }

    final IndentHolder getIndentHolder() {
        getLazy().ensureLoaded();
        return indentHolder;
    }

    /**
     * Reads and writes the state's autofit-kind slot.
     */
    final void setOutlineLevel(byte value) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getAutofitKind(), value);
        if (getLazy().isLoaded()) {
            getState().setAutofitKind(value);
        }
    }

    final byte getAlignment() {
        // Reads the state's rotation-type slot; setAlignment writes the same slot.
        if (getLazy().isLoaded()) {
            return getState().getRotationType();
        }
        return TextFrameFormatData.DEFAULT.getRotationType();
    }

    final void setAlignment(byte aligment) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getRotationType(), aligment);
        if (getLazy().isLoaded()) {
            getState().setRotationType(aligment);
        }
    }

    final byte getDirection() {
        // Backed by the state's upright slot.
        if (getLazy().isLoaded()) {
            return getState().getUpright();
        }
        return TextFrameFormatData.DEFAULT.getUpright();
    }

    final void setDirection(byte direction) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getUpright(), direction);
        if (getLazy().isLoaded()) {
            getState().setUpright(direction);
        }
    }

    final float getSpaceBefore() {
        // Backed by the state's shape-scale slot; getSpaceAfter uses the shape-offset slot.
        if (getLazy().isLoaded()) {
            return getState().getShapeScale();
        }
        return TextFrameFormatData.DEFAULT.getShapeScale();
    }

    final void setSpaceBefore(float value) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getShapeScale(), value);
        if (getLazy().isLoaded()) {
            getState().setShapeScale(value);
        }
    }

    final float getSpaceAfter() {
        if (getLazy().isLoaded()) {
            return getState().getShapeOffset();
        }
        return TextFrameFormatData.DEFAULT.getShapeOffset();
    }

    final void setSpaceAfter(float value) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getShapeOffset(), value);
        if (getLazy().isLoaded()) {
            getState().setShapeOffset(value);
        }
    }

    final byte getLevel() {
        // Backed by the state's body-flag slot.
        if (getLazy().isLoaded()) {
            return getState().getBodyFlag();
        }
        return TextFrameFormatData.DEFAULT.getBodyFlag();
    }

    final void setLevel(byte level) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getBodyFlag(), level);
        if (getLazy().isLoaded()) {
            getState().setBodyFlag(level);
        }
    }

    final byte getBulletType() {
        // Backed by the state's text-direction slot.
        if (getLazy().isLoaded()) {
            return getState().getTextDirection();
        }
        return TextFrameFormatData.DEFAULT.getTextDirection();
    }

    final void setBulletType(byte value) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getTextDirection(), value);
        if (getLazy().isLoaded()) {
            getState().setTextDirection(value);
        }
    }

    final byte getFlags() {
        // Backed by the state's right-to-left slot; getPunctuation uses the vertical-overflow
        // slot.
        if (getLazy().isLoaded()) {
            return getState().getRightToLeft();
        }
        return TextFrameFormatData.DEFAULT.getRightToLeft();
    }

    final void setFlags(byte flags) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getRightToLeft(), flags);
        if (getLazy().isLoaded()) {
            getState().setRightToLeft(flags);
        }
    }

    final byte getPunctuation() {
        if (getLazy().isLoaded()) {
            return getState().getVerticalOverflow();
        }
        return TextFrameFormatData.DEFAULT.getVerticalOverflow();
    }

    final void setPunctuation(byte value) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getVerticalOverflow(), value);
        if (getLazy().isLoaded()) {
            getState().setVerticalOverflow(value);
        }
    }

    final boolean isRightToLeft() {
        // Backed by the state's horizontal-overflow flag.
        if (getLazy().isLoaded()) {
            return getState().getHorizontalOverflowFlag();
        }
        return TextFrameFormatData.DEFAULT.getHorizontalOverflowFlag();
    }

    final void setRightToLeft(boolean rightToLeft) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getHorizontalOverflowFlag(), rightToLeft);
        if (getLazy().isLoaded()) {
            getState().setHorizontalOverflowFlag(rightToLeft);
        }
    }

    final byte getKerning() {
        // Backed by the state's auto-space slot.
        if (getLazy().isLoaded()) {
            return getState().getAutoSpace();
        }
        return TextFrameFormatData.DEFAULT.getAutoSpace();
    }

    final void setKerning(byte kerning) {
        getLazy().trackChange(TextFrameFormatData.DEFAULT.getAutoSpace(), kerning);
        if (getLazy().isLoaded()) {
            getState().setAutoSpace(kerning);
        }
    }

    /**
     * Copies only when at least one side is loaded; if both are on defaults there is nothing to
     * copy. The source must be a VersionedElement or the cast throws.
     */
    final void applyFormatFrom(BoxFormat source) {
        if (getLazy().isLoaded() || ((VersionedElement)source).getLazy().isLoaded()) {
            // markDirty runs before getState so the state is written through after the copy.
            getLazy().markDirty();
            getState().copyFrom(source);
        }
    }

    /**
     * Two unloaded elements both hold defaults, so they count as equal and true is returned
     * without a comparison; otherwise the loaded state is compared with the other element.
     */
    final boolean tryMergeFrom(Mergeable mergeable) {
        if (getLazy().isLoaded() || ((VersionedElement) mergeable).getLazy().isLoaded()) {
            getLazy().markDirty();
            return getState().isEqualTo(mergeable);
        }
        return true;
    }

    /**
     * Forces the element dirty and flags the state as changed even if no value differs.
     */
    final void commitChanges() {
        getLazy().markDirty();
        getState().markChanged();
    }

    /**
     * A loaded element always gets a new cached TextFrameFormat. An unloaded one first tries
     * resolveFormat; a usable result is returned but not cached, so it is resolved again on the
     * next call, while a null or sourceless result is replaced by a new cached format.
     */
    final TextFrameFormat getParentProperties() {
        TextFrameFormat result = cachedParentProperties;
        if (cachedParentProperties == null) {
            if (getLazy().isLoaded()) {
                result = cachedParentProperties = new TextFrameFormat(this);
            } else {
                result = TextFrameFormat.resolveFormat(this);
                if (result == null || result.getSource() == null) {
                    result = cachedParentProperties = new TextFrameFormat(this);
                }
            }
        }
        // Runs on every call, cached or not, so the returned format is brought up to date before
        // use.
        result.updateIfChanged();
        return result;
    }

    final void resetCache() {
        // Clearing the cache and resetting frameHolder together keeps the next getParentProperties
        // call from reusing stale data; frameHolder is null before the first refresh.
        cachedParentProperties = null;

        if (frameHolder != null) {
            frameHolder.reset();
        }
    }

    final TextContainer.Counter getChangeSignal() {
        // Forces loading first so the counter read is the one refresh created.
        getLazy().ensureLoaded();
        return changeSignal;
    }

    final byte resolveTextVerticalType() {
        // A value of -1 means unset and triggers lookup through the shape this one references.
        if (getTextVerticalType() != -1) {
            return getTextVerticalType();
        }

        // Each link (slide, owning paragraph listener, drawing object, shape id) may be missing;
        // any gap returns the own value unchanged, which is -1 here.
        ColorSpecification nodeCache = TypeUtils.tryCast(getNodeCache(), ColorSpecification.class);
        SlideBase slide = nodeCache != null ?
            (SlideBase) nodeCache.getSlide() : null;
        CellCollection paragraphListener = (ParagraphListener) TypeUtils.tryCast(
            getOwner(), ParagraphListener.class);
        DrawingObject shape = paragraphListener != null ? TypeUtils.tryCast(
                paragraphListener.getOwner(), DrawingObject.class) : null;

        if (slide == null || shape == null || shape.getShapeId() == null) {
            return getTextVerticalType();
        }

        // Only the first shape found by reference is consulted; its box format is resolved
        // recursively, so a chain of references is followed until a set value or a gap.
        DrawingObject[] originalShape = slide.getShapesByRef(shape.getShapeId());
        if (originalShape.length > 0) {
            AutofitShape autoShape = TypeUtils.tryCast(originalShape[0], AutofitShape.class);
            if (autoShape != null && autoShape.getTextShape() != null) {
                return ((ParagraphFormat3)autoShape.getTextShape().getBoxFormat()).resolveTextVerticalType();
            }
        }

        return getTextVerticalType();
    }

    // False when the margins equal the rounded defaults; otherwise true unless the first inherited
    // format whose margins are not all finite has the same margins.
    final boolean isSameMarginsAs(BoxFormat[] inherited) {
        // Defaults are rounded to one digit before comparison, so margins matching the rounded
        // defaults yield false before any inherited format is checked.
        if (CoreUtils.doubleEquals(getMarginLeft(), MathUtils.roundDigits(defaultMargins.getMarginLeft(), 1)) &&
            CoreUtils.doubleEquals(getMarginRight(), MathUtils.roundDigits(defaultMargins.getMarginRight(), 1)) &&
            CoreUtils.doubleEquals(getMarginTop(), MathUtils.roundDigits(defaultMargins.getMarginTop(), 1)) &&
            CoreUtils.doubleEquals(getMarginBottom(), MathUtils.roundDigits(defaultMargins.getMarginBottom(), 1))) {
            return false;
        }

        // Formats whose four margins are all finite are skipped; only the first one with a
        // non-finite margin decides the result. An empty array, or one with only finite margins,
        // gives true.
        for (BoxFormat f : inherited) {
            if (!(Double.isFinite(f.getMarginLeft()) && Double.isFinite(f.getMarginRight()) &&
                Double.isFinite(f.getMarginTop()) && Double.isFinite(f.getMarginBottom()))) {
                return !(CoreUtils.doubleEquals(getMarginLeft(), f.getMarginLeft()) &&
                    CoreUtils.doubleEquals(getMarginRight(), f.getMarginRight()) &&
                    CoreUtils.doubleEquals(getMarginTop(), f.getMarginTop()) &&
                    CoreUtils.doubleEquals(getMarginBottom(), f.getMarginBottom()));
            }
        }
        return true;
    }

    /**
     * Each margin goes through its setter, so every one is tracked and, when loaded, fires
     * notifyChanged, four notifications in total; e.g. a left margin of 10 with scale 0.5 becomes
     * 5.
     */
    final void scaleMargins(float scale) {
        setMarginLeft(getMarginLeft() * scale);
        setMarginRight(getMarginRight() * scale);
        setMarginTop(getMarginTop() * scale);
        setMarginBottom(getMarginBottom() * scale);
    }

    // Sum of the unsigned 32-bit version counters, wrapped to 32 bits.
    final long getVersionSum() {
        // Each term is masked to 32 bits and so is each partial sum. Example: changeVersion
        // 0xFFFFFFFF plus sequence 1 gives 0x100000000, masked to 0; adding a count of 5 returns
        // 5. getChangeSignal forces loading.
        return ((changeVersion & 0xFFFFFFFFL) + ((getNodeCache() != null
                && TypeUtils.isInstance(getNodeCache(), DrawingObject.class) ? ((DrawingObject) getNodeCache()).sequence : 0L)
                & 0xFFFFFFFFL) & 0xFFFFFFFFL) + (getChangeSignal().count & 0xFFFFFFFFL) & 0xFFFFFFFFL;
    }

    final void notifyChanged() {
        // Incremented before the callback so a callback reading getVersionSum sees the new value.
        changeVersion++;
        if (changeCallback != null) {
            changeCallback.onChanged();
        }
    }


    /**
     * Callback type stored in changeCallback; subclasses supply onChanged.
     */
    static abstract class ChangeCallback extends Delegate {
        abstract public void onChanged();
    }
}
