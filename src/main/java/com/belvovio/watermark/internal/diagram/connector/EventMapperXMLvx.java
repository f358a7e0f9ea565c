/*
 * Extends the XML Event mapping with EventMultiDrop. The key is registered for loading after the
 * base keys. On save, the value is written in a second element once the base content is out.
 */
package com.belvovio.watermark.internal.diagram.connector;

class EventMapperXMLvx extends EventMapperXML {
    public EventMapperXMLvx(Event event, XmlContext context) throws Exception {
        super(event, context);
        this.event = event;
    }

    private Event event;

    @Override
    protected void initKeyFunctions() throws Exception {
        super.initKeyFunctions();
        // Only a load delegate is registered; saving this cell goes through save below rather than
        // the key table.
        this.keyFunctions().register("EventMultiDrop", new MethodDelegate[]{new MethodDelegate(this, "LoadEventMultiDrop")});
    }

    // EventMultiDrop is written in its own element after the base content
    @Override
    public void save() throws Exception {
        if (!this.getNode().isDefault()) {
            super.save();
            // Example: with Del 0 and only EventMultiDrop changed, the node is non-default, so
            // super.save runs. This block then emits a second element holding EventMultiDrop.
            if (!this.event.getEventMultiDrop().isDefault()) {
                this.getXmlHelperW().writeStartElement(this.getNode().getName(), 1);
                this.saveEventMultiDrop("EventMultiDrop");
                this.getXmlHelperW().writeEndElement();
            }
        }
    }

    public void loadEventMultiDrop() throws Exception {
        this.loadValue(this.event.getEventMultiDrop());
    }

    public void saveEventMultiDrop(String s) throws Exception {
        // Level 1 matches the level passed to writeStartElement in save, placing the value inside
        // that element.
        this.saveValueAtLevel(s, this.event.getEventMultiDrop(), 1);
    }
}
