/*
 * Writes a select as an inline container with one line of text: the trimmed text of the first
 * selected option, else of the first option, else nothing. Options come from direct children and
 * optgroup children in tree order, and visitEnd closes both elements opened.
 */
package com.belvovio.watermark.internal.c.a.pd.internal.html.handlers;

import com.belvovio.watermark.internal.c.a.pd.internal.html.DocumentInfo;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Element2;
import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;

/**
 * A list box (HTML 4.10.7): an fo:inline-container whose block shows the selected option's text, or
 * the first option's where none is selected.
 */
public class SelectHandler extends com.belvovio.watermark.internal.shaded.engine.pd.internal.traversal.ElementHandler {

    @Override
    public boolean matches(DocumentInfo element) {
        getContext().getRenderer().startInput(element).getElementWriter().writeText(getText(element));
        return false;
    }

    /** The text the control shows. */
    protected String getText(DocumentInfo element) {
        Element2 first = null;
        for (Element2 option : options(element)) {
            if (first == null) {
                first = option;
            }
            // An option counts as selected whenever the attribute is present, whatever its value,
            // and the first such option wins.
            if (option.hasAttribute("selected")) {
                return option.getTextContent().trim();
            }
        }
        // first is kept during the single walk, so no second pass is needed; with no options the
        // text is empty.
        return first == null ? "" : first.getTextContent().trim();
    }

    /** The option elements of the list box, in tree order. */
    private static java.util.List<Element2> options(Element2 element) {
        java.util.List<Element2> options = new java.util.ArrayList<Element2>();
        // For option A, optgroup(B, C), option D the list is A, B, C, D; other child elements are
        // skipped with their subtrees.
        for (Node2 node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
            // 1 is the DOM element node type, so text and comment nodes are passed over.
            if (node.getNodeType() == 1) {
                Element2 child = (Element2) node;
                if ("option".equalsIgnoreCase(child.getLocalName())) {
                    options.add(child);
                } else if ("optgroup".equalsIgnoreCase(child.getLocalName())) {
                    options.addAll(options(child));
                }
            }
        }
        return options;
    }

    @Override
    public void visitEnd(DocumentInfo element) {
        getContext().getRenderer().endElement().endElement();
    }
}
