package com.belvovio.watermark.internal.shaded.lib.pd.internal.export;

import com.belvovio.watermark.internal.c.a.pd.internal.dxf.DxfReader;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontFace;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontInfo;
import com.belvovio.watermark.internal.shaded.vendor.pd.internal.dxftables.FontSpec;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The tables a drawing's dimension text is formatted with: its dimension styles (the font
 * table), its layers (the style table) and its text styles.
 */
public class ResourceSet {
    private final Table<FontInfo> fontTable;
    private final Table<FontSpec> styleTable;
    private final Table<FontFace> textStyles;

    public ResourceSet(DxfReader reader) {
        this.fontTable = new Table<FontInfo>(reader.getDimStyles());
        this.styleTable = new Table<FontSpec>(reader.getLayers());
        this.textStyles = new Table<FontFace>(reader.getTextStyles());
    }

    public Table<FontInfo> getFontTable() {
        return this.fontTable;
    }

    public Table<FontSpec> getStyleTable() {
        return this.styleTable;
    }

    public Table<FontFace> getTextStyles() {
        return this.textStyles;
    }

    /**
     * The records of a table by name (names compare ignoring case, as a drawing's do).
     */
    public static final class Table<T> {
        private final Map<String, T> records = new LinkedHashMap<String, T>();

        Table(Map<String, T> source) {
            if (source != null) {
                for (Map.Entry<String, T> entry : source.entrySet()) {
                    this.records.put(entry.getKey() == null ? "" : entry.getKey().toUpperCase(java.util.Locale.ROOT), entry.getValue());
                }
            }
        }

        public List<T> getEntries() {
            return new ArrayList<T>(this.records.values());
        }

        public boolean contains(String name) {
            return name != null && this.records.containsKey(name.toUpperCase(java.util.Locale.ROOT));
        }

        /** The record of the name; null where there is none. */
        public T getFont(String name) {
            return get(name);
        }

        /** The record of the name; null where there is none. */
        public T getStyle(String name) {
            return get(name);
        }

        private T get(String name) {
            return name == null ? null : this.records.get(name.toUpperCase(java.util.Locale.ROOT));
        }
    }
}
