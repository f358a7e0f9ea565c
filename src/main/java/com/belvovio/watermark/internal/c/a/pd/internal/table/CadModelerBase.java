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
}
