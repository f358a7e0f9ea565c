package com.belvovio.watermark.internal.dotnet.ms.system;

/**
 * The parser of a scheme that has no parser of its own: the scheme's name and default port.
 */
public class GenericUriParser extends UriParser {
    public GenericUriParser() {
    }
}
