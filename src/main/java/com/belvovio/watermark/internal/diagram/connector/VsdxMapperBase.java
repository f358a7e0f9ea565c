package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads an object of a diagram from the VSDX element that holds it (MS-VSDX): first its
 * attributes (loadAttributes), then each Cell child whose N names a registered handler, through
 * that handler; a handler reads the current cell with loadValue. A subclass registers its
 * handlers in initKeyFunctions, which load calls when none are registered yet.
 */
abstract class VsdxMapperBase {
    private final ResourceNode node;
    private final VsdxContext context;
    private final KeyFunctionTable keyFunctions = new KeyFunctionTable();
    private final XmlValueReader reader;
    private Element currentCell;

    VsdxMapperBase(ResourceNode node, VsdxContext context) throws Exception {
        this.node = node;
        this.context = context;
        this.reader = new XmlValueReader(context == null ? null : context.getElement());
    }

    ResourceNode getNode() {
        return node;
    }

    VsdxContext getContext() {
        return context;
    }

    KeyFunctionTable getKeyFunc() {
        return keyFunctions;
    }

    XmlValueReader getXmlHelperR() {
        return reader;
    }

    protected void initKeyFunctions() throws Exception {
    }

    protected void loadAttributes() throws Exception {
    }

    void load() throws Exception {
        if (keyFunctions.isEmpty()) {
            initKeyFunctions();
        }
        loadAttributes();
        Element element = context == null ? null : context.getElement();
        if (element == null) {
            return;
        }
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (!(child instanceof Element) || !"Cell".equals(XmlValueReader.localName(child))) {
                continue;
            }
            MethodDelegate[] handlers = keyFunctions.get(((Element) child).getAttribute("N"));
            if (handlers != null && handlers.length > 0) {
                currentCell = (Element) child;
                try {
                    handlers[0].invoke();
                } finally {
                    currentCell = null;
                }
            }
        }
    }

    /**
     * Reads the current Cell element into the cell: its value (V), formula (F) and error (E).
     */
    protected void loadValue(StringEncoder cell) {
        if (currentCell == null) {
            return;
        }
        if (currentCell.hasAttribute("V")) {
            try {
                cell.setValue(Double.parseDouble(currentCell.getAttribute("V").trim()));
            } catch (NumberFormatException e) {
                // A value that is not a number (such as a text cell's) leaves the number as it is.
            }
        }
        if (currentCell.hasAttribute("F")) {
            cell.getFormula().setF(currentCell.getAttribute("F"));
        }
        if (currentCell.hasAttribute("E")) {
            cell.getFormula().setErr(currentCell.getAttribute("E"));
        }
    }
}
