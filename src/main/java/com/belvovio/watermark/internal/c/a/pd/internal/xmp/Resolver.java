package com.belvovio.watermark.internal.c.a.pd.internal.xmp;

import com.belvovio.watermark.internal.c.a.pd.internal.xml.Base3;

/**
 * Tells the type of XmpField a node holds.
 */
public interface Resolver {
    int detectType(Base3 element);
}
