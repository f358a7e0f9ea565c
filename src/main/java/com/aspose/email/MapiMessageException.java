package com.aspose.email;

import com.belvovio.watermark.internal.exceptions.SystemException;

/** 
 Represents message exception.
*/
public class MapiMessageException extends SystemException
{
}
