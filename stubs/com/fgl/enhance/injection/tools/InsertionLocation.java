// Stand-in for the Enhance SDK's InsertionLocation.
package com.fgl.enhance.injection.tools;

public enum InsertionLocation
{
    AFTER_SUPER, START_OF_METHOD, END_OF_METHOD
}
