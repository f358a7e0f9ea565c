package com.belvovio.watermark.internal.c.a.pd.internal.table;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.table.ICadObjectState;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue;
import com.belvovio.watermark.internal.shaded.lib.pdf.internal.visitor.DxfVisitor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A DXF object: its type, and its values grouped by the subclass markers (100 group codes) under
 * which DXF writes them, in the order they were registered.
 */
public abstract class CadModelerBase implements ICadObjectState {
    private int typeCode;
    private final Map<String, List<DxfValue>> values = new LinkedHashMap<String, List<DxfValue>>();

    public int getTypeCode() {
        return typeCode;
    }

    protected void setTypeCode(int value) {
        typeCode = value;
    }

    public void register(String subclassMarker, DxfValue value) {
        addSubclassMarker(subclassMarker).add(value);
    }

    /**
     * Makes the object carry the subclass marker, with or without values under it.
     */
    List<DxfValue> addSubclassMarker(String subclassMarker) {
        List<DxfValue> list = values.get(subclassMarker);
        if (list == null) {
            list = new ArrayList<DxfValue>();
            values.put(subclassMarker, list);
        }
        return list;
    }

    public List<String> getSubclassMarkers() {
        return new ArrayList<String>(values.keySet());
    }

    /**
     * The values registered under the marker, in order; empty for an unknown marker.
     */
    public List<DxfValue> getValues(String subclassMarker) {
        List<DxfValue> list = values.get(subclassMarker);
        return list == null ? Collections.<DxfValue>emptyList() : Collections.unmodifiableList(list);
    }

    /** The same as register. */
    public void addProperty(String subclassMarker, DxfValue value) {
        register(subclassMarker, value);
    }

    /**
     * Takes over the values of state: each of its subclass markers comes with its values, which
     * replace this object's values under that marker. The value objects are shared, not copied;
     * markers only this object carries keep their values.
     */
    public void copyFrom(ICadObjectState state) {
        for (String marker : state.getSubclassMarkers()) {
            values.put(marker, new ArrayList<DxfValue>(state.getValues(marker)));
        }
    }

    /**
     * Calls the visitor's overload for this object's type; types the visitor does not know are
     * passed over.
     */
    public void accept(DxfVisitor visitor) {
    }

    private CadModelerBase owner;

    /** The object this one refines (the object of the subclass marker before its own). */
    public CadModelerBase getOwner() {
        return owner;
    }

    public void setOwner(CadModelerBase value) {
        owner = value;
    }

    /** The object's handle (group code 5, 105 in a dimension style); null where it has none. */
    public String getHandle() {
        String handle = getText(5);
        return handle != null ? handle : getText(105);
    }

    /**
     * Reads the object's groups (DXF reference, "Group Codes in Numerical Order"): each group
     * gives its value to the value registered under the current subclass marker (group code 100;
     * before the first marker, under any marker) with its group code and not yet read, or to a new
     * value registered there.
     */
    public void read(com.belvovio.watermark.internal.c.a.pd.internal.recordreaders.RecordReader reader) {
        readGroups(reader, false);
    }

    /**
     * Reads the groups of an R12 file, which has no subclass markers: values are found under any
     * marker, as the groups of a record written without markers are in a later file.
     */
    public void readR12(com.belvovio.watermark.internal.c.a.pd.internal.recordreaders.RecordReader reader) {
        readGroups(reader, true);
    }

    private void readGroups(com.belvovio.watermark.internal.c.a.pd.internal.recordreaders.RecordReader reader, boolean anyMarker) {
        String marker = reader.getSubclassMarker();
        if (!marker.isEmpty()) {
            addSubclassMarker(marker);
        }
        java.util.Set<DxfValue> read = Collections.newSetFromMap(new java.util.IdentityHashMap<DxfValue, Boolean>());
        for (com.belvovio.watermark.internal.c.a.pd.internal.tables.PdfItem item = reader.next(); item != null; item = reader.next()) {
            int code = item.getCode();
            if (code == 100) {
                marker = item.getName();
                addSubclassMarker(marker);
                continue;
            }
            if (code < 0 || code > 1071) {
                continue;
            }
            // before any subclass marker (and in a record written without them) a group may be
            // any of the object's values of its code
            DxfValue value = findUnread(anyMarker || marker.isEmpty() ? null : marker, code, read);
            if (value == null) {
                value = com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory.createValue(code);
                register(marker, value);
            }
            com.belvovio.watermark.internal.shaded.lib.pdf.internal.factory.DxfValueFactory.setText(value, item.getName());
            read.add(value);
        }
    }

    private DxfValue findUnread(String marker, int code, java.util.Set<DxfValue> read) {
        for (Map.Entry<String, List<DxfValue>> entry : values.entrySet()) {
            if (marker == null || marker.equals(entry.getKey())) {
                for (DxfValue value : entry.getValue()) {
                    if (value.getGroupCode() == code && !read.contains(value)) {
                        return value;
                    }
                }
            }
        }
        return null;
    }

    /** The text of the first value of the group code, under any marker; null where there is none. */
    protected String getText(int code) {
        for (List<DxfValue> list : values.values()) {
            for (DxfValue value : list) {
                if (value.getGroupCode() == code) {
                    return value.toDxfText();
                }
            }
        }
        return null;
    }

    /** The first value of a 16-bit integer group code, under any marker; 0 where there is none. */
    protected short getShort(int code) {
        String text = getText(code);
        try {
            return text == null ? 0 : (short) Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The object's type, as getTypeCode gives it (an `ObjectType` for an object, 16 a layout). */
    public int getModelerType() {
        return getTypeCode();
    }

    /** A group's value as a number; 0 where the object has none or it is no number. */
    protected double getDouble(int code) {
        String text = getText(code);
        if (text == null) {
            return 0;
        }
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
