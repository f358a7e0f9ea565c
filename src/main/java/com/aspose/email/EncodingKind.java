package com.aspose.email;

/**
 * Inline encodings of calendar properties as the ENCODING parameter names them (RFC 5545 3.2.7).
 */
final class EncodingKind
{
    /** ENCODING=BASE64. */
    static final lb BASE64 = new lb(ParameterNames.ENCODING, "BASE64");

    private EncodingKind()
    {
    }
}
