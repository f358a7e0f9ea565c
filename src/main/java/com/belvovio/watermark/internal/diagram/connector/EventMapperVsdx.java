/*
 * Loads an Event's six cells from VSDX content. For each cell name, the constructor registers a
 * delegate that names a handler. Each handler passes the matching Event cell to loadValue. Only
 * load delegates are registered, and Del is not read by this mapper.
 */
package com.belvovio.watermark.internal.diagram.connector;

class EventMapperVsdx extends VsdxMapperBase {
    public EventMapperVsdx(Event event, VsdxContext context) throws Exception {
        super(event.getRoot(), context);
        this.event = event;
        // Runs after the event field is assigned, so the handlers registered here work on this
        // event's cells.
        this.initKeyFunctions();
    }

    private Event event;

    // Handlers are resolved by name at run time
    @Override
    protected void initKeyFunctions() throws Exception {
        // Each key gets a single delegate, for loading, with no save handler.
        this.getKeyFunc().register("TheData", new MethodDelegate[]{new MethodDelegate(this, "LoadTheData")});
        this.getKeyFunc().register("TheText", new MethodDelegate[]{new MethodDelegate(this, "LoadTheText")});
        this.getKeyFunc().register("EventDblClick", new MethodDelegate[]{new MethodDelegate(this, "LoadEventDblClick")});
        this.getKeyFunc().register("EventXFMod", new MethodDelegate[]{new MethodDelegate(this, "LoadEventXFMod")});
        this.getKeyFunc().register("EventDrop", new MethodDelegate[]{new MethodDelegate(this, "LoadEventDrop")});
        this.getKeyFunc().register("EventMultiDrop", new MethodDelegate[]{new MethodDelegate(this, "LoadEventMultiDrop")});
    }

    public void loadTheData() {
        this.loadValue(event.getTheData());
    }

    public void loadTheText() {
        this.loadValue(event.getTheText());
    }

    public void loadEventDblClick() {
        this.loadValue(event.getEventDblClick());
    }

    public void loadEventXFMod() {
        this.loadValue(event.getEventXFMod());
    }

    public void loadEventDrop() {
        this.loadValue(event.getEventDrop());
    }

    public void loadEventMultiDrop() {
        this.loadValue(event.getEventMultiDrop());
    }
}
