package com.belvovio.watermark.internal.rtf.writer;

import com.belvovio.watermark.internal.util.AttributeNameIndex;

final class EditableRangeHandler extends RtfStructureHandler {
    private EditRangeStart startRange;
    private EditRangeEnd endRange;
    /**
     * The index order matters: 0 sets the first column and 1 sets the last.
     */
    private static final AttributeNameIndex COL_RANGE_MARKERS = new AttributeNameIndex("\\bkmkcolf", "\\bkmkcoll");

    EditableRangeHandler(RangeContext context) {
        super(context);
    }

    /**
     * Creates the editable range node for the current node type and adds it.
     *
     * @param control the control word.
     * @throws Exception if an error occurs while handling the event.
     */
    @Override
    final void onStart(RtfControlWord control) throws Exception {
        switch (getCurrentDestination().getType()) {
            case 54: // editable range start
                startRange = new EditRangeStart(getDocument());
                getNodeBuilder().addNode(startRange);
                break;
            case 55: // editable range end
                endRange = new EditRangeEnd(getDocument());
                getNodeBuilder().addNode(endRange);
                break;
            default:
                super.onStart(control);
                break;
        }
    }

    /**
     * Handles an attribute.
     *
     * @param control the control word.
     * @throws Exception if an error occurs while handling the event.
     */
    @Override
    final void onAttribute(RtfControlWord control) throws Exception {
        switch (getCurrentDestination().getType()) {
            case 54:
                // Other attribute names on a range start are ignored. startRange must already
                // exist from onStart.
                switch (COL_RANGE_MARKERS.indexOf(control.getName())) {
                    case 0:
                        startRange.setFirstColumn(control.getParameter());
                        break;
                    case 1:
                        startRange.setLastColumn(control.getParameter());
                        break;
                }
                break;
            // Attributes on a range end are consumed here and not passed to the parent.
            case 55:
                break;
            default:
                super.onAttribute(control);
                break;
        }
    }

    /**
     * Handles the text.
     *
     * @param control the control word.
     * @throws Exception if an error occurs while handling the event.
     */
    @Override
    final void onText(RtfControlWord control) throws Exception {
        switch (getCurrentDestination().getType()) {
            case 53:
                context.getUserNames().add(control.getText());
                break;
            case 54:
                setRangeStartValue(control.getText());
                break;
            case 55:
                setRangeEndValue(control.getText());
                break;
            default:
                super.onText(control);
                break;
        }
    }

    /**
     * Returns this handler for the editable range node types, otherwise defers to the parent.
     *
     * @param nodeType the node type.
     * @return the handler
     * @throws Exception if an error occurs while handling the event.
     */
    @Override
    final DestinationHandler createHandler(RangeNodeType nodeType) throws Exception {
        switch (nodeType.getType()) {
            case 53:
            case 54:
            case 55:
                return this;
            default:
                return super.createHandler(nodeType);
        }
    }

    // Parses a 16-character hex value: editor group or user index, then the range id.
    private void setRangeStartValue(String value) {
        // Sixteen hex characters make eight bytes; any other length is rejected before reading.
        if (value.length() != 16)
            throw new IllegalArgumentException("incorrect EditableRangeStartValue format");

        int col = RangeUtil.parseEditorGroup(value.substring(0, 4));
        HexReader hexReader = new HexReader(value);
        // The first byte is read unsigned and holds a 1-based user index, so 0x01 selects the
        // first collected user name (index 0).
        int idx = (hexReader.readByte() & 0xff) - 1;
        hexReader.skip(3);
        short id = hexReader.readShort();

        // Integer.MIN_VALUE means the first four hex characters name no editor group, so the range
        // is tied to a single user instead.
        if (col != Integer.MIN_VALUE) {
            startRange.setEditorGroup(col);
            // A group-owned range carries an empty single-user name, so the two owners never both
            // apply.
            startRange.setSingleUser("");
        } else {
            startRange.setEditorGroup(0);
            // User names are collected from type-53 text, so they must be read before this range's
            // text, and idx must fall inside that list.
            startRange.setSingleUser(context.getUserNames().get(idx));
        }
        startRange.setId(id);
    }

    // Parses a 16-character hex value whose range id follows a leading 4-byte field.
    private void setRangeEndValue(String value) {
        if (value.length() != 16)
            throw new IllegalArgumentException("incorrect EditableRangeEndValue format");

        HexReader hexReader = new HexReader(value);
        // The leading four bytes are skipped; only the range id that follows is kept.
        hexReader.readInt();
        short id = hexReader.readShort();

        endRange.setId(id);
    }
}
