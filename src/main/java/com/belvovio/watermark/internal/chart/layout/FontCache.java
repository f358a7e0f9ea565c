/*
 * Keeps a table of font entries, each addressed by a 16-bit index, with a key dictionary that
 * deduplicates entries and a map that gives every index a number shared by all entries with the
 * same font name. findOrAddIndex is the central path: fonts with no name get 65535, named fonts
 * are looked up by a key of family, family kind and name, and missing ones are appended and
 * registered; every result then passes through recordMapping. getEntry turns 65535 or an
 * out-of-range index into the "00Arial" entry. substituteFont and resetSubstitutions set and clear
 * override values on entries, while trimTo and clearIndices reset the table or the map.
 */
package com.belvovio.watermark.internal.chart.layout;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericDictionary;
import com.belvovio.watermark.internal.compat.runtime.system.Collections.Generic.ICollectionView;
import com.belvovio.watermark.internal.lookup.Collections.IDictionary;
import com.belvovio.watermark.internal.lookup.Collections.KeyValuePair;
import com.belvovio.watermark.internal.sorted.Collections.Generic.ResizableList;
import com.belvovio.watermark.internal.exceptions.InvalidOperationException;
import com.belvovio.watermark.internal.util.TypeUtils;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.EnumBase;
import com.belvovio.watermark.internal.c.a.s.internal.support.FormatHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.Predicate;
import com.belvovio.watermark.internal.c.a.s.internal.support.StringHelper;
import com.belvovio.watermark.internal.c.a.s.internal.support.ValueHolder;

import java.util.Iterator;

public class FontCache {
    public static final FontDefaults DefaultFont = new FontDefaults("Arial");
    /**
     * An entry's position in this list is the index handed out by findOrAddIndex.
     */
    public final ResizableList<LinkedValueHolder> entries;
    /**
     * Only the first entry created for a key is registered, so duplicates forced by findOrAddIndex
     * are never found through this dictionary.
     */
    private final GenericDictionary<String, Integer> indexByKey;
    /**
     * This buffer is reused by every buildKey call, so it holds the parts of the last key built.
     */
    private final String[] keyParts = new String[3];
    /**
     * Copied onto an entry as its enabled flag whenever findOrAddIndex adds or finds that entry.
     */
    private boolean charMode;
    private FieldSeparator substitutionRule;
    /**
     * Maps an entry index to a number that is shared by every index whose entry has the same font
     * name.
     */
    private final IDictionary<Integer, Integer> glyphIndexMap = new GenericDictionary<Integer, Integer>();

    public FontCache() {
        entries = new ResizableList<LinkedValueHolder>();
        indexByKey = new GenericDictionary<String, Integer>();
    }

    /**
     * Each entry of the other cache is passed through findOrAddIndex without forcing, so entries
     * whose key already exists here are reused, and the indices in this cache can differ from
     * those in the other.
     */
    public final void addAll(FontCache other) {
        Iterator<LinkedValueHolder> entry$ = other.entries.getEnumerator();
        try {
            while (entry$.hasNext()) {
                LinkedValueHolder entry = entry$.next();
                findOrAddIndex(entry.getIndex(), entry.resolveValue(), false, entry.getCallbacks().getHolder());
            }
        } finally {
            if (TypeUtils.isInstanceOf(entry$, Disposable.class))
                ((Disposable) entry$).dispose();
        }
    }

    public final int getIndex(int index, FontDefinition font) {
        return findOrAddIndex(index, font, false, new ValueHolder<Integer>());
    }

