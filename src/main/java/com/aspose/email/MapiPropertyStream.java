package com.aspose.email;

abstract class MapiPropertyStream
{
}
