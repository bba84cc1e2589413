// Stand-in for the AIR runtime's FREByteArray: an ActionScript ByteArray. Its "length" property sets
// its size; its bytes are reachable between acquire() and release().
package com.adobe.fre;

import java.nio.ByteBuffer;

public class FREByteArray extends FREObject
{
    private byte[] _bytes = new byte[ 0 ];
    private boolean _acquired;

    protected FREByteArray()
    {
        super( null, null );
    }

    public static FREByteArray newByteArray() throws FREWrongThreadException
    {
        return new FREByteArray();
    }

    /**
     * Any name but "length" throws here, while an ActionScript ByteArray also has other settable
     * properties, such as position.
     */
    @Override
    public void setProperty( String name, FREObject value ) throws FRETypeMismatchException, FREWrongThreadException
    {
        if (!name.equals( "length" ))
        {
            throw new FRETypeMismatchException( "ByteArray has no property " + name );
        }
        byte[] resized = new byte[ value.getAsInt() ];
        System.arraycopy( _bytes, 0, resized, 0, Math.min( _bytes.length, resized.length ) );
        _bytes = resized;
    }

    public void acquire() throws FREWrongThreadException
    {
        _acquired = true;
    }

    public ByteBuffer getBytes() throws FREWrongThreadException
    {
        if (!_acquired)
        {
            throw new IllegalStateException( "ByteArray not acquired" );
        }
        return ByteBuffer.wrap( _bytes );
    }

    public void release() throws FREWrongThreadException
    {
        _acquired = false;
    }

    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder( "[" );
        for (int i = 0; i < _bytes.length; i++)
        {
            text.append( i > 0 ? "," : "" ).append( _bytes[ i ] );
        }
        return text.append( "]" ).toString();
    }
}
