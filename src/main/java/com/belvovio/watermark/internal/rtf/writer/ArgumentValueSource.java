package com.belvovio.watermark.internal.rtf.writer;

/**
 * An argument of a field's instructions: its value and the document nodes that hold it.
 */
interface ArgumentValueSource {
    FieldValue getValue();

    RtfNodeVisitor getArgumentNodes();
}
