/*
 * Emits list marker formatting when an element is visited. matches always accepts the node and, as
 * a side effect, pushes two attribute sets to the renderer: first an inline set, marked label-end
 * when list-style-position is outside, then a right-aligned marker set. TreeTraverser.traverse
 * calls matches once per element, so this output happens once per visit, and visitEnd does
 * nothing.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.lists;

import com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.Predefined;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.values.NamedValue;

import static com.belvovio.watermark.internal.shaded.engine.pd.internal.attributes.AttributeReader.getAttribute;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.css.CssValue.isValue;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.properties.Attributes.LIST_STYLE_POSITION;

public class ItemEndHandler extends ElementEndHandler {

    @Override
    public boolean matches(DocumentInfo node) {
        AttributeCollection attrs = new AttributeCollection();
        if (isValue(getAttribute(node, LIST_STYLE_POSITION), Predefined.OUTSIDE)) {
            attrs.setMarkerPosition(new NamedValue("label-end"));
        }
        getContext().getRenderer().getInlines().add(attrs);

        AttributeCollection attrs2 = createMarkerAttributes(node);
        attrs2.setTextAlign(Predefined.RIGHT);
        getContext().getRenderer().setAnonymous(false).add(attrs2);
        return true;
    }

    @Override
    public void visitEnd(DocumentInfo node) {
    }
}
