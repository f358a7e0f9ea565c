/*
 * Generates before and after content for an element as a synthetic child node that is queued for
 * later processing. visitBefore and visitAfter both route to applyPseudo. It builds a "pseudo"
 * RenderElement and copies the element's style value for that pseudo onto it, wraps it in a
 * PendingNode and applies the attribute-list additions. It then turns each content entry into an
 * object, quote or text child before enqueuing the pending node. Quote depth and counter text are
 * read from the pending node, so the pending node must exist before the content loop runs.
 */
package com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal;

import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeList;
import com.belvovio.watermark.internal.css.pd.internal.keywords.AttributeReference;
import com.belvovio.watermark.internal.css.pd.internal.keywords.CssKeywords.Predefined;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.css.CssValue;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.QualifiedName;
import com.belvovio.watermark.internal.c.a.pd.internal.html3.ObjectElement;
import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.layout.RenderElement;
import com.belvovio.watermark.internal.system.Disposable;
import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.shaded.engine.pd.internal.pending.PendingNode;
import com.belvovio.watermark.internal.vendor.library.pd.internal.services.StyleServiceProvider;
import com.belvovio.watermark.internal.c.a.pd.internal.stylefactory.StyleFactory;

import java.util.Iterator;

import static com.belvovio.watermark.internal.shaded.engine.pd.internal.attributes.AttributeReader.getAttribute;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.css.CssValue.hasValue;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.css.CssValue.isValue;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.properties.Attributes.ATTRS_APPEND;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.properties.Attributes.ATTRS_PREPEND;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.properties.Attributes.DISPLAY;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.properties.Attributes.PSEUDO_STYLE;
import static com.belvovio.watermark.internal.shaded.engine.pd.internal.properties.Attributes.QUOTES;
import static com.belvovio.watermark.internal.util.TypeConverter.isInstanceOf;

public abstract class PseudoElementHandler extends TreeTraverser {
    @Override
    public void visitBefore(DocumentInfo node) {
        applyPseudo(node, "before");
    }

    @Override
    public void visitAfter(DocumentInfo node) {
        applyPseudo(node, "after");
    }

    /**
     * Nothing is generated unless both the pseudo-style check and the display check against NONE
     * pass for this pseudo; otherwise no pending node is created or enqueued.
     */
    private void applyPseudo(DocumentInfo node, String pseudo) {
        PendingNode pending;
        if (hasValue(getAttribute(node, pseudo, PSEUDO_STYLE), Predefined.NONE)
                && hasValue(getAttribute(node, pseudo, DISPLAY), Predefined.NONE)) {
            DocumentInfo pseudoNode = new RenderElement(QualifiedName.create(
                    "pseudo", Strings.EMPTY, null, node.getOwnerDocument()),
                    node.getOwnerDocument(), node);
            // The element's style value stored under the pseudo's name ("before" or "after") is
            // copied onto the new node, so the lookups on pseudoNode below see that value.
            pseudoNode.getStyle().setProperty(null, node.getStyle().getPropertyValue(pseudo));
            pending = getContext().createPendingNode(pseudoNode);
            pending.setPseudo(pseudo);
            // Append entries are applied before prepend entries, and each list is used only when
            // its own NONE check passes.
            if (hasValue(getAttribute(pseudoNode, ATTRS_APPEND), Predefined.NONE)) {
                pending.getAttributes().appendAll((AttributeList) getAttribute(pseudoNode, ATTRS_APPEND));
            }
            if (hasValue(getAttribute(pseudoNode, ATTRS_PREPEND), Predefined.NONE)) {
                pending.getAttributes().prependAll((AttributeList) getAttribute(pseudoNode, ATTRS_PREPEND));
            }
            AttributeList pseudoStyle = (AttributeList) getAttribute(node, pseudo, PSEUDO_STYLE);
            // The quotes property is read once from the pseudo node and shared by every open and
            // close quote in the loop.
            CssValue quotes = getAttribute(pseudoNode, QUOTES);
            // Entries are handled in order and each adds at most one child, so content order is
            // kept in the child list.
            Iterator iterator = pseudoStyle.getEntries();
            try {
                while (iterator.hasNext()) {
                    AttributeReference attr = (AttributeReference) iterator.next();
                    switch (attr.getType()) {
                        case 22:
                            // inserted as an object element referencing the value
                            ObjectElement objectElem = (ObjectElement) pseudoNode.getOwnerDocument().createElement("object");
                            objectElem.setData(attr.getValue());
                            pseudoNode.appendChild(objectElem);
                            break;
                        case 23:
                            // quote keywords
                            if (isValue(Predefined.OPEN_QUOTE, attr)) {
                                pseudoNode.appendChild(pseudoNode.getOwnerDocument().createTextNode(
                                        pending.getQuotes().openQuote(quotes)));
                            } else if (isValue(Predefined.CLOSE_QUOTE, attr)) {
                                pseudoNode.appendChild(pseudoNode.getOwnerDocument().createTextNode(
                                        pending.getQuotes().closeQuote(quotes)));
                            } else if (isValue(Predefined.NO_OPEN_QUOTE, attr)) {
                                pending.getQuotes().pushQuoteLevel();
                            } else if (isValue(Predefined.NO_CLOSE_QUOTE, attr)) {
                                pending.getQuotes().popQuoteLevel();
                            }
                            break;
                        case 25:
                            // counter value rendered with the document's counter styles
                            pseudoNode.appendChild(pseudoNode.getOwnerDocument().createTextNode(
                                    pending.getAttributes().getCounterText(attr, ((StyleFactory) getContext().getServices()
                                            .getInstance(StyleServiceProvider.class)).getCounterStyles())));
                            break;
                        default:
                            // Any other entry type is inserted as literal text taken from its
                            // value.
                            pseudoNode.appendChild(node.getOwnerDocument().createTextNode(attr.getValue()));
                            break;
                    }
                }
            } finally {
                // Runs even if an entry throws, and disposes iterators that implement Disposable.
                if (isInstanceOf(iterator, Disposable.class)) {
                    ((Disposable) iterator).dispose();
                }
            }
            // The pending node is queued only after its content is complete, so later processing
            // sees the full child list.
            pending.getQueue().enqueue(pending);
        }
    }
}
