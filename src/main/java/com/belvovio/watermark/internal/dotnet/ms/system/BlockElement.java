package com.belvovio.watermark.internal.dotnet.ms.system;

/**
 * A parser that the scheme table keeps as it is registered, where other parsers are replaced by
 * a generic one of the same scheme and port.
 */
public abstract class BlockElement extends UriParser {
    protected BlockElement() {
    }
}
