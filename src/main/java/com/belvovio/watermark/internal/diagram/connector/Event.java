/*
 * Holds a shape event block: an integer Del, six StringEncoder cells and a node that links the
 * block into a ResourceNode tree. The node is an EventState that asks the block itself whether it
 * is default. So a tree walker sees the block as default only while Del is zero and all six cells
 * report isDefault. Mappers read and write the cells through the getters. deepClone copies the
 * object with clone and then passes the copy to Border.deepCopyFields.
 */
package com.belvovio.watermark.internal.diagram.connector;

public class Event implements com.belvovio.watermark.internal.diagram.connector.compat.system.DeepCloneable, Cloneable {
    private int del;

    Event(ResourceNode root) {
        this.del = 0;
        // Each cell starts from the most negative double and Integer.MIN_VALUE. Whether a cell
        // counts as default is decided by that cell's own isDefault, not by these numbers here.
        this.theData = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
        this.theText = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
        this.eventDblClick = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
        this.eventXFMod = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
        this.eventDrop = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
        this.eventMultiDrop = new StringEncoder(-1.7976931348623157E308, Integer.MIN_VALUE);
        // The node wraps this object rather than a snapshot, so its default check always reflects
        // the current field values.
        this.root = new EventState(this, root);
    }

    ResourceNode getRoot() {
        return root;
    }

    String getName() {
        return "Event";
    }

    boolean hasOnlyDefaults() {
        // Del must be zero and every cell default. A single changed cell makes the whole node
        // non-default.
        return this.del == 0 && this.theData.isDefault() && this.theText.isDefault() && this.eventDblClick.isDefault() && this.eventXFMod.isDefault() && this.eventDrop.isDefault() && this.eventMultiDrop.isDefault();
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    private StringEncoder theData;
    private StringEncoder theText;
    private StringEncoder eventDblClick;
    private StringEncoder eventXFMod;
    private StringEncoder eventDrop;
    private StringEncoder eventMultiDrop;
    private ResourceNode root;

    public StringEncoder getTheData() {
        return theData;
    }

    public StringEncoder getTheText() {
        return theText;
    }

    public StringEncoder getEventDblClick() {
        return eventDblClick;
    }

    public StringEncoder getEventXFMod() {
        return eventXFMod;
    }

    public StringEncoder getEventDrop() {
        return eventDrop;
    }

    public StringEncoder getEventMultiDrop() {
        return this.eventMultiDrop;
    }

    @Override
    public Object deepClone() throws Exception {
        Object result = this.copy();
        com.belvovio.watermark.internal.diagram.connector.Border.deepCopyFields(result);

        return result;
    }

    protected Object copy() {
        try {
            // Event is Cloneable, so Object.clone succeeds and makes a shallow copy that shares
            // the same cell objects and root node. deepCopyFields is then applied to that copy.
            return this.clone();
        } catch (CloneNotSupportedException cloneNotSupportedException) {
            throw new IllegalStateException(cloneNotSupportedException);
        }
    }

    /**
     * A tree node named "Event" that hands its default check to the owning Event.
     */
    class EventState extends ResourceNode {
        private Event event;

        EventState(Event event, ResourceNode root) {
            super(event.getName(), root);
            this.event = event;
        }

        @Override
        boolean isDefault() {
            return this.event.hasOnlyDefaults();
        }
    }

}
