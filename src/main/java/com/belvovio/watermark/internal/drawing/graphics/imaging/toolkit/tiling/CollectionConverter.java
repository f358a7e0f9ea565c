/*
 * Copies between the library's generic collections and plain Java arrays in index order, boxing
 * each element on the way into a list and unboxing it on the way out.
 */
package com.belvovio.watermark.internal.drawing.graphics.imaging.toolkit.tiling;

import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericCollection;
import com.belvovio.watermark.internal.sorted.Collections.Generic.GenericList;

public class CollectionConverter {

    public static byte[] toByteArray(GenericCollection<Byte> collection) {
        byte[] bytes = new byte[collection.size()];

        for(int i = 0; i < collection.size(); ++i) {
            // Each element is read by position and unboxed, so a null Byte in the collection
            // throws NullPointerException here.
            bytes[i] = ((Byte)collection.get_Item(i)).byteValue();
        }

        return bytes;
    }

    public static int[] toIntArray(GenericCollection<Integer> collection) {
        int[] bytes = new int[collection.size()];

        for(int i = 0; i < collection.size(); ++i) {
            bytes[i] = ((Integer)collection.get_Item(i)).intValue();
        }

        return bytes;
    }

    public static GenericList<Byte> toByteList(byte[] bytes) {
        GenericList<Byte> list = new GenericList();

        for(int i = 0; i < bytes.length; ++i) {
            // Each byte is boxed into its own Byte object before it is added.
            list.add(new Byte(bytes[i]));
        }

        return list;
    }

    public static GenericList<Integer> toIntList(int[] words) {
        GenericList<Integer> list = new GenericList();

        for(int i = 0; i < words.length; ++i) {
            list.add(new Integer(words[i]));
        }

        return list;
    }

    /**
     * The new list holds the same element references as the array, so changes to those objects
     * show through both.
     */
    public static <T> GenericList<T> toList(T[] list) {
        GenericList<T> nList = new GenericList();

        for(int i = 0; i < list.length; ++i) {
            nList.add(list[i]);
        }

        return nList;
    }
}
