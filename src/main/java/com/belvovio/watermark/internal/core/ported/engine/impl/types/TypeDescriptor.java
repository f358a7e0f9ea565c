package com.belvovio.watermark.internal.core.ported.engine.impl.types;

/**
 * A type as the reflection model sees it (.NET System.Type).
 */
public abstract class TypeDescriptor {
    /**
     * True where this type derives from the other one (.NET Type.IsSubclassOf): the other type is
     * one of its base classes, not the type itself.
     */
    public abstract boolean isSubclassOf(TypeDescriptor other);

    /**
     * True where both stand for the same type.
     */
    public abstract boolean isSameType(TypeDescriptor other);
}
