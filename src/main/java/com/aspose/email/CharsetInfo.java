package com.aspose.email;

/**
 * A culture of the code page table: its locale identifier and name, the code page that serves its
 * text, its ANSI and OEM code pages, its parent culture and the code pages allowed for it.
 */
final class CharsetInfo
{
    private final int codePage;
    private String name;
    private String description;
    private CharsetInfo parent;
    private CharsetNode node;
    private CharsetNode ansiCodePage;
    private CharsetNode oemCodePage;
    private com.belvovio.watermark.internal.c.a.e.i.k.b entry;
    private int[] allowedCodePages;
    private CodePageSelector.CodePageTable table;

    /** The culture of the locale identifier and name. */
    CharsetInfo(int codePage, String name)
    {
        this.codePage = codePage;
        this.name = name;
    }

    int getCodePage()
    {
        return codePage;
    }

    String getName()
    {
        return name;
    }

    void setName(String value)
    {
        name = value;
    }

    String getDescription()
    {
        return description;
    }

    void setDescription(String value)
    {
        description = value;
    }

    CharsetInfo getParent()
    {
        return parent;
    }

    void setParent(CharsetInfo value)
    {
        parent = value;
    }

    /** The code page that serves the culture's text. */
    CharsetNode getNode()
    {
        return node;
    }

    void setNode(CharsetNode value)
    {
        node = value;
    }

    CharsetNode getAnsiCodePage()
    {
        return ansiCodePage;
    }

    void setAnsiCodePage(CharsetNode value)
    {
        ansiCodePage = value;
    }

    CharsetNode getOemCodePage()
    {
        return oemCodePage;
    }

    void setOemCodePage(CharsetNode value)
    {
        oemCodePage = value;
    }

    /** The runtime's culture this one was read from, or null. */
    com.belvovio.watermark.internal.c.a.e.i.k.b getEntry()
    {
        return entry;
    }

    void setEntry(com.belvovio.watermark.internal.c.a.e.i.k.b value)
    {
        entry = value;
    }

    /** The code pages allowed for the culture's text, in order of preference. */
    int[] getAllowedCodePages()
    {
        return allowedCodePages;
    }

    void setAllowedCodePages(int[] value)
    {
        allowedCodePages = value;
    }

    CodePageSelector.CodePageTable getTable()
    {
        return table;
    }

    void setTable(CodePageSelector.CodePageTable value)
    {
        table = value;
    }
}
