package com.aspose.email;

/**
 * The display names of the storage relation types ({@link RelationType#toString()}). Nothing shows
 * their text, so each takes the plain value of its type, the empty string.
 */
final class Section
{
    static final String SECTION_A = "";
    static final String SECTION_B = "";
    static final String SECTION_C = "";
    static final String SECTION_D = "";
    static final String SECTION_E = "";

    private Section()
    {
    }
}
