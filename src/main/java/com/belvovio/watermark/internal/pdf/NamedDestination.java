package com.belvovio.watermark.internal.pdf;

/**
 * A named destination (ISO 32000-1, 12.3.2.3): a name or string that the document's /Dests
 * dictionary or /Dests name tree maps to an explicit destination.
 */
public final class NamedDestination implements DestinationBase {
    private final String name;

    public NamedDestination(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
