package com.belvovio.watermark.internal.common;

/**
 * A relationship of a package part (ECMA-376 Part 2, 9.3): its id, type, target and whether the
 * target is outside the package.
 */
public class Relationship {
    private final String id;
    private final String type;
    private final String target;
    private final boolean external;

    public Relationship(String id, String type, String target, boolean external) {
        this.id = id;
        this.type = type;
        this.target = target;
        this.external = external;
    }

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getTarget() {
        return target;
    }

    public boolean isExternal() {
        return external;
    }
}
