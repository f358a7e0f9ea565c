package com.belvovio.watermark.internal.rtf.writer;

/**
 * The footnote and endnote control words of an RTF document's formatting (RTF 1.9.1, "Document
 * Formatting Properties") as the values the note properties hold; Integer.MIN_VALUE for a word
 * of another group.
 */
final class RangeUtil
{
    private RangeUtil()
    {
    }

    private static int indexIn(String[] names, String value)
    {
        for (int i = 0; i < names.length; i++)
        {
            if (names[i].equals(value))
                return i;
        }
        return Integer.MIN_VALUE;
    }

    /**
     * Where the footnotes stand, as the note placement: \endnotes (end of section) 0, \ftnbj
     * (bottom of page) 1, \ftntj (beneath the text) 2, \enddoc (end of document) 3.
     */
    static int parseFootnotePosition(String name)
    {
        return indexIn(new String[] {"\\endnotes", "\\ftnbj", "\\ftntj", "\\enddoc"}, name);
    }

    /**
     * Where the endnotes stand: \aendnotes 0, \aftnbj 1, \aftntj 2, \aenddoc 3 (as above).
     */
    static int parseEndnotePosition(String name)
    {
        return indexIn(new String[] {"\\aendnotes", "\\aftnbj", "\\aftntj", "\\aenddoc"}, name);
    }

    private static int numberStyle(String name, String prefix)
    {
        // MS-DOC nfc: decimal 0, upper Roman 1, lower Roman 2, upper letter 3, lower letter 4,
        // Chicago Manual of Style symbols 9.
        String[] suffixes = {"nar", "nruc", "nrlc", "nauc", "nalc", "nchi"};
        int[] styles = {0, 1, 2, 3, 4, 9};
        for (int i = 0; i < suffixes.length; i++)
        {
            if ((prefix + suffixes[i]).equals(name))
                return styles[i];
        }
        return Integer.MIN_VALUE;
    }

    /**
     * The number style of the footnotes (\ftnnar, \ftnnruc, \ftnnrlc, \ftnnauc, \ftnnalc,
     * \ftnnchi) as its MS-DOC number format code.
     */
    static int parseFootnoteNumberStyle(String name)
    {
        return numberStyle(name, "\\ftn");
    }

    /**
     * The number style of the endnotes (\aftnnar ... \aftnnchi), as for the footnotes.
     */
    static int parseEndnoteNumberStyle(String name)
    {
        return numberStyle(name, "\\aftn");
    }

    /**
     * When the footnote numbers restart: \ftnrstcont (continuously) 0, \ftnrestart (each section) 1,
     * \ftnrstpg (each page) 2.
     */
    static int parseFootnoteRestartRule(String name)
    {
        return indexIn(new String[] {"\\ftnrstcont", "\\ftnrestart", "\\ftnrstpg"}, name);
    }

    /**
     * When the endnote numbers restart: \aftnrstcont 0, \aftnrestart 1.
     */
    static int parseEndnoteRestartRule(String name)
    {
        return indexIn(new String[] {"\\aftnrstcont", "\\aftnrestart"}, name);
    }

    /**
     * How the document is rendered (RTF 1.9.1, "Document Formatting Properties"): \horzdoc
     * (horizontal) 0, \vertdoc (vertical) 1.
     */
    static int parseDocumentOption(String name)
    {
        return indexIn(new String[] {"\\horzdoc", "\\vertdoc"}, name);
    }

    /**
     * The editor group the first two bytes of an editable range's start value name (RTF 1.9.1
     * \protstart, as MS-DOC keeps a range's editor: a little-endian 16-bit number, 0xFFFF
     * everyone, 0xFFFE administrators, 0xFFFD contributors, 0xFFFC editors, 0xFFFB owners, 0xFFFA
     * the current user), as the editor group of the range (ECMA-376 ST_EdGrp, in its order: 1
     * everyone to 6 current); Integer.MIN_VALUE where they name a user instead.
     */
    static int parseEditorGroup(String hex)
    {
        int value;
        try
        {
            value = Integer.parseInt(hex.substring(0, 2), 16) | (Integer.parseInt(hex.substring(2, 4), 16) << 8);
        }
        catch (RuntimeException e)
        {
            return Integer.MIN_VALUE;
        }
        if (value >= 0xFFFA)
            return 0xFFFF - value + 1;
        return Integer.MIN_VALUE;
    }
}
