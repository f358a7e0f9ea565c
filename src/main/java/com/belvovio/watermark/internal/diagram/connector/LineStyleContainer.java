package com.belvovio.watermark.internal.diagram.connector;

/**
 * Line style container
 **/
class LineStyleContainer {
    private ResourceNode m_store;

    /// <summary>
    /// Primary line styles
    /// </summary>

    private StyleCollection primary;

    /// <summary>
    /// Secondary line styles
    /// </summary>

    private StyleCollection secondary;

    /// <summary>
    /// Line style container
    /// </summary>
    /// <param name="parent">This container's parent node</param>

    LineStyleContainer(ResourceNode parent) {
        // The store has to exist before the two collections, because both are built on getStore();
        // creating them first would hand them a null store.
        this.m_store = new LineStyleStore(this, parent);
        this.primary = new SortedStyleCollection(this.getStore());
        this.secondary = new IndexedStyleCollection(this.getStore());
    }


    /// <summary>
    /// Primary line styles
    /// </summary>

    public StyleCollection getPrimary() {
        return this.primary;
    }


    /// <summary>
    /// Secondary line styles
    /// </summary>

    public StyleCollection getSecondary() {
        return this.secondary;
    }

    /// <summary>
    /// Determine whether this container is empty
    /// </summary>

    boolean isEmpty() {
        // The container is empty only when both collections hold no styles. LineStyleStore reports
        // this same result as its own emptiness.
        return this.primary.getCount() == 0 && this.secondary.getCount() == 0;
    }

    /// <summary>
    /// The container's store node
    /// </summary>

    ResourceNode getStore() {
        return this.m_store;
    }

    /// <summary>
    /// The container's name
    /// </summary>

    String getName() {
        return "lineStyles";
    }

    /**
     * Line styles store
     **/
    class LineStyleStore extends ResourceNode {
        private LineStyleContainer m_owner;

        /// <summary>
        /// Line style store
        /// </summary>
        /// <param name="owner">This store's owner</param>
        /// <param name="parent">This store's parent node</param>

        LineStyleStore(LineStyleContainer owner, ResourceNode parent) {
            // The owner's getName() is passed to ResourceNode, so this node is always named
            // "lineStyles".
            super(owner.getName(), parent);
            this.m_owner = owner;
        }

        /// <summary>
        /// Determine whether this store is empty
        /// </summary>

        @Override
        boolean isEmpty() {
            // we are empty when our owning container is empty
            return this.m_owner.isEmpty();
        }

    }
}
