package com.belvovio.watermark.internal.diagram.connector;

import com.belvovio.watermark.internal.io.MemoryStream;

import java.util.ArrayList;

/**
 * A stream of a binary diagram: its type, its data and the streams it holds.
 */
class PropertyRecord {
    private final int type;
    private final byte[] data;
    private final ArrayList<PropertyRecord> children = new ArrayList<PropertyRecord>();

    PropertyRecord(int type, byte[] data) {
        this.type = type;
        this.data = data;
    }

    /**
     * A stream read for a document, its type taken from the header at its start.
     */
    PropertyRecord(DocumentContext context, byte[] streamData) {
        this(new StreamHeader(streamData).getType(), streamData);
    }

    StreamHeader getStreamHeader() {
        return new StreamHeader(data);
    }

    /**
     * The stream's data.
     */
    StreamData getStream() {
        return new StreamData(data);
    }

    /**
     * The streams of that type that this stream holds.
     */
    ArrayList<PropertyRecord> getChildren(int type) {
        ArrayList<PropertyRecord> result = new ArrayList<PropertyRecord>();
        for (PropertyRecord child : children) {
            if (child.getType() == type) {
                result.add(child);
            }
        }
        return result;
    }

    int getType() {
        return type;
    }

    /**
     * The stream's data, read-only.
     */
    MemoryStream getValue() {
        return new MemoryStream(data, false);
    }

    void add(PropertyRecord child) {
        children.add(child);
    }

    ArrayList<PropertyRecord> getChildren() {
        return children;
    }

    /**
     * The first stream of the given type that this stream holds, or null.
     */
    PropertyRecord findChild(int type) {
        for (PropertyRecord child : children) {
            if (child.getType() == type) {
                return child;
            }
        }
        return null;
    }
}
