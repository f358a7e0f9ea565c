package com.aspose.email;

/**
 * Names of the parameters of calendar properties (RFC 5545 3.2).
 */
final class ParameterNames
{
    /** VALUE (RFC 5545 3.2.20). */
    static final String VALUE = "VALUE";

    /** ENCODING (RFC 5545 3.2.7). */
    static final String ENCODING = "ENCODING";

    private ParameterNames()
    {
    }
}
