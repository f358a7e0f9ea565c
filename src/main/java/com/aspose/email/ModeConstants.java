package com.aspose.email;

/**
 * What a trigger's duration is counted from (RFC 5545 3.2.14, RELATED).
 */
final class ModeConstants
{
    /** RELATED=START, the default. */
    static final int PRIMARY = 0;

    /** RELATED=END. */
    static final int SECONDARY = 1;

    private ModeConstants()
    {
    }
}
