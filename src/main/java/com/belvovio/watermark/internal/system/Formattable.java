/*
 * Contract for producing text from a format string and a Resolver.
 */
package com.belvovio.watermark.internal.system;

public interface Formattable {

    String format(String format, Resolver formatProvider);
}
