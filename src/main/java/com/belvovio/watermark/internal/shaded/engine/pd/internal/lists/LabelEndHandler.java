/*
 * Works like ItemEndHandler but places the marker by offset instead of alignment. matches always
 * returns true after adding an inline attribute set, marked label-end when list-style-position is
 * outside, and then adding the marker attributes to the renderer with setAnonymous(false).
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.lists;

import com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.Predefined;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.values.IntValue;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.values.NamedValue;

import static com.belvovio.watermark.internal.shaded.engine.pd.internal.attributes.AttributeReader.getAttribute;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.css.CssValue.isValue;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.properties.Attributes.LIST_STYLE_POSITION;

public class LabelEndHandler extends ElementEndHandler {

    @Override
    public boolean matches(DocumentInfo node) {
        AttributeCollection attrs = new AttributeCollection();
        if (isValue(getAttribute(node, LIST_STYLE_POSITION), Predefined.OUTSIDE)) {
            attrs.setMarkerPosition(new NamedValue("label-end"));
        }
        getContext().getRenderer().getInlines().add(attrs);

        AttributeCollection attrs2 = createMarkerAttributes(node);
        // The marker gets a fixed offset built from -24 and the short code 9 as given, in place of
        // the right alignment used by ItemEndHandler.
        attrs2.setMarkerOffset(new IntValue(-24, (short) 9));
        getContext().getRenderer().setAnonymous(false).add(attrs2);
        return true;
    }

    @Override
    public void visitEnd(DocumentInfo node) {
    }
}
