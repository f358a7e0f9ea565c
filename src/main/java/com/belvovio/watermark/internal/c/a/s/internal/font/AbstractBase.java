/*
 * Declares an abstract class with no members, which NameProvider extends.
 */
package com.belvovio.watermark.internal.c.a.s.internal.font;

abstract class AbstractBase {
}
