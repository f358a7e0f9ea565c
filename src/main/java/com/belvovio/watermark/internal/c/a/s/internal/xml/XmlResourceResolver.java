package com.belvovio.watermark.internal.c.a.s.internal.xml;

/**
 * A resolver of the resources that the schemas of a package name, by their absolute uri (.NET
 * XmlUrlResolver).
 */
public abstract class XmlResourceResolver extends ListCollection {
}