    /**
     * When value is true, a new entry is appended even if the key already exists. The holder from
     * callbacks is stored in any new entry.
     */
    public final int findOrAddIndex(int index, FontDefinition font, boolean value, ValueHolder<Integer> callbacks) {
        int result;
        // 65535 marks a font without a name.
        if (isDefaultFont(font)) {
            result = 65535;
        } else {
            {
                if (font.getFontName() == null) {
                    int id = lookupIndex("00Arial");
                    entries.get_Item(id).setEnabled(getCharMode());
                    result = id & 0xFFFF;
                } else {
                    // Arial is always keyed with family 0, so a single entry serves every family.
                    int family = "Arial".equals(font.getFontName()) ? 0 : index;
                    // The cast requires a FontDefaults; any other FontDefinition type throws
                    // ClassCastException.
                    String key = buildKey(family, (FontDefaults) font);

                    int id = lookupIndex(key);

                    // A forced duplicate is appended but not registered, so the dictionary keeps
                    // pointing at the first entry for that key.
                    if (value || id == -1) {
                        // The cap keeps every index within 0..65534, below the 65535 value
                        // reserved for fonts without a name.
                        if (entries.size() >= 65535) throw new InvalidOperationException();
                        entries.addItem(new LinkedValueHolder(this, family, font, callbacks.getHolder(), getCharMode()));
                        result = (entries.size() - 1) & 0xFFFF;
                        if (id == -1) indexByKey.addItem(key, result);
                    } else {
                        entries.get_Item(id).setEnabled(getCharMode());
                        result = (id) & 0xFFFF;
                    }
                }
            }
        }
        // This runs for every result, but recordMapping returns at once for fonts without a name.
        recordMapping(font, result);
        return result;
    }

    private boolean isDefaultFont(FontDefinition font) {
        if (font != null && !StringHelper.isNullOrEmpty(font.getFontName())) return false;
        return true;
    }

    /**
     * The new index reuses the number of any already mapped index whose entry has the same font
     * name; otherwise it gets the largest number so far plus one, starting at 0. For example, with
     * an empty map index 4 gets 0, index 7 with another name gets 1, and index 9 with the name of
     * index 4 gets 0. Names containing "+m" and indices that are already mapped are left alone.
     */
    private void recordMapping(FontDefinition font, int index) {
        if (isDefaultFont(font)) return;
        if (StringHelper.contains(font.getFontName(), "+m")) return;
        if (glyphIndexMap.containsKey(index)) return;
        int lastIndex = 65535;
        Iterator<KeyValuePair<Integer, Integer>> idx$ = (Iterator<KeyValuePair<Integer, Integer>>) glyphIndexMap.getEnumerator();
        try {
            while (idx$.hasNext()) {
                KeyValuePair<Integer, Integer> idx = idx$.next();
                FontDefinition f = getEntry(idx.getKey() & 0xFFFF).resolveValue();
                if (StringHelper.equals(f.getFontName(), font.getFontName())) {
                    glyphIndexMap.set_Item(index, idx.getValue());
                    return;
                }
                if ((lastIndex == 65535 || (lastIndex & 0xFFFF) < (idx.getValue() & 0xFFFF))) {
                    lastIndex = idx.getValue();
                }
            }
        } finally {
            if (TypeUtils.isInstanceOf(idx$, Disposable.class))
                ((Disposable) idx$).dispose();
        }
        glyphIndexMap.set_Item(index, lastIndex == 65535 ? 0 : lastIndex + 1);
    }

    /**
     * Returns -1 when the key is absent, otherwise the stored index masked to 16 bits.
     */
    private int lookupIndex(String key) {
        Integer[] out$idx = {0};
        boolean result = indexByKey.tryGetValue(key, out$idx);
        int idx = result ? out$idx[0] : 0;
        return result ? idx & 0xFFFF : -1;
    }

    private String buildKey(int index, FontDefaults font) {
        // The family is narrowed to a byte first, so families that differ by 256 produce the same
        // first part of the key.
        keyParts[0] = FormatHelper.toText((byte) index);
        keyParts[1] = FormatHelper.toText(font.getFamilyKind());
        keyParts[2] = font.getFontName();
        return StringHelper.join(null, keyParts);
    }

    /**
     * Returns every entry whose stored family equals family and whose resolved font name equals
     * the font's name.
     */
    public final ResizableList<LinkedValueHolder> findEntries(int family, FontDefinition font) {
        return entries.findAll(new Predicate() {
            public boolean matches(LinkedValueHolder entry) {
                return FontCache.matchesEntry(family, entry, font);
            }

            @Override
            public boolean test(Object o) {
                return matches((LinkedValueHolder) o);
            }
        });
    }

