package com.aspose.email;

class dM
{
}
