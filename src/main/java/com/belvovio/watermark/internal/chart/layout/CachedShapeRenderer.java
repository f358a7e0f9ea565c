/*
 * Keeps a set of shape format values in step with a source format container, and recomputes them
 * only when a combined version number changes. A refresh either hands off to an upstream provider
 * or gets a primary object from the subclass and adds its version to the source's version. When
 * that sum changes, the primary is copied in and the update hooks run. An optional child then lays
 * its own values over the result, the fill format is resolved again, and fill and font scheme are
 * applied again to the owner shape.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.ArgumentNullException;
import com.belvovio.watermark.internal.util.TypeUtils;

abstract class CachedShapeRenderer<TContainer extends FormatContainer<TCached>, TCached extends CachedShapeRenderer<TContainer, TCached>> extends InsetModeConverter<TContainer, TCached> implements ShapeSourceProvider {
    private FormatContainer<TCached> source;
    /**
     * The child copied in on the last refresh, or null; a refresh copies a new child only when its
     * version differs from this one's.
     */
    private TCached previousChild;
    /**
     * Starts at 0xFFFFFFFF. Comparisons mask both sides to 32 bits, so the first refresh takes the
     * update path unless the new sum happens to equal this value.
     */
    private long cachedVersion;
    /**
     * Id and reference of the font scheme seen by the last hasChanged call; a change in either one
     * counts as a change.
     */
    private long cachedId;
    private FontScheme cachedRef;
    /**
     * When set, refresh does nothing but refresh this provider, and getVersion keeps returning the
     * initial value.
     */
    ShapeSourceProvider fallbackSource;
    private boolean useAlternate;
    /**
     * Fill format resolved on the last refresh; it falls back to the primary's fillFormat.
     */
    ColorFormat fillFormat;

    /**
     * Creates a renderer with no source of its own, whose refreshes go only to the upstream
     * provider.
     */
    CachedShapeRenderer(ShapeSourceProvider upstreamProvider) {
        this.fallbackSource = upstreamProvider;
        this.cachedVersion = 4294967295L;
        this.useAlternate = false;
    }

    CachedShapeRenderer(TContainer shapeContainer) {
        this.source = shapeContainer;
        this.cachedVersion = 4294967295L;
        this.cachedId = 4294967295L;
        this.useAlternate = false;
    }

    TContainer getSource() {
        return (TContainer) this.source;
    }

    ColorContext getOwnerShape() {
        if (this.source == null) {
            return null;
        }
        ColorSpecification specification = TypeUtils.as(this.source.getOwner(), ColorSpecification.class);
        return specification != null ? specification.getColorContext() : null;
    }

    @Override
    public long getVersion() {
        return this.cachedVersion;
    }

    abstract TCached createPrimary();

    /**
     * The effective data of the container's parent format, which the subclasses give under the
     * name createSecondary or one of the three below (each subclass fills one of them).
     */
    TCached createSecondary(TContainer tcontainer) {
        // The three resolvers are tried in order and the first non-null result wins. Each returns
        // null unless a subclass overrides it, so the result can still be null.
        CachedShapeRenderer result = resolveCopy(tcontainer);
        if (result == null) {
            result = resolveFrom(tcontainer);
        }
        if (result == null) {
            result = resolveEffective(tcontainer);
        }
        return (TCached) result;
    }

    CachedShapeRenderer resolveCopy(FormatContainer container) {
        return null;
    }

    CachedShapeRenderer resolveFrom(FormatContainer container) {
        return null;
    }

    CachedShapeRenderer resolveEffective(FormatContainer container) {
        return null;
    }

    TCached getSecondary(TContainer container) {
        return null;
    }

    @Override
    public void refresh() {
        updateIfChanged();
    }

    void updateIfChanged() {
        if (this.fallbackSource != null) {
            this.fallbackSource.refresh();
        } else if (this.source == null) {
            throw new ArgumentNullException();
        } else {
            // The primary must be non-null, because its version is read in the next steps.
            CachedShapeRenderer primary = this.useAlternate ? createPrimary() : createSecondary((TContainer) this.source);
            boolean modified = false;
            // Example: a source version of 3 and a primary version of 5 give 8, and a change to
            // either one gives a different sum. A primary that has its own fallbackSource gives
            // that provider's version, since its own version stays at the initial value.
            long newUid = TypeUtils.toUInt32(TypeUtils.toUInt32(this.source.getVersion(), 10) + TypeUtils.toUInt32(primary.fallbackSource == null ? primary.getVersion() : primary.fallbackSource.getVersion(), 10), 10);
            if ((newUid & 0xffffffffL) != (this.cachedVersion & 0xffffffffL)) {
                copyFrom((TCached) primary);
                updateFromSource((TContainer) this.source);
                updateStyleFromSource((TContainer) this.source);
                updateFormatFromSource((TContainer) this.source);
                modified = true;
            }
            // The child is copied after the primary, so its values override the primary's. It is
            // copied again whenever the primary was, because that copy overwrote it.
            CachedShapeRenderer child = getSecondary((TContainer) this.source);
            if (child != null && (modified || this.previousChild == null || TypeUtils.toUInt32(Long.valueOf(child.getVersion()), 10) != TypeUtils.toUInt32(Long.valueOf(this.previousChild.getVersion()), 10))) {
                copyFrom((TCached) child);
                modified = true;
            }
            // The child is stored even when null, so a child that appears later is always copied.
            this.previousChild = (TCached) child;
            boolean fillChanged = updateFillFormat((TCached) primary);
            if (modified || fillChanged) {
                ColorContext ownerShape = getOwnerShape();
                ArrowStyleState colourSpan = this.fillFormat != null ? this.fillFormat.getSpanFor(ownerShape) : null;
                applyFill(ownerShape, new ShapeListener(colourSpan, this.fillFormat));
            }
            // hasChanged is evaluated first on purpose, so the stored font scheme reference and id
            // are brought up to date even when modified is already true.
            if (hasChanged() || modified) {
                applyFontScheme(getOwnerShape());
            }
            // The new version is stored last. If any earlier step throws, the old version stays
            // and the next refresh tries again.
            this.cachedVersion = newUid;
        }
    }

    final boolean updateFillFormat(TCached family) {
        ColorFormat fillData = ShapeFormatResolver.resolve(this.source);
        // A missing fill, or a colour type of -1, uses the primary's fill format in its place.
        if (fillData == null || fillData.getColorType() == -1) {
            fillData = family.fillFormat;
        }
        boolean modified = isDifferent(fillData, this.fillFormat);
        this.fillFormat = fillData;
        return modified;
    }

    private boolean hasChanged() {
        // Renderers that are line holders never report a font scheme change. Without an owner
        // shape, a change is always reported, and no state is recorded.
        if (TypeUtils.is(this, ShapeLineHolder.class)) {
            return false;
        }
        if (getOwnerShape() == null) {
            return true;
        }
        FontScheme fontReference = ((ShapeLineHolder) getOwnerShape().getLineHolder()).getFontScheme();
        long id = fontReference != null ? fontReference.getId() : 0L;
        boolean changed = this.cachedRef != fontReference || (this.cachedId & 0xffffffffL) != (id & 0xffffffffL);
        this.cachedRef = fontReference;
        this.cachedId = id;
        return changed;
    }

    static boolean isDifferent(ColorProperties fA, ColorProperties fB) {
        // If both are null, the result is false. If only one is null, the reference test is
        // already true and stops before any version is read. For the same non-null object, the
        // versions match, so the result is false.
        return (fB == null && fA == null) ? false : fB != fA || (TypeUtils.toUInt32(Long.valueOf(fB.getVersion()), 10)) != (TypeUtils.toUInt32(Long.valueOf(fA.getVersion()), 10));
    }
}
