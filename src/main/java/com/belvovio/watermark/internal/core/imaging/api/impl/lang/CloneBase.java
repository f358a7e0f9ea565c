package com.belvovio.watermark.internal.core.imaging.api.impl.lang;

/**
 * Base of the objects that can be copied (.NET ICloneable): Clone gives a copy of the object.
 * Implementing Cloneable lets subclasses use Object.clone for a member-wise copy.
 */
public abstract class CloneBase implements Cloneable {
    /**
     * Creates a copy of this object.
     */
    public abstract Object Clone();
}
