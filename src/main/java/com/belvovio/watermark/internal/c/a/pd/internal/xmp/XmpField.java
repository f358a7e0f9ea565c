package com.belvovio.watermark.internal.c.a.pd.internal.xmp;

import com.belvovio.watermark.internal.c.a.pd.internal.xml.Base3;

/**
 * A property of XMP metadata as RDF/XML nodes: whether a node holds one of its form, reading it
 * from one and writing it as one. Its type: 0 structure, 1 array, 2 simple property, 3 the whole
 * packet.
 */
public interface XmpField {
    boolean matches(Base3 element);

    int getType();

    Base3 toNode();

    void parse(Base3 element);

    FieldBeginNode getField();
}
