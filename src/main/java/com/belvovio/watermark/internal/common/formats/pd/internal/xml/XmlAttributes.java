package com.belvovio.watermark.internal.common.formats.pd.internal.xml;

import org.xml.sax.helpers.AttributesImpl;

/**
 * The attributes of an element as a SAX attribute list.
 */
public class XmlAttributes extends AttributesImpl {
}
