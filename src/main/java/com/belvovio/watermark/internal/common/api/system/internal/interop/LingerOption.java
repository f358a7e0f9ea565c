package com.belvovio.watermark.internal.common.api.system.internal.interop;

/**
 * The linger setting of a socket (.NET System.Net.Sockets.LingerOption): whether a close waits
 * for unsent data, and for how many seconds.
 */
public class LingerOption {
    private final boolean enabled;
    private final int seconds;

    public LingerOption(boolean enabled, int seconds) {
        this.enabled = enabled;
        this.seconds = seconds;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public int getSeconds() {
        return seconds;
    }
}
