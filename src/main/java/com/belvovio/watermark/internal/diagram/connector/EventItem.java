/*
 * Stores one event row: id, action and event code starting at Integer.MIN_VALUE, a target string,
 * optional target arguments and an enabled flag. The package constructor attaches an
 * EventItemState node under a given parent. That node reports the item as default only while all
 * six fields keep their starting values, and it names itself with the item ID. The public
 * constructor builds a standalone plain node instead.
 */
package com.belvovio.watermark.internal.diagram.connector;

public class EventItem {
    private int id = 0x80000000;
    private int action = 0x80000000;
    private int eventCode = 0x80000000;
    private String target = "";
    /**
     * Here null is the default rather than the empty string used for target. Setting targetArgs to
     * "" therefore makes the item non-default.
     */
    private String targetArgs = null;
    private int enabled = 0;

    public EventItem() {
        // A plain node that is not tied to this item's fields, unlike the node built by the
        // package constructor.
        this.root = new ResourceNode("EventItem");
    }

    EventItem(ResourceNode root) {
        this.root = new EventItem.EventItemState(this, root);
    }

    ResourceNode getRoot() {
        return root;
    }

    String getName() {
        return "EventItem";
    }

    boolean hasOnlyDefaults() {
        // Example: calling only setEnabled(1) makes this return false, so the node no longer
        // counts as default.
        return this.id == 0x80000000 && this.action == 0x80000000 && this.eventCode == 0x80000000 && "".equals(this.target) && this.targetArgs == null && this.enabled == 0;
    }

    public int getID() {
        return id;
    }

    public void setID(int id) {
        this.id = id;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getEventCode() {
        return eventCode;
    }

    public void setEventCode(int eventCode) {
        this.eventCode = eventCode;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTargetArgs() {
        return targetArgs;
    }

    public void setTargetArgs(String targetArgs) {
        this.targetArgs = targetArgs;
    }

    public int getEnabled() {
        return enabled;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    private ResourceNode root;

    class EventItemState extends ResourceNode {
        private EventItem item;

        EventItemState(EventItem item, ResourceNode root) {
            super(item.getName(), root);
            this.item = item;
        }

        @Override
        boolean isDefault() {
            return this.item.hasOnlyDefaults();
        }

        // Appends the item ID so that sibling items can be told apart
        @Override
        protected String getDisplayName() {
            return super.getDisplayName() + com.belvovio.watermark.internal.util.StringHelper.format("[{0}]", new Object[]{Integer.valueOf(this.item.getID())});
        }
    }
}
