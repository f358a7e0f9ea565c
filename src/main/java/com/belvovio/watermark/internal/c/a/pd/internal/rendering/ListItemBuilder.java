package com.belvovio.watermark.internal.c.a.pd.internal.rendering;

import com.belvovio.watermark.internal.c.a.pd.Paragraph;
import com.belvovio.watermark.internal.c.a.pd.internal.content.ContentNode;
import com.belvovio.watermark.internal.util.TypeConverter;
import com.belvovio.watermark.internal.c.a.pd.internal.css.ComputedStyle;
import com.belvovio.watermark.internal.c.a.pd.internal.document.ParagraphBuilder;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.css.pd.internal.keywords.Attribute;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.ListStyleDefinition;
import com.belvovio.watermark.internal.c.a.pd.internal.lists.ListStyleType;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;
import com.belvovio.watermark.internal.c.a.pd.internal.styling.StyleHost;

/**
 * Builds a list item paragraph whose text starts with a tab, the item marker and a space. The
 * item's children are then added after that prefix.
 */
class ListItemBuilder extends FontRenderer {
    public ListItemBuilder(LayoutContext rendererContext) {
        super(rendererContext);
    }

    @Override
    public ContentNode createNode(DocumentInfo element, boolean[] isContainer) {
        final Paragraph paragraph = new Paragraph();
        applyFontStyle(paragraph, element);
        ComputedStyle nodeInfo = getContext().getNodeInfo(element);
        Attribute display = nodeInfo.getProperties().getDisplay();
        // The item number counts the preceding siblings with the same display value.
        int index = 1;
        Node2 previousSibling = element;
        // Every item walks all of its previous siblings, so building a list of n items does about
        // n²/2 sibling checks.
        while (previousSibling.getPreviousSibling() != null) {
            previousSibling = previousSibling.getPreviousSibling();
            // Siblings that are not DocumentInfo nodes, such as text, are skipped. Each counted
            // sibling also gets a cached style entry as a side effect.
            DocumentInfo downcasted = (DocumentInfo) TypeConverter.tryCast((Node2) previousSibling, DocumentInfo.class);
            ComputedStyle siblingInfo = downcasted != null ? getContext().getNodeInfo(downcasted) : null;
            if (siblingInfo != null
                    && Attribute.matches(siblingInfo.getProperties().getDisplay(), display)) {
                ++index;
            }
        }
        AttributeReference listStyle = nodeInfo.getProperties().getListStyleType();
        StyleHost host = (StyleHost) element.getOwnerDocument().getContext().getService(StyleServiceProvider.class);
        ListStyleDefinition definition = host.getListStyleCatalog().findListStyle(listStyle.getValue());
        isContainer[0] = true;
        ParagraphBuilder builder = new ParagraphBuilder(paragraph, getContext());
        // If the formatter yields "3", a non-symbol style gives "\t3. ". A symbol style's marker
        // is its symbol alone, with no dot (CSS Lists 3, 3.1).
        builder.appendText(Strings.format("\t{0}{1} ", new Object[]{definition.getFormatter().format(index),
                definition.getKind() == ListStyleType.SYMBOL ? "" : "."}));
        return builder;
    }
}
