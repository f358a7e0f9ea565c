package com.belvovio.watermark.internal.diagram.connector;

/**
 *  * Writes a row of a shape's Actions section (its name or IX and cells) as a Row element;
 * default cells are not written.
 */
class ActWriter {
    private final Act action;
    private final FormatType18 writer;

    ActWriter(Act action, FormatType18 writer) {
        this.action = action;
        this.writer = writer;
    }

    void write() throws Exception {
        writer.writeStartElement("Row");
        writer.writeRowName(action.getNameU(), action.getName(), action.getIX());
        writer.writeValue("Menu", action.getMenu());
        writer.writeValue("Action", action.getAction());
        writer.writeValue("Checked", action.getChecked());
        writer.writeValue("Disabled", action.getDisabled());
        writer.writeValue("ReadOnly", action.getReadOnly());
        writer.writeValue("Invisible", action.getInvisible());
        writer.writeValue("BeginGroup", action.getBeginGroup());
        writer.writeValue("FlyoutChild", action.getFlyoutChild());
        writer.writeValue("TagName", action.getTagName());
        writer.writeValue("ButtonFace", action.getButtonFace());
        writer.writeValue("SortKey", action.getSortKey());
        writer.writeEndElement();
    }
}
