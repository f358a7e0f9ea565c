package com.belvovio.watermark.internal.cells;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The effects of a shape (ECMA-376 20.1.8.26 effectLst): each effect by its element name with
 * its attributes. Until it is first read, the list is kept as the XML it came in, as text
 * (xmlSource) or bytes (binarySource).
 */
class EffectList {
    private final ShapeProperties owner;
    String xmlSource;
    byte[] binarySource;
    final ArrayList<String> names = new ArrayList<String>();
    final ArrayList<LinkedHashMap<String, String>> attributes = new ArrayList<LinkedHashMap<String, String>>();

    EffectList(ShapeProperties owner) {
        this.owner = owner;
    }

    void copyFrom(EffectList source, CopyOptions options) {
        xmlSource = source.xmlSource;
        binarySource = source.binarySource;
        names.clear();
        names.addAll(source.names);
        attributes.clear();
        for (LinkedHashMap<String, String> values : source.attributes) {
            attributes.add(new LinkedHashMap<String, String>(values));
        }
    }
}