    static boolean matchesEntry(int family, LinkedValueHolder e, FontDefinition font) {
        boolean result = e.getIndex() == family && StringHelper.equals(e.resolveValue().getFontName(), font.getFontName());
        FontDefaults f0 = TypeUtils.tryCast(font, FontDefaults.class);
        FontDefaults f1 = TypeUtils.tryCast(e.resolveValue(), FontDefaults.class);
        return result;
    }

    final FieldSeparator getSubstitutionRule() {
        return substitutionRule;
    }

    final void setSubstitutionRule(FieldSeparator value) {
        substitutionRule = value;
    }

    /**
     * When the table holds more entries than limit, all entries and keys are dropped and only an
     * Arial entry for family 0 is added back. The index map is left as it is.
     */
    public final void trimTo(int limit) {
        if (entries.size() > limit) {
            clearEntries();
            getIndex(0, new FontDefaults("Arial"));
        }
    }

    private void clearEntries() {
        entries.clear();
        indexByKey.clear();
    }

    /**
     * Each FontSubstitution value is used as a family number, and matching FontDefaults entries
     * get targetFont as their override and the given mode. An entry that already has an override
     * throws. result is reassigned for each family that has matches, so the return value reflects
     * the last such family.
     */
    public final boolean substituteFont(FontDefinition sourceFont, FontDefinition targetFont, int mode) {
        boolean result = false;
        Iterator subst$ = EnumBase.getValues(TypeUtils.typeOf(FontSubstitution.class)).iterator();
        try {
            while (subst$.hasNext()) {
                ResizableList<LinkedValueHolder> items = findEntries(TypeUtils.toInt(subst$.next(), 11), sourceFont);
                if (items == null || items.size() == 0) continue;
                int test = 0;
                Iterator<LinkedValueHolder> item$ = items.getEnumerator();
                try {
                    while (item$.hasNext()) {
                        LinkedValueHolder item = item$.next();
                        if (item.hasOverrideValue()) throw new InvalidOperationException("Font is already subsituted");
                        // Entries that do not resolve to a FontDefaults are skipped and not
                        // counted.
                        if (TypeUtils.tryCast(item.resolveValue(), FontDefaults.class) == null) continue;
                        item.setOverrideValue(targetFont);
                        item.setMode(mode);
                        test++;
                    }
                } finally {
                    if (TypeUtils.isInstanceOf(item$, Disposable.class))
                        ((Disposable) item$).dispose();
                }
                result = test > 0;
            }
        } finally {
            if (TypeUtils.isInstanceOf(subst$, Disposable.class))
                ((Disposable) subst$).dispose();
        }
        return result;
    }

    /**
     * Clears the override of every entry through the safe enumerator and leaves the entries
     * themselves in place.
     */
    public final void resetSubstitutions() {
        Iterator<LinkedValueHolder> entry$ = getEntries().iterator();
        try {
            while (entry$.hasNext()) {
                LinkedValueHolder entry = entry$.next();
                entry.setOverrideValue(null);
            }
        } finally {
            if (TypeUtils.isInstanceOf(entry$, Disposable.class))
                ((Disposable) entry$).dispose();
        }
    }

    /**
     * For 65535 or an index past the end, the "00Arial" entry is returned if it is registered;
     * otherwise entry 0, after an Arial entry has been added to an empty table.
     */
    public final LinkedValueHolder getEntry(int index) {
        if (index == 65535 || index >= entries.size()) {
            int fallback = lookupIndex("00Arial");
            if (fallback != -1) return entries.get_Item(fallback);
            if (entries.size() == 0) getIndex(0, new FontDefaults("Arial"));
            return entries.get_Item(0);
        } else return entries.get_Item(index);
    }

