package com.aspose.email;

public final class SealedRecord extends BaseRecord 
{

}
