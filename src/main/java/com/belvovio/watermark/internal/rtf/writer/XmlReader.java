package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.system.xml.LongConverter;

import java.util.ArrayList;

/**
 * The WordprocessingML reader the part readers share: a .NET-style reader over another one, with
 * the helpers they call to walk the children of an element and to read its "val" attribute and
 * other attributes by local name (WordprocessingML attributes carry the w: prefix).
 * <p>
 * A child loop ({@link #readNextChild(String)} and its synonyms) hands out one child element per
 * call. The value readers leave the reader on that child (callers still ask its local name after
 * reading its value), so the next call skips the child when the reader has not moved since it was
 * handed out; a handler that consumed the child (a nested loop or skip) leaves the reader past it.
 */
public class XmlReader extends com.belvovio.watermark.internal.system.xml.XmlReader {

    /** One open child loop: the parent's depth, the move count when a child was handed out. */
    private static final class Loop {
        final int depth;
        final boolean named;
        long handedOutAt = -1;

        Loop(int depth, boolean named) {
            this.depth = depth;
            this.named = named;
        }
    }

    private final com.belvovio.watermark.internal.system.xml.XmlReader reader;
    private final ArrayList<Loop> loops = new ArrayList<Loop>();
    private long moves;

    public XmlReader(com.belvovio.watermark.internal.system.xml.XmlReader reader) {
        this.reader = reader;
    }

    @Override
    public boolean read() {
        moves++;
        return reader.read();
    }

    @Override
    public int getNodeType() {
        return reader.getNodeType();
    }

    @Override
    public String getName() {
        return reader.getName();
    }

    @Override
    public String getLocalName() {
        return reader.getLocalName();
    }

    @Override
    public String getPrefix() {
        return reader.getPrefix();
    }

    @Override
    public String getNamespaceUri() {
        return reader.getNamespaceUri();
    }

    @Override
    public String getValue() {
        return reader.getValue();
    }

    @Override
    public boolean isEmptyElement() {
        return reader.isEmptyElement();
    }

    @Override
    public boolean isEof() {
        return reader.isEof();
    }

    @Override
    public int getDepth() {
        return reader.getDepth();
    }

    @Override
    public int getAttributeCount() {
        return reader.getAttributeCount();
    }

    @Override
    public String getAttribute(String name) {
        return reader.getAttribute(name);
    }

    @Override
    public void moveToAttribute(int index) {
        reader.moveToAttribute(index);
    }

    @Override
    public boolean moveToNextAttribute() {
        return reader.moveToNextAttribute();
    }

    @Override
    public boolean moveToElement() {
        return reader.moveToElement();
    }

    @Override
    public void close() {
        reader.close();
    }

    @Override
    public String lookupNamespace(String prefix) {
        return reader.lookupNamespace(prefix);
    }

    //region child loops

    /**
     * Hands out the next child element of the element named parentName: the first call stands on
     * that element, the following ones on (or past) the child handed out before. At the parent's
     * end the reader goes past it and false comes back.
     */
    public boolean readNextChild(String parentName) {
        return nextChild(parentName, true);
    }

    public boolean readChild(String parentName) {
        return nextChild(parentName, true);
    }

    public boolean isAt(String parentName) {
        return nextChild(parentName, true);
    }

    /**
     * The same loop over the children of the current element. Called on a child just handed out by
     * a loop opened with a name, it opens a loop over that child's children.
     */
    public boolean nextChild() {
        return nextChild(null, false);
    }

    private boolean nextChild(String parentName, boolean named) {
        reader.moveToElement();
        Loop loop = loops.isEmpty() ? null : loops.get(loops.size() - 1);
        if (loop != null && loop.handedOutAt == moves && getDepth() == loop.depth + 1) {
            // Still on the child handed out last: a nested loop opens on it, or the loop goes on.
            boolean nested = named ? parentName.equals(getLocalName()) : loop.named;
            if (!nested) {
                skip();
                return nextInLoop(loop);
            }
        } else if (loop != null && (getDepth() > loop.depth || (getNodeType() == 15 && getDepth() == loop.depth))) {
            return nextInLoop(loop);
        }
        // A new loop on the current element.
        if (getNodeType() != 1) {
            moveToContent();
        }
        if (isEmptyElement()) {
            read();
            return false;
        }
        loop = new Loop(getDepth(), named);
        loops.add(loop);
        read();
        return nextInLoop(loop);
    }

