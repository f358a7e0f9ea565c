package com.belvovio.watermark.internal.c.a.s.internal.loading;

/**
 * What an XML fragment is read in (.NET XmlParserContext): the name table, the namespaces in scope,
 * the xml:lang and the xml:space (0 none, 1 default, 2 preserve).
 */
public class TextElement {
    private final ElementBuffer nameTable;
    private final AttributeWriter namespaces;
    private final String language;
    private final int space;

    public TextElement(ElementBuffer nameTable, AttributeWriter namespaces, String language, int space) {
        this.nameTable = nameTable;
        this.namespaces = namespaces;
        this.language = language;
        this.space = space;
    }

    public ElementBuffer getNameTable() {
        return nameTable;
    }

    public AttributeWriter getNamespaces() {
        return namespaces;
    }

    public String getLanguage() {
        return language;
    }

    public int getSpace() {
        return space;
    }
}
