/*
 * Keeps rendering attributes in two separate stores: a dictionary keyed by integer codes, filled
 * by the numbered setters through putItem, and an insertion-ordered map keyed by property name,
 * filled by the named setters through putNamed. Iteration (getEntries and the three methods that
 * delegate to it) and toString cover only the integer-keyed store. The named store is read only
 * through getNamedEntries. Setters may be called in any order, and when two setters write the same
 * key the later call wins. No method removes an entry.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.render;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.c.a.pd.internal.ms.System.Collections.Generic.ContentStream;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericEnumerator;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.lookup.Collections.Enumerable;
import com.belvovio.watermark.internal.encoding.TextBuilder;
import com.belvovio.watermark.internal.util.TypeConverter;

import java.util.Iterator;

/**
 * Exposes the integer-keyed entries as a stream of key/value pairs; each pair is new but holds the
 * same Attribute reference that is stored.
 */
public class AttributeCollection implements ContentStream<KeyValuePair<Integer, Attribute>> {

    /**
     * Copies every numbered entry into a new GenericList and returns that list's enumerator, so
     * puts made while a caller iterates do not change what the caller sees; the order is the order
     * in which the dictionary yields its entries.
     */
    public GenericEnumerator<KeyValuePair<Integer, Attribute>> getEntries() {
        GenericList<KeyValuePair<Integer, Attribute>> pairs = new GenericList<KeyValuePair<Integer, Attribute>>();
        for (java.util.Map.Entry<Integer, Attribute> entry : entries) {
            pairs.addItem(new KeyValuePair<Integer, Attribute>(entry.getKey(), entry.getValue()));
        }
        return pairs.getListEnumerator();
    }

    /**
     * Delegates to getEntries, so each call yields a fresh snapshot.
     */
    public Iterator<KeyValuePair<Integer, Attribute>> getEnumerator() {
        return getEntries();
    }

    /**
     * Numbered entries; putItem is the only code that writes them.
     */
    private final GenericDictionary<Integer, Attribute> entries = new GenericDictionary<Integer, Attribute>();

    @Override
    public String toString() {
        TextBuilder sb = new TextBuilder();
        Iterator<KeyValuePair<Integer, Attribute>> item = getEntries();
        try {
            while (item.hasNext()) {
                KeyValuePair<Integer, Attribute> entry = item.next();
                // Each entry becomes key="value" followed by a space, so entries 4 and 20 give
                // 4="…" 20="…" plus a trailing space, which the final substring removes; the value
                // text is whatever appendFormat makes of the Attribute.
                sb.appendFormat("{0}=\"{1}\" ", TypeConverter.box(entry.getKey()), entry.getValue());
            }
        } finally {
            // Disposes the enumerator only when it implements Disposable, and does so even if
            // formatting throws.
            if (TypeConverter.isInstanceOf(item, Disposable.class)) {
                ((Disposable) item).dispose();
            }
        }

        // With no numbered entries nothing was appended, so this early return skips the trim
        // below, which would otherwise ask for length -1.
        if (sb.length() == 0) {
            return Strings.EMPTY;
        }

        // Drop the trailing separator space.
        return sb.toString(0, sb.length() - 1);
    }

    /**
     * Chooses setItem for a code already present and addItem for a new one, so a second write
     * replaces the value instead of adding the key again; setItem4(a) then setItem4(b) leaves 4
     * mapped to b.
     */
    private void putItem(int key, Attribute value) {
        if (entries.containsKey(key)) {
            entries.setItem(key, value);
        } else {
            entries.addItem(key, value);
        }
    }

    public void setItem4(Attribute value) {
        putItem(4, value);
    }

    /**
     * Stores one Attribute reference under four codes, so changes to that object show under all
     * four. Calling this and then setItem37(x) leaves 27, 30 and 20 with the first value and 37
     * with x; the reverse order gives all four the first value.
     */
    public void setItems27_30_37_20(Attribute value) {
        putItem(27, value);
        putItem(30, value);
        putItem(37, value);
        putItem(20, value);
    }

