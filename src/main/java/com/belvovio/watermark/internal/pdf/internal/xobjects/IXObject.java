package com.belvovio.watermark.internal.pdf.internal.xobjects;

/**
 * An external object (ISO 32000-1, 8.8): a stream of type XObject.
 */
public interface IXObject {
}
