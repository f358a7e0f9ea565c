/*
 * An empty Node2 subtype; IndexedNode keeps a reference to one.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public class Placeholder extends Node2 {
}
