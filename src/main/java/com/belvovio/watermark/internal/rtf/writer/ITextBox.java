package com.belvovio.watermark.internal.rtf.writer;

/**
 * A shape that holds a text box: how its text wraps and which way its text flows (the layout
 * flow, as VML's layout-flow and DrawingML's vert give it: 1, 3 and 5 turned sideways one way, 2
 * the other, as TextBoxRenderer reads it).
 */
public interface ITextBox {
    int getTextBoxWrapMode_ITextBox();

    int getTextboxLayoutFlow_ITextBox();
}
