/*
 * Base for layout elements owned by a Composer that hand their version, equality and hash code to
 * a LazyValue built from the owner and the element itself. Style defaults and color specifications
 * are resolved from the owner through ColorSourceResolver on first request and then cached.
 * getCharFormat and getParagraphFormat read through those caches. Subclasses supply refresh and
 * getTarget.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.util.TypeUtils;

public abstract class VersionedElement implements ColorProperties, CellCollection {
    private LazyValue lazyTarget;
    private Composer owner;
    private StyleDefaults nodeCache;
    private ColorSpecification lineRef;

    /**
     * The LazyValue is built once from the owner given here. setOwner later changes only the owner
     * field, not this LazyValue or any already-resolved cache.
     */
    VersionedElement(Composer owner) {
        this.owner = owner;
        this.lazyTarget = new LazyValue(owner, this);
    }

    final LazyValue getLazy() {
        return this.lazyTarget;
    }

    /**
     * The lazy value, as getLazy gives it.
     */
    final LazyValue lazy() {
        return getLazy();
    }

    /**
     * The lazy value as the tracker of this element's changes (a change is counted through it).
     */
    final LazyValue getVersionTracker() {
        return getLazy();
    }

    /**
     * Gets the container for this element instance.
     */
    @Override
    public final Composer getOwner() {
        return this.owner;
    }

    /**
     * The part holding this element, where it is a part of the presentation model (the owner the
     * element's parts are built with); null for an owner of another kind.
     */
    @Override
    public CellCollection getParent() {
        return this.owner instanceof CellCollection ? (CellCollection) this.owner : null;
    }

    final void setOwner(Composer value) {
        this.owner = value;
    }

    @Override
    public long getVersion() {
        // With no value present the version is fixed at 1, so changes are seen only once the lazy
        // value exists.
        if (!getLazy().hasValue()) {
            return 1;
        }

        return ((ColorProperties) getLazy().getValue())
                .getVersion();
    }

    public final StyleDefaults getNodeCache() {
        // A null result from resolution leaves the cache empty, so resolution is retried on every
        // call until it yields a value. getLineRef works the same way.
        if (nodeCache == null) {
            StyleDefaults[] holder = {nodeCache};
            ColorSourceResolver.resolve(owner, holder);
            nodeCache = holder[0];
        }
        return nodeCache;
    }

    public final ColorSpecification getLineRef() {
        if (lineRef == null) {
            ColorSpecification[] holder = {lineRef};
            ColorSourceResolver.resolve(owner, holder);
            lineRef = holder[0];
        }
        return lineRef;
    }

    public CharFormatInfo getCharFormat() {
        ColorSpecification specification = TypeUtils.<ColorSpecification>tryCast(getLineRef(), ColorSpecification.class);
        return specification != null ? specification.getCharFormat() : null;
    }

    public Document2 getParagraphFormat() {
        StyleDefaults defaults = TypeUtils.<StyleDefaults>tryCast(getNodeCache(), StyleDefaults.class);
        return defaults != null ? defaults.getParagraphFormat() : null;
    }

    @Override
    public boolean equals(Object obj) {
        VersionedElement other = TypeUtils.<VersionedElement>tryCast(obj, VersionedElement.class);
        if (other == null) { return false; }


        // When either side holds a lazy value, equality is decided by that value's equals against
        // the other element. When neither does, any two VersionedElement instances compare equal.
        if (getLazy().hasValue()) {
            return getLazy().getValue().equals(other);
        }


        if (other.getLazy().hasValue()) {
            return other.getLazy().getValue().equals(this);
        }


        return true;
    }

    @Override
    public int hashCode() {
        // Uses the lazy value's hash when present, otherwise Object's identity hash.
        if (getLazy().hasValue()) {
            return getLazy().getValue().hashCode();
        }

        return super.hashCode();
    }

    abstract void refresh();

    abstract Object getTarget();
}
