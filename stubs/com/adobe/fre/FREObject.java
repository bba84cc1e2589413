// Stand-in for the AIR runtime's FREObject: an ActionScript String, int, Number, Boolean or Object.
// toString() gives the value as JSON text, which is how the host shows what a function returned.
package com.adobe.fre;

import java.util.LinkedHashMap;
import java.util.Map;

public class FREObject
{
    private final Object _value;
    private final Map<String, FREObject> _properties;

    protected FREObject( Object value, Map<String, FREObject> properties )
    {
        _value = value;
        _properties = properties;
    }

    public static FREObject newObject( String value ) throws FREWrongThreadException
    {
        return new FREObject( value, null );
    }

    public static FREObject newObject( int value ) throws FREWrongThreadException
    {
        return new FREObject( value, null );
    }

    public static FREObject newObject( double value ) throws FREWrongThreadException
    {
        return new FREObject( value, null );
    }

    public static FREObject newObject( boolean value ) throws FREWrongThreadException
    {
        return new FREObject( value, null );
    }

    /**
     * A new instance of an ActionScript class; every class is a plain dynamic object here.
     */
    public static FREObject newObject( String className, FREObject[] constructorArgs ) throws FREWrongThreadException
    {
        // The constructor arguments are ignored too, so no constructor runs, while the AIR runtime
        // builds an instance of the named class by calling its constructor with them.
        return new FREObject( null, new LinkedHashMap<String, FREObject>() );
    }

    public String getAsString() throws FRETypeMismatchException, FREWrongThreadException
    {
        return as( String.class );
    }

    public int getAsInt() throws FRETypeMismatchException, FREWrongThreadException
    {
        return as( Number.class ).intValue();
    }

    public double getAsDouble() throws FRETypeMismatchException, FREWrongThreadException
    {
        return as( Number.class ).doubleValue();
    }

    public boolean getAsBool() throws FRETypeMismatchException, FREWrongThreadException
    {
        return as( Boolean.class );
    }

    /**
     * Null for a property the object does not have.
     */
    public FREObject getProperty( String name ) throws FRETypeMismatchException, FREWrongThreadException
    {
        return properties().get( name );
    }

    public void setProperty( String name, FREObject value ) throws FRETypeMismatchException, FREWrongThreadException
    {
        properties().put( name, value );
    }

    private <T> T as( Class<T> type ) throws FRETypeMismatchException
    {
        if (!type.isInstance( _value ))
        {
            throw new FRETypeMismatchException( "not a " + type.getSimpleName() + ": " + this );
        }
        return type.cast( _value );
    }

    private Map<String, FREObject> properties() throws FRETypeMismatchException
    {
        if (_properties == null)
        {
            throw new FRETypeMismatchException( "not an Object: " + this );
        }
        return _properties;
    }

    @Override
    public String toString()
    {
        if (_properties == null)
        {
            return _value instanceof String ? quote( (String) _value ) : String.valueOf( _value );
        }
        StringBuilder text = new StringBuilder( "{" );
        for (Map.Entry<String, FREObject> property : _properties.entrySet())
        {
            text.append( text.length() > 1 ? "," : "" ).append( quote( property.getKey() ) )
                .append( ":" ).append( property.getValue() );
        }
        return text.append( "}" ).toString();
    }

    private static String quote( String text )
    {
        StringBuilder quoted = new StringBuilder( "\"" );
        for (char c : text.toCharArray())
        {
            quoted.append( c == '"' || c == '\\' ? "\\" + c : c < 0x20 ? String.format( "\\u%04x", (int) c ) : String.valueOf( c ) );
        }
        return quoted.append( '"' ).toString();
    }
}
