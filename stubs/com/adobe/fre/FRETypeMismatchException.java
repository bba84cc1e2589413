// Stand-in for the AIR runtime's FRETypeMismatchException: an ActionScript value read as another type.
package com.adobe.fre;

public class FRETypeMismatchException extends Exception
{
    public FRETypeMismatchException( String message )
    {
        super( message );
    }
}
