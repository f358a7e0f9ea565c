/*
 * Subclass of Base whose constructor sets stateKind to StateKind.getKindA(); isActive reads a
 * private flag.
 */
package com.aspose.email;

public class ActiveFlagAs extends Base {
    private boolean active;

    public ActiveFlagAs() {
        this.stateKind = StateKind.getKindA();
    }

    public boolean isActive() {
        return this.active;
    }
}
