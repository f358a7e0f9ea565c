/*
 * Groups EventItem records into a list under a node named "EventList". That node's default check
 * is the collection's own hasOnlyDefaults.
 */
package com.belvovio.watermark.internal.diagram.connector;

public class EventItemCollection extends RecordList {
    public EventItemCollection() {
        this(null);
    }

    EventItemCollection(ResourceNode root) {
        this.root = new EventItemListState(this, root);
    }

    ResourceNode getRoot() {
        return root;
    }

    String getName() {
        return "EventList";
    }

    public int add(EventItem item) {
        // The item's node is reparented before the item is stored, so the tree sees it as a child
        // of this list. The index comes from addAndGetIndex.
        item.getRoot().setParent(this.getRoot());
        return com.belvovio.watermark.internal.util.ListHelpers.addAndGetIndex(getItems(), item);
    }

    private ResourceNode root;

    class EventItemListState extends ResourceNode {
        private EventItemCollection collection;

        EventItemListState(EventItemCollection collection, ResourceNode root) {
            super(collection.getName(), root);
            this.collection = collection;
        }

        @Override
        boolean isDefault() {
            return this.collection.hasOnlyDefaults();
        }
    }
}
