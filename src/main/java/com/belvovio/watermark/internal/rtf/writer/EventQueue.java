package com.belvovio.watermark.internal.rtf.writer;

public class EventQueue {

}