    /**
     * Same pattern for 25, 28, 35 and 18; setItem35 also writes code 35, and whichever of the two
     * runs last decides its value.
     */
    public void setItems25_28_35_18(Attribute value) {
        putItem(25, value);
        putItem(28, value);
        putItem(35, value);
        putItem(18, value);
    }

    /**
     * Same pattern for 26, 29, 36 and 19; code 36 is shared with setItem36 on the same
     * last-write-wins basis.
     */
    public void setItems26_29_36_19(Attribute value) {
        putItem(26, value);
        putItem(29, value);
        putItem(36, value);
        putItem(19, value);
    }

    /**
     * Each single setter from here on writes exactly one code through putItem and passes the value
     * on as given, null included.
     */
    public void setItem35(Attribute value) {
        putItem(35, value);
    }

    public void setItem36(Attribute value) {
        putItem(36, value);
    }

    public void setItem37(Attribute value) {
        putItem(37, value);
    }

    public void setItem38(Attribute value) {
        putItem(38, value);
    }

    public void setItem41(Attribute value) {
        putItem(41, value);
    }

    public void setItem49(Attribute value) {
        putItem(49, value);
    }

    public void setItem51(Attribute value) {
        putItem(51, value);
    }

    public void setItem56(Attribute value) {
        putItem(56, value);
    }

    public void setItem57(Attribute value) {
        putItem(57, value);
    }

    public void setItem59(Attribute value) {
        putItem(59, value);
    }

    public void setItem240(Attribute value) {
        putItem(240, value);
    }

    public void setItem241(Attribute value) {
        putItem(241, value);
    }

    public void setItem226(Attribute value) {
        putItem(226, value);
    }

    public void setItem239(Attribute value) {
        putItem(239, value);
    }

    public void setItem252(Attribute value) {
        putItem(252, value);
    }

    public void setItem65(Attribute value) {
        putItem(65, value);
    }

    public void setItem68(Attribute value) {
        putItem(68, value);
    }

    public void setItem69(Attribute value) {
        putItem(69, value);
    }

    public void setItem72(Attribute value) {
        putItem(72, value);
    }

    public void setItem76(Attribute value) {
        putItem(76, value);
    }

    public void setItem86(Attribute value) {
        putItem(86, value);
    }

    public void setItem235(Attribute value) {
        putItem(235, value);
    }

    public void setItem108(Attribute value) {
        putItem(108, value);
    }

    public void setItem114(Attribute value) {
        putItem(114, value);
    }

    public void setItem115(Attribute value) {
        putItem(115, value);
    }

    public void setItem116(Attribute value) {
        putItem(116, value);
    }

    public void setItem117(Attribute value) {
        putItem(117, value);
    }

    public void setItem119(Attribute value) {
        putItem(119, value);
    }

    public void setItem120(Attribute value) {
        putItem(120, value);
    }

    public void setItem254(Attribute value) {
        putItem(254, value);
    }

    public void setItem131(Attribute value) {
        putItem(131, value);
    }

    public void setItem132(Attribute value) {
        putItem(132, value);
    }

    public void setItem133(Attribute value) {
        putItem(133, value);
    }

    public void setItem135(Attribute value) {
        putItem(135, value);
    }

    public void setItem136(Attribute value) {
        putItem(136, value);
    }

    public void setItem139(Attribute value) {
        putItem(139, value);
    }

    public void setItem141(Attribute value) {
        putItem(141, value);
    }

    public void setItem142(Attribute value) {
        putItem(142, value);
    }

    public void setItem144(Attribute value) {
        putItem(144, value);
    }

    public void setItem149(Attribute value) {
        putItem(149, value);
    }

    public void setItem151(Attribute value) {
        putItem(151, value);
    }

    public void setItem152(Attribute value) {
        putItem(152, value);
    }

    public void setItem153(Attribute value) {
        putItem(153, value);
    }

    public void setItem168(Attribute value) {
        putItem(168, value);
    }

    public void setItem255(Attribute value) {
        putItem(255, value);
    }

    public void setItem181(Attribute value) {
        putItem(181, value);
    }

    public void setItem182(Attribute value) {
        putItem(182, value);
    }

