package com.belvovio.watermark.internal.shaded.lib.pdf.internal.table;

import com.belvovio.watermark.internal.shaded.lib.pdf.internal.values.DxfValue;
import java.util.List;

/**
 * The values of a DXF object by subclass marker, as another object can take them over.
 */
public interface ICadObjectState {
    List<String> getSubclassMarkers();

    List<DxfValue> getValues(String subclassMarker);
}
