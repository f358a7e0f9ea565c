package com.belvovio.watermark.internal.rtf.writer;

/**
 * A field as a node of its own (such as an image field): the document it belongs to, the name of
 * its source, its command type, the field it sits in, its switches, its instructions and the path
 * it names.
 */
public class FieldNode {
    private final WordDocument document;
    private final String sourceName;
    private final int commandType;
    private final FieldBase parent;
    private final String switches;
    private final String instructions;
    private final Object path;

    FieldNode(WordDocument document, String sourceName, int commandType, FieldBase parent, String switches,
            String instructions, Object path) {
        this.document = document;
        this.sourceName = sourceName;
        this.commandType = commandType;
        this.parent = parent;
        this.switches = switches;
        this.instructions = instructions;
        this.path = path;
    }
}
