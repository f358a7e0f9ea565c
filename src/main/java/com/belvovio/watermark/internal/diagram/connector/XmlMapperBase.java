package com.belvovio.watermark.internal.diagram.connector;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Reads and writes an object of a diagram as an element of the drawing's XML (VDX): its
 * attributes (loadAttributes, saveAttributes) and one child element a cell, named after the cell.
 * Each cell name has a load handler and, where it is written here, a save handler, registered in
 * initKeyFunctions, which load and save call when none are registered yet.
 */
abstract class XmlMapperBase {
    private final ResourceNode node;
    private final XmlContext context;
    private final KeyFunctionTable keyFunctions = new KeyFunctionTable();
    private final XmlValueReader reader;
    private final XmlValueWriter writer;
    private Element currentCell;

    XmlMapperBase(ResourceNode node, XmlContext context) throws Exception {
        this.node = node;
        this.context = context;
        this.reader = new XmlValueReader(context == null ? null : context.getElement());
        this.writer = context == null || context.getWriter() == null ? null : new XmlValueWriter(context.getWriter());
    }

    ResourceNode getNode() {
        return node;
    }

    XmlContext getContext() {
        return context;
    }

    KeyFunctionTable keyFunctions() {
        return keyFunctions;
    }

    XmlValueReader getXmlHelperR() {
        return reader;
    }

    XmlValueWriter getXmlHelperW() {
        return writer;
    }

    protected void initKeyFunctions() throws Exception {
    }

    protected void loadAttributes() throws Exception {
    }

    protected void saveAttributes() throws Exception {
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
            if (!(child instanceof Element)) {
                continue;
            }
            MethodDelegate[] handlers = keyFunctions.get(XmlValueReader.localName(child));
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
     * Writes the object's element: its attributes, then each cell that has a save handler.
     */
    public void save() throws Exception {
        if (keyFunctions.isEmpty()) {
            initKeyFunctions();
        }
        writer.writeStartElement(node.getName(), 0);
        saveAttributes();
        for (String key : keyFunctions.getKeys()) {
            MethodDelegate[] handlers = keyFunctions.get(key);
            if (handlers != null && handlers.length > 1) {
                handlers[1].invoke(key);
            }
        }
        writer.writeEndElement();
    }

    /**
     * Reads the current cell element into the cell: its text as the value, its F attribute as the
     * formula and its Err attribute as the error.
     */
    protected void loadValue(StringEncoder cell) {
        if (currentCell == null) {
            return;
        }
        String text = currentCell.getTextContent();
        if (text != null && text.trim().length() > 0) {
            try {
                cell.setValue(Double.parseDouble(text.trim()));
            } catch (NumberFormatException e) {
                // A value that is not a number leaves the number as it is.
            }
        }
        if (currentCell.hasAttribute("F")) {
            cell.getFormula().setF(currentCell.getAttribute("F"));
        }
        if (currentCell.hasAttribute("Err")) {
            cell.getFormula().setErr(currentCell.getAttribute("Err"));
        }
    }

    /**
     * Writes the cell under the object's element, unless it holds its starting value and no
     * formula.
     */
    protected void saveValue(String name, StringEncoder cell) throws Exception {
        saveValueAtLevel(name, cell, 1);
    }

    protected void saveValueAtLevel(String name, StringEncoder cell, int level) throws Exception {
        if (!cell.isDefault()) {
            writer.writeCell(name, cell, level);
        }
    }
}
