/*
 * Holds three font-typed boxes named fill, line and effect, together with an attribute map, and
 * keeps them in step with another FormatSet or with a ShapeLink. copyFrom and loadFrom fill the
 * boxes and attributes from those sources, and equalsTo compares the attributes key by key before
 * comparing the three boxes. lookupAttribute turns an external key into an attribute name through
 * ShapeLink.attributeEntries before reading the value. apply and save throw
 * NotImplementedException, and the Element2 overrides pass to the typed methods by casting.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.exceptions.NotImplementedException;
import com.belvovio.watermark.internal.c.a.s.internal.binary.CoreUtils;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;

import java.util.Iterator;

class FormatSet extends Element2 implements ShapeSide {
    TrackableBox<FontDefaults> fillSet = new TrackableBox<FontDefaults>();
    TrackableBox<FontDefaults> lineSet = new TrackableBox<FontDefaults>();
    TrackableBox<FontDefaults> effectSet = new TrackableBox<FontDefaults>();
    AttributeMap attributes;

    /**
     * initialize replaces the boxes made by the field initializers, so each box starts out holding
     * null.
     */
    FormatSet() {
        initialize();
    }

    private void initialize() {
        fillSet = new TrackableBox<>(null);
        lineSet = new TrackableBox<>(null);
        effectSet = new TrackableBox<>(null);
        attributes = new AttributeMap();
    }

    void copyFrom(FormatSet po) {
        // A null source leaves this object unchanged. Each box receives the source box's copyBox
        // result rather than the box itself.
        if (po == null) return;
        fillSet.copyFrom(po.fillSet.copyBox());
        lineSet.copyFrom(po.lineSet.copyBox());
        effectSet.copyFrom(po.effectSet.copyBox());
        attributes.copyFrom(po.attributes);
    }

    void loadFrom(ShapeLink j) {
        // The base class loads first, so it also receives a null link before this method returns.
        super.loadFromObject(j);
        if (j == null) return;
        // The casts require FontDefaults values; any other FontDefinition type throws
        // ClassCastException.
        fillSet.setValueIfChanged(null, (FontDefaults) j.getFillSet());
        lineSet.setValueIfChanged(null, (FontDefaults) j.getLineSet());
        effectSet.setValueIfChanged(null, (FontDefaults) j.getEffectSet());
        attributes.copyFrom(j.getAttributes());
    }

    @Override
    void apply(ColorContext t, ShapeListener di) {
        throw new NotImplementedException();
    }

    @Override
    void save(ColorContext t) {
        throw new NotImplementedException();
    }

    boolean equalsTo(FormatSet po) {
        if (po == null) return false;
        // Equal sizes together with every key of this map being present in the other prove that
        // the two key sets match, so a one-way check is enough.
        if (attributes.getEntries().size() != po.attributes.getEntries().size()) return false;
        Iterator keyIterator = attributes.getEntries().getKeys().iterator();
        try {
            while (keyIterator.hasNext()) {
                String key = (String) keyIterator.next();
                if (!po.attributes.getEntries().containsKey(key)) return false;
                if (!StringHelper.equals((String) attributes.getEntries().get_Item(key), (String) po.attributes.getEntries().get_Item(key)))
                    return false;
            }
        } finally {
            if (TypeUtils.isInstanceOf(keyIterator, Disposable.class))
                ((Disposable) keyIterator).dispose();
        }
        // The boxes are compared only after all attributes match, using their copyBox results.
        return CoreUtils.objectEquals(fillSet.copyBox(), po.fillSet.copyBox()) && CoreUtils.objectEquals(lineSet.copyBox(), po.lineSet.copyBox()) && CoreUtils.objectEquals(effectSet.copyBox(), po.effectSet.copyBox());
    }

    @Override
    public final FontDefinition getFillSet() {
        return fillSet.getValue();
    }

    @Override
    public final FontDefinition getLineSet() {
        return lineSet.getValue();
    }

    @Override
    public final FontDefinition getEffectSet() {
        return effectSet.getValue();
    }

    /**
     * Returns null for a null or empty key, for a key that is not in ShapeLink.attributeEntries,
     * or when the mapped attribute name is absent from this map.
     */
    final String lookupAttribute(String key) {
        if (StringHelper.isNullOrEmpty(key)) return null;
        ShapeLink.Entry entry = null;
        ShapeLink.Entry[] out$entry = new ShapeLink.Entry[]{entry};
        // The lookup result is negated, so true here means the key was not found.
        boolean result = !ShapeLink.attributeEntries.tryGetValue(key, out$entry);
        entry = out$entry[0];
        if (result) return null;
        if (attributes.getEntries().containsKey(entry.attributeName))
            return (String) attributes.getEntries().get_Item(entry.attributeName);
        return null;
    }

    @Override
    boolean isEqualTo(Element2 fe) {
        // The cast throws ClassCastException when the argument is not a FormatSet.
        return equalsTo((FormatSet) fe);
    }

    @Override
    void loadFromObject(Object o) {
        loadFrom((ShapeLink) o);
    }

    @Override
    void copyFromBase(Element2 fe) {
        copyFrom((FormatSet) fe);
    }
}
