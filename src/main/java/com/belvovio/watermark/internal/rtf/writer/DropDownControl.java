package com.belvovio.watermark.internal.rtf.writer;

/**
 * The type definition of a content control that offers a list of items (a drop-down list or a
 * combo box).
 */
abstract class DropDownControl extends ControlBase {
}
