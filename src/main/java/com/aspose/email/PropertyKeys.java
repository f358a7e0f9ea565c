package com.aspose.email;

/**
 * The keys that an appointment keeps its values under in its {@link ValueCache}.
 */
final class PropertyKeys
{
    /** The identifier of the appointment (its UID). */
    static final String SUBJECT = "subject";

    private PropertyKeys()
    {
    }
}
