/*
 * Subclass of Base whose constructor sets stateKind to StateKind.getKindC(); isActive reads a
 * private flag.
 */
package com.aspose.email;

public class ActiveFlagAsB extends Base {
    private boolean active;

    public ActiveFlagAsB() {
        this.stateKind = StateKind.getKindC();
    }

    public boolean isActive() {
        return this.active;
    }
}
