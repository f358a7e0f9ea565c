package com.belvovio.watermark.internal.c.a.pd.internal.html3;

import com.belvovio.watermark.internal.c.a.pd.internal.filters.TagNameFilter;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.c.a.pd.internal.nodes.ChildElementList;

/**
 * Represents the HTMLMapElement interface for MAP elements.
 */
public class HtmlMapElement extends DocumentInfo {
    
    /**
     * Initializes a new instance of the {@link HtmlMapElement} class.
     * 
     * @param name The element name.
     * @param document The owner document.
     */
    public HtmlMapElement(com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName name, com.belvovio.watermark.internal.c.a.pd.internal.dom.HtmlDocument2 document) {
        super(name, document);
    }

    /**
     * Gets the list of areas belonging to the map.
     */
    public ChildElementList getAreas() {
        // Builds a new list on each call, keeping only children whose tag name is AREA.
        return new ChildElementList(this, new TagNameFilter("AREA"));
    }

    /**
     * Gets or sets the name of the map.
     */
    public String getName() {
        // An absent name reads as an empty string.
        return getAttribute("name", Strings.EMPTY);
    }

    public void setName(String value) {
        setAttribute("name", value);
    }
}
