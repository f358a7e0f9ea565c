package com.belvovio.watermark.internal.pdf.internal.observers;

/**
 * A registered observer of a node (DOM Standard, 4.3 "registered observer"): the observer and
 * the options it observes the node with.
 */
public class Binding {
    private Descriptor descriptor;
    private final HandlerRegistry registry;

    public Binding(Descriptor descriptor, HandlerRegistry registry) {
        this.descriptor = descriptor;
        this.registry = registry;
    }

    public HandlerRegistry getRegistry() {
        return registry;
    }

    public Listener getObserver() {
        return registry;
    }

    public Descriptor getOptions() {
        return descriptor;
    }

    public void setDescriptor(Descriptor value) {
        descriptor = value;
    }
}