    /**
     * Finds the first entry whose callback holder holds the given family number; when none
     * matches, the lookup falls back to the "00Arial" entry.
     */
    public final LinkedValueHolder findEntryByFamily(int family) {
        int index = entries.findIndex(new Predicate() {
            public boolean matches(LinkedValueHolder entry) {
                return entry.getCallbacks().hasValue() && ((Integer) entry.getCallbacks().getValue()).intValue() == family;
            }

            @Override
            public boolean test(Object o) {
                return matches((LinkedValueHolder) o);
            }
        });
        if (index == -1) return getEntry(lookupIndex("00Arial"));
        else return getEntry(index);
    }

    /**
     * Counts entries whose callback holder has a value; override values set by substituteFont are
     * not consulted.
     */
    public final int countSubstituted() {
        int test = 0;
        Iterator<LinkedValueHolder> entry$ = entries.getEnumerator();
        try {
            while (entry$.hasNext()) {
                LinkedValueHolder entry = entry$.next();
                if (entry.getCallbacks().hasValue()) test++;
            }
        } finally {
            if (TypeUtils.isInstanceOf(entry$, Disposable.class))
                ((Disposable) entry$).dispose();
        }
        return test;
    }

    /**
     * Resolves the entry behind every mapped index and keeps each resulting font once, in the
     * map's iteration order.
     */
    public final ICollectionView<FontDefinition> getDistinctFonts() {
        ResizableList<FontDefinition> result = new ResizableList<FontDefinition>();
        Iterator<KeyValuePair<Integer, Integer>> idx$ = (Iterator<KeyValuePair<Integer, Integer>>) glyphIndexMap.getEnumerator();
        try {
            while (idx$.hasNext()) {
                KeyValuePair<Integer, Integer> idx = idx$.next();
                FontDefinition f = getEntry(idx.getKey() & 0xFFFF).resolveValue();
                if (!result.containsItem(f)) result.addItem(f);
            }
        } finally {
            if (TypeUtils.isInstanceOf(idx$, Disposable.class))
                ((Disposable) idx$).dispose();
        }
        return result;
    }

    public final void refreshEntries() {
        Iterator<LinkedValueHolder> entry$ = entries.getEnumerator();
        try {
            while (entry$.hasNext()) {
                LinkedValueHolder entry = entry$.next();
                entry.clearLinkedValue();
            }
        } finally {
            if (TypeUtils.isInstanceOf(entry$, Disposable.class))
                ((Disposable) entry$).dispose();
        }
    }

    public final ICollectionView<LinkedValueHolder> getEntries() {
        return entries.getSafeEnumerator();
    }

    public final boolean getCharMode() {
        return charMode;
    }

    public final void setCharMode(boolean value) {
        charMode = value;
    }

    public final void setEntriesFlag(boolean value) {
        Iterator<LinkedValueHolder> entry$ = entries.getEnumerator();
        try {
            while (entry$.hasNext()) {
                LinkedValueHolder entry = entry$.next();
                entry.setEnabled(value);
            }
        } finally {
            if (TypeUtils.isInstanceOf(entry$, Disposable.class))
                ((Disposable) entry$).dispose();
        }
    }

    /**
     * Reads the two characters at offset 4 of names longer than five characters, so "+mn-ea" gives
     * 1, and "Arial" (only five characters) or an unmatched name gives 0.
     */
    public static int getFontFamilyKind(String typeface) {
        if (typeface != null && typeface.length() > 5 && StringHelper.compareRange(typeface, 4, "lt", 0, 2) == 0)
            return 0;
        if (typeface != null && typeface.length() > 5 && StringHelper.compareRange(typeface, 4, "ea", 0, 2) == 0)
            return 1;
        if (typeface != null && typeface.length() > 5 && StringHelper.compareRange(typeface, 4, "cs", 0, 2) == 0)
            return 2;
        return 0;
    }

    /**
     * An index that is not mapped gives 0, the same as the first number recordMapping assigns.
     */
    public final int getIndexFor(int index) {
        return !glyphIndexMap.containsKey(index) ? 0 : glyphIndexMap.get_Item(index);
    }

    public final void clearIndices() {
        glyphIndexMap.clear();
    }
}
