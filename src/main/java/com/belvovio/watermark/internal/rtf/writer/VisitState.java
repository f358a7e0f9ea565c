package com.belvovio.watermark.internal.rtf.writer;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The properties of a shape as its RTF group gives them (RTF 1.9.1, "Shapes": each
 * {\sp{\sn name}{\sv value}} of \shpinst a pair of an MS-ODRAW property name and its value's
 * text), in the order read; a name read again takes the later value.
 */
final class VisitState {
    private final Map<String, String> properties = new LinkedHashMap<String, String>();

    void setProperty(String name, String value) {
        properties.put(name, value);
    }

    Map<String, String> getProperties() {
        return properties;
    }
}
