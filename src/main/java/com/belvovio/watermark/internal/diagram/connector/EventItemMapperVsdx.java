/*
 * Fills an EventItem from attributes of the current element, with one read and one setter per
 * field.
 */
package com.belvovio.watermark.internal.diagram.connector;

class EventItemMapperVsdx extends VsdxMapperBase {

    public EventItemMapperVsdx(EventItem item, VsdxContext context) throws Exception {
        super(item.getRoot(), context);
        this.item = item;
    }

    private EventItem item;

    @Override
    protected void loadAttributes() {
        // Each read is given the field's current value as its second argument. For example, an
        // item read with no ID attribute is expected to keep Integer.MIN_VALUE.
        item.setID(getXmlHelperR().readInt("ID", item.getID()));
        item.setAction(getXmlHelperR().readInt("Action", item.getAction()));
        item.setEventCode(getXmlHelperR().readInt("EventCode", item.getEventCode()));
        item.setTarget(getXmlHelperR().readString("Target", item.getTarget()));
        item.setTargetArgs(getXmlHelperR().readString("TargetArgs", item.getTargetArgs()));
        item.setEnabled(getXmlHelperR().readFlag("Enabled", item.getEnabled()));
    }
}
