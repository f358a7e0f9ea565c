package com.aspose.email;

/**
    Callback that receives an item together with string arguments.
*/
public abstract class AbstractHandler extends com.belvovio.watermark.internal.system.Delegate {
    public abstract void process(AttachmentBase attachment, String[] args);
}
