/*
 * Shared base for list-item handlers that writes an item's marker and wraps the item in a block
 * with a resolved width. addListNumbering works out the item's number from the parent ordered
 * list's start and the enclosing list items, then either appends counter text or begins an element
 * that carries the list-style image. applyWidthPercentage turns a percentage width into an
 * absolute one, using the parent's or grandparent's width, before it opens the block. Both write
 * through the renderer of the current PendingNode context, so they rely on TreeTraverser.process
 * having set it.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.lists;

import com.belvovio.watermark.internal.shaded.engine.pd.internal.counters.CounterStyle;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.counters.CounterStyleType;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.Predefined;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.OListElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.render.AttributeCollection;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;
import com.belvovio.watermark.internal.c.a.pd.internal.stylefactory.StyleFactory;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.PseudoElementHandler;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.values.PercentValue;

import static com.belvovio.watermark.internal.shaded.engine.pd.internal.attributes.AttributeReader.getAttribute;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.css.CssValue.hasValue;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.css.CssValue.isValue;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.properties.Attributes.DISPLAY;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.properties.Attributes.LIST_STYLE_IMAGE;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.properties.Attributes.LIST_STYLE_TYPE;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.properties.Attributes.WIDTH;
import static com.belvovio.watermark.internal.util.TypeConverter.cast;
import static com.belvovio.watermark.internal.util.TypeConverter.instanceOf;

public abstract class ListItemHandler extends PseudoElementHandler {

    @Override
    public void visitEnd(DocumentInfo node) {
        getContext().getRenderer().getRenderer().getRenderer().getRenderer().getRenderer().getRenderer();
    }

    protected void addListNumbering(DocumentInfo node) {
        // Without an ordered-list parent, numbering starts at 1 and the style name comes from the
        // item's own list-style-type.
        int start = 1;
        String listStyle = Strings.EMPTY;
        if (instanceOf(node.getParentElement(), OListElement.class)) {
            OListElement list = cast(node.getParentElement(), OListElement.class);
            start = list.getStart();
            listStyle = list.getListStyle();
        }
        DocumentInfo current = node;
        // Each enclosing node with display list-item adds one, so an item with start 1 nested
        // inside two list items gets number 3; the walk ends at the first node whose
        // getEnclosingNode is null.
        while (current.getEnclosingNode() != null) {
            current = cast(current.getEnclosingNode(), DocumentInfo.class);
            if (isValue(getAttribute(current, DISPLAY), Predefined.LIST_ITEM)) {
                start++;
            }
        }
        if (hasValue(getAttribute(node, LIST_STYLE_TYPE), Predefined.NONE)) {
            if (isValue(getAttribute(node, LIST_STYLE_IMAGE), Predefined.NONE)) {
                String styleName;
                // The parent list's style is used unless it is empty or "decimal"; in those cases
                // the item's list-style-type string names the counter style.
                if (Strings.isEqual(listStyle, Strings.EMPTY) || Strings.isEqual(listStyle, "decimal")) {
                    styleName = getAttribute(node, LIST_STYLE_TYPE).getStringValue();
                } else {
                    styleName = listStyle;
                }
                CounterStyle counter = ((StyleFactory) node.getOwnerDocument().getServices().getInstance(StyleServiceProvider.class)).getCounterStyles().findCounterStyle(styleName);
                // An unknown style name yields no counter, and then no marker text is written.
                if (counter != null) {
                    String marker = counter.getFormatter().format(start);
                    // Only decimal, leading-zero decimal and roman counter types get a trailing
                    // period, so a formatter result of "4" becomes "4." while other types keep the
                    // formatter output unchanged.
                    if (counter.getType().equals(CounterStyleType.DECIMAL) || 
                            counter.getType().equals(CounterStyleType.DECIMAL_LEADING_ZERO) || 
                            counter.getType().equals(CounterStyleType.LOWER_ROMAN) || 
                            counter.getType().equals(CounterStyleType.UPPER_ROMAN)) {
                        marker = Strings.concat(new String[]{marker, "."});
                    }
                    getContext().getRenderer().appendText(marker);
                }
            } else {
                // A list-style image replaces the counter text: the image value travels in an
                // attribute set on a new element begun for the node.
                AttributeCollection attrs = new AttributeCollection();
                attrs.setListStyleImage(getAttribute(node, LIST_STYLE_IMAGE));
                getContext().getRenderer().beginElement(node).addAttributes(attrs).getRenderer();
            }
        }
    }

    /**
     * The caller's attrs go to the current box, while a separate set with max-width none, plus any
     * resolved width, goes to the new block for node.
     */
    protected void applyWidthPercentage(DocumentInfo node, AttributeCollection attrs) {
        AttributeCollection widthAttrs = new AttributeCollection();
        widthAttrs.setMaxWidth(Predefined.NONE);
        DocumentInfo parent = cast(node.getParentNode(), DocumentInfo.class);
        AttributeReference width = (AttributeReference) getAttribute(node, WIDTH);
        // type 2 is a percentage of the enclosing width
        if (hasValue(width, Predefined.AUTO) && width.getType() == 2 && parent != null) {
            AttributeReference parentWidth = (AttributeReference) getAttribute(parent, WIDTH);
            if (hasValue(parentWidth, Predefined.AUTO) && parentWidth.getType() != 2) {
                // Example: a parent width of 400 in a non-percentage type and an item width of 50%
                // give 400 / 100 * 50 = 200, stored with the parent's type.
                float resolvedWidth = parentWidth.getNumber(parentWidth.getType()) / 100f * width.getNumber(width.getType());
                widthAttrs.setWidth(new PercentValue(resolvedWidth, parentWidth.getType()));
            } else if (hasValue(parentWidth, Predefined.AUTO) && parentWidth.getType() == 2 && parentWidth.getNumber(parentWidth.getType()) == 100) {
                DocumentInfo grandParent = cast(parent.getParentNode(), DocumentInfo.class);
                if (grandParent != null) {
                    AttributeReference grandWidth = (AttributeReference) getAttribute(grandParent, WIDTH);
                    if (hasValue(grandWidth, Predefined.AUTO) && grandWidth.getType() != 2) {
                        float resolvedWidth = grandWidth.getNumber(grandWidth.getType()) / 100f * width.getNumber(width.getType());
                        widthAttrs.setWidth(new PercentValue(resolvedWidth, grandWidth.getType()));
                    }
                }
            }
        }
        getContext().getRenderer().getRenderer().getRenderer().getBox().addAttributes(attrs).pushBox().endBox().beginBlock(node).addAttributes(widthAttrs).endBox();
    }
}
