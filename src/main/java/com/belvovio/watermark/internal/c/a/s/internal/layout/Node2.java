/*
 * Abstract Component base for many classes here; its package-private accept takes any object and
 * does nothing.
 */
package com.belvovio.watermark.internal.c.a.s.internal.layout;

public abstract class Node2 extends Component {
    void accept(Object obj) {
    }
}
