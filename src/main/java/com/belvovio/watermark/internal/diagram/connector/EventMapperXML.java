/*
 * Maps an Event to and from XML. Del travels as an attribute. Five cells, TheData through
 * EventDrop, are registered as keyed elements, each with a load delegate and a save delegate. Load
 * handlers hand the matching cell to loadValue, and save handlers pass the name they receive plus
 * the cell to saveValue. EventMultiDrop has no key here; EventMapperXMLvx adds it.
 */
package com.belvovio.watermark.internal.diagram.connector;

class EventMapperXML extends XmlMapperBase {
    public EventMapperXML(Event event, XmlContext context) throws Exception {
        super(event.getRoot(), context);
        this.event = event;
    }

    private Event event;

    // Handlers are resolved by name at run time
    @Override
    protected void initKeyFunctions() throws Exception {
        // For each key the load delegate comes first and the save delegate second.
        this.keyFunctions().register("TheData", new MethodDelegate[]{new MethodDelegate(this, "LoadTheData"), new MethodDelegate(this, "SaveTheData")});
        this.keyFunctions().register("TheText", new MethodDelegate[]{new MethodDelegate(this, "LoadTheText"), new MethodDelegate(this, "SaveTheText")});
        this.keyFunctions().register("EventDblClick", new MethodDelegate[]{new MethodDelegate(this, "LoadEventDblClick"), new MethodDelegate(this, "SaveEventDblClick")});
        this.keyFunctions().register("EventXFMod", new MethodDelegate[]{new MethodDelegate(this, "LoadEventXFMod"), new MethodDelegate(this, "SaveEventXFMod")});
        this.keyFunctions().register("EventDrop", new MethodDelegate[]{new MethodDelegate(this, "LoadEventDrop"), new MethodDelegate(this, "SaveEventDrop")});
    }

    @Override
    protected void loadAttributes() {
        // The current Del is passed as the fallback, so an Event read without this attribute keeps
        // the zero set in its constructor.
        this.event.setDel(this.getXmlHelperR().readAttributeInt("Del", this.event.getDel()));
    }

    @Override
    protected void saveAttributes() throws Exception {
        // Del is written whenever attributes are saved, including when it is zero.
        this.getXmlHelperW().writeAttributeInt("Del", this.event.getDel());
    }

    public void loadTheData() throws Exception {
        this.loadValue(this.event.getTheData());
    }

    public void loadTheText() throws Exception {
        this.loadValue(this.event.getTheText());
    }

    public void loadEventDblClick() throws Exception {
        this.loadValue(this.event.getEventDblClick());
    }

    public void loadEventXFMod() throws Exception {
        this.loadValue(this.event.getEventXFMod());
    }

    public void loadEventDrop() throws Exception {
        this.loadValue(this.event.getEventDrop());
    }

    /**
     * Passes the name it receives through to saveValue, together with the cell it writes.
     */
    public void saveTheData(String s) throws Exception {
        this.saveValue(s, this.event.getTheData());
    }

    public void saveTheText(String s) throws Exception {
        this.saveValue(s, this.event.getTheText());
    }

    public void saveEventDblClick(String s) throws Exception {
        this.saveValue(s, this.event.getEventDblClick());
    }

    public void saveEventXFMod(String s) throws Exception {
        this.saveValue(s, this.event.getEventXFMod());
    }

    public void saveEventDrop(String s) throws Exception {
        this.saveValue(s, this.event.getEventDrop());
    }
}
