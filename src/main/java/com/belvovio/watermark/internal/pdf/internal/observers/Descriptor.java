package com.belvovio.watermark.internal.pdf.internal.observers;

/**
 * Property descriptor handed to HandlerRegistry.bind; AccessFlags is the one implementation.
 */
public interface Descriptor {
}