    private boolean nextInLoop(Loop loop) {
        while (true) {
            int type = moveToContent();
            if (type == 1 && getDepth() == loop.depth + 1) {
                loop.handedOutAt = moves;
                return true;
            }
            if ((type == 15 && getDepth() == loop.depth) || isEof()) {
                loops.remove(loops.size() - 1);
                read();
                return false;
            }
            // Text or other content between the children is passed over.
            skip();
        }
    }

    //endregion

    //region attributes

    /**
     * Moves to the next attribute of the current element (the first one from the element); at the
     * last one it stays there and gives false.
     */
    public boolean readAttribute() {
        return reader.moveToNextAttribute();
    }

    /** The attribute of that local name (any prefix) on the current element, or defaultValue. */
    @Override
    public String getAttribute(String localName, String defaultValue) {
        reader.moveToElement();
        String found = defaultValue;
        for (int i = 0; i < reader.getAttributeCount(); i++) {
            reader.moveToAttribute(i);
            if (reader.getLocalName().equals(localName)) {
                found = reader.getValue();
                break;
            }
        }
        reader.moveToElement();
        return found;
    }

    public String getAttributeOrDefault(String localName, String defaultValue) {
        return getAttribute(localName, defaultValue);
    }

    public String getStringAttribute(String localName, String defaultValue) {
        return getAttribute(localName, defaultValue);
    }

    public String readStringAttribute(String localName, String defaultValue) {
        return getAttribute(localName, defaultValue);
    }

    public boolean getBooleanAttribute(String localName, boolean defaultValue) {
        String value = getAttribute(localName, null);
        return value == null ? defaultValue : parseOnOff(value);
    }

    public boolean readBooleanAttribute(String localName, boolean defaultValue) {
        return getBooleanAttribute(localName, defaultValue);
    }

    public int getIntAttribute(String localName, int defaultValue) {
        String value = getAttribute(localName, null);
        return value == null ? defaultValue : LongConverter.toInt32(value);
    }

    public int readIntAttribute(String localName, int defaultValue) {
        return getIntAttribute(localName, defaultValue);
    }

    public double getDoubleAttribute(String localName, double defaultValue) {
        String value = getAttribute(localName, null);
        return value == null ? defaultValue : LongConverter.parseDouble(value);
    }

    /** An ST_OnOff value: "1", "on" and "true" are on, anything else off. */
    public static boolean parseOnOff(String value) {
        return "1".equals(value) || "on".equals(value) || "true".equals(value);
    }

    //endregion

    //region the val attribute

    /** The text the value readers read: the current attribute's value, else the element's "val". */
    private String valText() {
        return reader.getNodeType() == 2 ? reader.getValue() : getAttribute("val", null);
    }

    /** The on/off "val" of the current element (or the current attribute); without it, on. */
    public boolean readBooleanValue() {
        String value = valText();
        return value == null || parseOnOff(value);
    }

    public boolean readBoolean() {
        return readBooleanValue();
    }

    public boolean readOnOff() {
        return readBooleanValue();
    }

    public boolean readOnOffValue() {
        return readBooleanValue();
    }

    public boolean readBoolValue() {
        return readBooleanValue();
    }

    public boolean readBool() {
        return readBooleanValue();
    }

    public boolean readToggle() {
        return readBooleanValue();
    }

    public boolean getBoolValue() {
        return readBooleanValue();
    }

    public boolean getBooleanValue() {
        return readBooleanValue();
    }

    public boolean getValAsBoolean() {
        return readBooleanValue();
    }

    public boolean getValueAsBoolean() {
        return readBooleanValue();
    }

    /** The decimal "val" of the current element (or the current attribute's value). */
    public int readIntValue() {
        return LongConverter.toInt32(valText());
    }

    public int readInt() {
        return readIntValue();
    }

    public int getIntValue() {
        return readIntValue();
    }

    public int getValAsInt() {
        return readIntValue();
    }

    public int getValueAsInt() {
        return readIntValue();
    }

    //endregion
}
