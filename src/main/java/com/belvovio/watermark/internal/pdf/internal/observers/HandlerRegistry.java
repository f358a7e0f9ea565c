/*
 * Attaches a Descriptor to DOM nodes on behalf of one owner and keeps a queue of pending tasks.
 * Construction adds the registry to the document context's records. bind first switches on flags
 * that other options imply and rejects, with a TypeError, a descriptor that still allows nothing.
 * It then updates this registry's existing binding on the node, or adds a new one and remembers
 * the node. drainQueue returns the queued tasks and empties the queue.
 */
package com.belvovio.watermark.internal.pdf.internal.observers;

import com.belvovio.watermark.internal.c.a.pd.internal.dom.Node2;
import com.belvovio.watermark.internal.c.a.pd.internal.encoding.DocumentContext;
import com.belvovio.watermark.internal.pdf.internal.errors.ExceptionUtility;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class HandlerRegistry implements Listener {
    private Container2 owner;
    private GenericList<Task> queue;
    private GenericList<Node2> targets;

    private GenericList<Node2> getTargets() {
        return this.targets;
    }

    private void setTargets(GenericList<Node2> value) {
        this.targets = value;
    }

    public GenericList<Task> getQueue() {
        return this.queue;
    }

    private void setQueue(GenericList<Task> value) {
        this.queue = value;
    }

    public Container2 getOwner() {
        return this.owner;
    }

    private void setOwner(Container2 value) {
        this.owner = value;
    }

    public HandlerRegistry(Container2 owner, DocumentContext context) {
        setOwner(owner);
        setTargets(new GenericList<>());
        setQueue(new GenericList<>());
        // Registration happens in the constructor, so each new instance joins the context's
        // records at once.
        context.getRecords().addItem(this);
    }

    public void bind(Node2 target, Descriptor descriptor) {
        // Options that imply another flag switch that flag on before validation
        if ((descriptor.isGetter() || descriptor.getNames() != null) && !descriptor.isExtensible()) {
            descriptor.setExtensible(true);
        }
        if (descriptor.isSetter() && !descriptor.isWritable()) {
            descriptor.setWritable(true);
        }
        // After that adjustment, a descriptor with callable, extensible and writable all false is
        // rejected. A fresh AccessFlags never gets here, because its names list forces extensible
        // on.
        if (!descriptor.isCallable() && !descriptor.isExtensible() && !descriptor.isWritable())
            throw ExceptionUtility.getExceptionFactory().createException("TypeError");
        if (descriptor.isGetter() && !descriptor.isExtensible())
            throw ExceptionUtility.getExceptionFactory().createException("TypeError");
        if (descriptor.getNames() != null && !descriptor.isExtensible())
            throw ExceptionUtility.getExceptionFactory().createException("TypeError");
        if (descriptor.isSetter() && !descriptor.isWritable())
            throw ExceptionUtility.getExceptionFactory().createException("TypeError");

        // Every listener on the target is cast to Binding. Each binding owned by this registry
        // gets the new descriptor, so binding again replaces the descriptor instead of adding
        // another binding.
        boolean contains = false;
        for (int i = 0; i < target.getListeners().size(); i++) {
            if (((Binding) target.getListeners().get_Item(i)).getRegistry() == this) {
                contains = true;
                ((Binding) target.getListeners().get_Item(i)).setDescriptor(descriptor);
            }
        }
        // Only a first binding adds the node to targets, so a node appears there once for this
        // registry.
        if (!contains) {
            target.getListeners().addItem(new Binding(descriptor, this));
            this.getTargets().addItem(target);
        }
    }

    public GenericList<Task> drainQueue() {
        // Copies before clearing, so the caller keeps the drained tasks while the live queue
        // starts empty for new ones.
        GenericList<Task> queue = new GenericList<>(this.getQueue());
        this.getQueue().clear();
        return queue;
    }
}
