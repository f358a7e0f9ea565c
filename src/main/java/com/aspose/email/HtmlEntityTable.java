package com.aspose.email;

/**
 * The character entity references of HTML 4.01 (its section 24: the Latin-1, symbol and special
 * sets, 252 names), from the tables that Apache Commons Lang holds.
 */
final class HtmlEntityTable
{
    private static final java.util.Map<String, Character> ENTITIES = new java.util.HashMap<String, Character>();

    static
    {
        add(org.apache.commons.lang3.text.translate.EntityArrays.BASIC_ESCAPE());
        add(org.apache.commons.lang3.text.translate.EntityArrays.ISO8859_1_ESCAPE());
        add(org.apache.commons.lang3.text.translate.EntityArrays.HTML40_EXTENDED_ESCAPE());
    }

    private HtmlEntityTable()
    {
    }

    private static void add(String[][] pairs)
    {
        for (String[] pair : pairs)
        {
            String reference = pair[1];
            ENTITIES.put(reference.substring(1, reference.length() - 1), Character.valueOf(pair[0].charAt(0)));
        }
    }

    /** The character of the entity name (without '&' and ';'), or 0 when HTML 4.01 has no such entity. */
    static char lookup(String name)
    {
        Character c = ENTITIES.get(name);
        return c == null ? (char) 0 : c.charValue();
    }
}
