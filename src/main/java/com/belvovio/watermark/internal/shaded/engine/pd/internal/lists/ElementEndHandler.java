package com.belvovio.watermark.internal.shaded.engine.pd.internal.lists;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;

import static com.belvovio.watermark.internal.shaded.engine.pd.internal.attributes.AttributeReader.getAttribute;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.properties.Attributes.LIST_STYLE_IMAGE;

/**
 * A handler of a list item's marker (its fo:list-item-label): the item and the label it opens
 * carry the marker's properties.
 */
public abstract class ElementEndHandler extends ListItemHandler {

    /**
     * The properties of the node's marker box: the marker image of the item (CSS 2.1, 12.5.1
     * list-style-image), read from the node's computed style.
     */
    protected AttributeCollection createMarkerAttributes(DocumentInfo node) {
        AttributeCollection attrs = new AttributeCollection();
        attrs.setListStyleImage((com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute) getAttribute(node, LIST_STYLE_IMAGE));
        return attrs;
    }
}
