// Stand-in for the AIR runtime's FREArray: an ActionScript Array.
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;

public class FREArray extends FREObject
{
    private final List<FREObject> _elements = new ArrayList<FREObject>();

    protected FREArray( int numElements )
    {
        super( null, null );
        for (int i = 0; i < numElements; i++)
        {
            _elements.add( null );
        }
    }

    public static FREArray newArray( int numElements ) throws FREWrongThreadException
    {
        return new FREArray( numElements );
    }

    public long getLength() throws FREWrongThreadException
    {
        return _elements.size();
    }

    /**
     * Null past the end, as ActionScript answers undefined there.
     */
    public FREObject getObjectAt( long index ) throws FREWrongThreadException
    {
        return index < _elements.size() ? _elements.get( (int) index ) : null;
    }

    public void setObjectAt( long index, FREObject value ) throws FREWrongThreadException
    {
        while (_elements.size() <= index)
        {
            _elements.add( null );
        }
        _elements.set( (int) index, value );
    }

    @Override
    public String toString()
    {
        StringBuilder text = new StringBuilder( "[" );
        for (int i = 0; i < _elements.size(); i++)
        {
            text.append( i > 0 ? "," : "" ).append( _elements.get( i ) );
        }
        return text.append( "]" ).toString();
    }
}
