/*
 * A Node2 subtype with no members of its own; BufferedSection and IndexedPacket extend it.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public abstract class Fragment extends Node2 {
}
