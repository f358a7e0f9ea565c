package com.aspose.email;

public class PlainRecord extends BaseRecord 
{
}
