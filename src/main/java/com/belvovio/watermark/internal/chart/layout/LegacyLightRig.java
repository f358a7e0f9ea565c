package com.belvovio.watermark.internal.chart.layout;

import java.util.Arrays;

/**
 * The light rig of a shape's 3-D format (a:lightRig, ECMA-376 Part 1, 20.1.5.9): its preset type
 * (@rig) and direction (@dir), -1 while unset, and its rotation (a:rot: latitude, longitude,
 * revolution). It also marks a rig given a default because the PPT light properties it was read
 * from match no preset (then the type is 9, threePt, and the direction 3, t). Each change counts
 * in its version.
 */
class LegacyLightRig implements LightRig {
    private int lightType = -1;
    private int direction = -1;
    private final float[] rotation = new float[3];
    private boolean defaulted;
    private long version;

    public int getLightType() {
        return lightType;
    }

    public void setLightType(int value) {
        if (lightType != value) {
            lightType = value;
            version++;
        }
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int value) {
        if (direction != value) {
            direction = value;
            version++;
        }
    }

    public float[] getRotation() {
        return rotation;
    }

    /** Whether the rig is the default given to PPT light properties that match no preset. */
    final boolean isDefaulted() {
        return defaulted;
    }

    final void setDefaulted(boolean value) {
        defaulted = value;
    }

    /** The number of changes made to the rig. */
    final long getVersion() {
        return version;
    }

    /** Takes the type, direction and rotation of another rig, and its default mark when it has one. */
    final void copyFrom(LightRig other) {
        setLightType(other.getLightType());
        setDirection(other.getDirection());
        float[] source = other.getRotation();
        for (int i = 0; i < rotation.length && i < source.length; i++) {
            rotation[i] = source[i];
        }
        version++;
        defaulted = other instanceof LegacyLightRig && ((LegacyLightRig) other).defaulted;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof LightRig)) {
            return false;
        }
        LightRig other = (LightRig) obj;
        return lightType == other.getLightType() && direction == other.getDirection()
                && Arrays.equals(rotation, other.getRotation());
    }

    @Override
    public int hashCode() {
        return (lightType * 31 + direction) * 31 + Arrays.hashCode(rotation);
    }
}
