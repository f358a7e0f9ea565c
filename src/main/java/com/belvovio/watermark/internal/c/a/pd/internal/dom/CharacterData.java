package com.belvovio.watermark.internal.c.a.pd.internal.dom;

import com.belvovio.watermark.internal.system.Strings;
import com.belvovio.watermark.internal.encoding.TextBuilder;

/**
 * Type representing character data.
 * 
 */
public abstract class CharacterData extends Node2 {
    /**
     * A string representing the contents of the node.
     */
    private String data;

    /**
     * Initializes a new instance of {@link CharacterData}.
     * 
     * @param data
     *            The textual data that is part of the character data object.
     * @param ownerDocument
     *            The document the node is used in.
     */
    public CharacterData(String data, HtmlDocument2 ownerDocument) {
        // The owner document is stored by the base constructor; the data may stay null, and the
        // getters below treat null as empty.
        super(ownerDocument);
        this.data = data;
    }

    /**
     * Returns the character data of the node that implements this interface.
     * 
     * @return Returns the character data of the node, or an empty string if
     *         there is none.
     */
    public String getData() {
        // Callers never see null here, so toString and getLength agree on an empty node.
        return this.data != null ? this.data : Strings.Empty;
    }

    /**
     * Sets the character data of the node that implements this interface.
     * 
     * @param data
     *            The value.
     */
    public void setData(String data) {
        this.data = data;
    }

    /**
     * The node's value is its data (DOM 4.4: a Text, Comment or CDATA section node's nodeValue
     * sets its data).
     */
    @Override
    public void setNodeValue(String value) {
        setData(value);
    }

    /**
     * The number of 16-bit units that are available through data and the
     * substring method below. This may have the value zero, i.e., the
     * character data node is empty.
     *
     * @return Returns the character data length of the node that implements
     *         this interface.
     */
    public int getLength() {
        return this.data != null ? this.data.length() : 0;
    }

    /**
     * Extracts a range of data from the node.
     * 
     * @param offset
     *            The offset at which to start.
     * @param count
     *            The number of characters to extract.
     * @return The specified substring, or an empty string if the node has no
     *         data.
     */
    public String substring(int offset, int count) {
        // An empty or null node returns early, so null data never reaches Strings.substring.
        if (this.getLength() == 0) {
            return Strings.Empty;
        }

        // A count past the end takes the data to its end (DOM 4.10, substring data).
        int available = offset >= 0 && offset <= this.getLength() ? this.getLength() - offset : count;
        return Strings.substring(this.data, offset, count > available ? available : count);
    }

    /**
     * Appends the string to the end of the character data of the node.
     * 
     * @param arg
     *            The string to be appended.
     */
    public void appendData(/* [canBeNull] */String arg) {
        // Every mutator builds a new string from the current data and replaces the field; offsets
        // and counts are in 16-bit units.
        this.data = new TextBuilder(this.data).append(arg).toString();
    }

    /**
     * Inserts a string at the specified 16-bit unit offset.
     * 
     * @param offset
     *            The character offset at which to insert.
     * @param arg
     *            The string to insert.
     */
    public void insertData(int offset, /* [canBeNull] */String arg) {
        this.data = new TextBuilder(this.data).insert(offset, arg).toString();
    }

    /**
     * Removes a range of 16-bit units from the node. Upon success, data and
     * length reflect the change.
     * 
     * @param offset
     *            The offset from which to start removing.
     * @param count
     *            The number of 16-bit units to delete.
     */
    public void deleteData(int offset, int count) {
        this.data = new TextBuilder(this.data).delete(offset, count).toString();
    }

    /**
     * Replaces the specified number of 16-bit units with the specified string.
     * 
     * @param offset
     *            The offset from which to start replacing.
     * @param count
     *            The number of 16-bit units to replace.
     * @param arg
     *            The string with which the range must be replaced.
     */
    public void replaceData(int offset, int count, /* [canBeNull] */String arg) {
        // The delete and the insert use the same offset. For example, data "abcdef" with
        // replaceData(1, 2, "XY") becomes "adef" and then "aXYdef".
        this.data = new TextBuilder(this.data).delete(offset, count).insert(offset, arg).toString();
    }

    /**
     * Returns the character data of the node.
     * 
     * @return The character data of the node.
     */
    @Override
    public String toString() {
        // Returns getData, so the result is an empty string rather than null when there is no
        // data.
        return this.getData();
    }
}
