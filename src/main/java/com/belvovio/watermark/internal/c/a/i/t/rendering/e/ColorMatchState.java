package com.belvovio.watermark.internal.c.a.i.t.rendering.e;

/** The colour proofing of a player (MS-EMF 2.3.8.1): whether it is on, the target profile's name and data. */
public class ColorMatchState {
    private boolean enabled;
    private String name;
    private byte[] data;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        enabled = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        name = value;
    }

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] value) {
        data = value;
    }

    /** Turns proofing off and forgets the profile. */
    public void reset() {
        enabled = false;
        name = null;
        data = null;
    }
}
