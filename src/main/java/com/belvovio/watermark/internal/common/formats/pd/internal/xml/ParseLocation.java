package com.belvovio.watermark.internal.common.formats.pd.internal.xml;

import org.xml.sax.helpers.LocatorImpl;

/**
 * Where in the source a formatting object stands (a SAX locator: system and public id, line and
 * column).
 */
public class ParseLocation extends LocatorImpl {
}