    public void setItem186(Attribute value) {
        putItem(186, value);
    }

    public void setItem189(Attribute value) {
        putItem(189, value);
    }

    public void setItem196(Attribute value) {
        putItem(196, value);
    }

    public void setItem205(Attribute value) {
        putItem(205, value);
    }

    public void setItem231(Attribute value) {
        putItem(231, value);
    }

    public void setItem232(Attribute value) {
        putItem(232, value);
    }

    public void setItem233(Attribute value) {
        putItem(233, value);
    }

    /**
     * Like getEnumerator and iterator, returns a new snapshot from getEntries; none of the three
     * includes the named entries.
     */
    public Iterator getBaseEnumerator() {
        return getEntries();
    }

    public Iterator iterator() {
        return getEntries();
    }

    /**
     * The properties set by name (those no number is given for), in the order they were first set;
     * setting one again replaces its value. The numbered entries above are apart from them.
     */
    private final java.util.LinkedHashMap<String, Attribute> namedEntries = new java.util.LinkedHashMap<String, Attribute>();

    /**
     * Returns a read-only view rather than a copy: later setter calls show through it, and calling
     * put or remove on it throws UnsupportedOperationException.
     */
    public java.util.Map<String, Attribute> getNamedEntries() {
        return java.util.Collections.unmodifiableMap(namedEntries);
    }

    /**
     * Null values are stored as given, so a name set to null still appears in getNamedEntries with
     * a null value.
     */
    private void putNamed(String name, Attribute value) {
        namedEntries.put(name, value);
    }

    /** Whether the element wraps its content. */
    public void setWrapped(Attribute value) {
        putNamed("wrapped", value);
    }

    /** Whether the element is hidden (display: none on its node). */
    public void setHidden(Attribute value) {
        putNamed("hidden", value);
    }

    /** Whether a form field may be edited. */
    public void setEditable(Attribute value) {
        putNamed("editable", value);
    }

    /** The size of a form field (HTML input size). */
    public void setSize(Attribute value) {
        putNamed("size", value);
    }

    /** The unit a form field's size is counted in. */
    public void setSizeUnit(Attribute value) {
        putNamed("size-unit", value);
    }

    /** The link target of an anchor. */
    public void setHref(Attribute value) {
        putNamed("href", value);
    }

    /** Where a list item's marker stands (label-end). */
    public void setMarkerPosition(Attribute value) {
        putNamed("marker-position", value);
    }

    /** The offset of a list item's marker. */
    public void setMarkerOffset(Attribute value) {
        putNamed("marker-offset", value);
    }

    /** The image of a list item's marker (CSS 2.1, 12.5.1). */
    public void setListStyleImage(Attribute value) {
        putNamed("list-style-image", value);
    }

    /** Text-align (XSL-FO 1.1, 7.16.9). */
    public void setTextAlign(Attribute value) {
        putNamed("text-align", value);
    }

    /** Max-width (XSL-FO 1.1, 7.15.8 / CSS 2.1, 10.4). */
    public void setMaxWidth(Attribute value) {
        putNamed("max-width", value);
    }

    /** Width (XSL-FO 1.1, 7.15.14). */
    public void setWidth(Attribute value) {
        putNamed("width", value);
    }

    /** Table-layout (XSL-FO 1.1, 7.28.16). */
    public void setTableLayout(Attribute value) {
        putNamed("table-layout", value);
    }

    /** Number-columns-spanned (XSL-FO 1.1, 7.28.11). */
    public void setColumnSpan(Attribute value) {
        putNamed("number-columns-spanned", value);
    }

    /** Number-rows-spanned (XSL-FO 1.1, 7.28.13). */
    public void setRowSpan(Attribute value) {
        putNamed("number-rows-spanned", value);
    }

    /** The marker image as a computed value reads it. */
    public void setListStyleImage(com.belvovio.watermark.internal.shaded.engine.pd.internal.css.CssValue value) {
        // Writes the same key as the Attribute overload, so the later of the two calls wins; if
        // the runtime object is not also an Attribute, the cast throws ClassCastException before
        // anything is stored.
        putNamed("list-style-image", (Attribute) value);
    }
}
