package air;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Does the AIR runtime's part for the tests and the host example: loads an extension, calls its
 * functions by their registered names with converted arguments, and records the status events its
 * context dispatches.
 */
public final class Air
{
    /**
     * Keyed by context so the one shared status listener can route each event to its session;
     * insertion order is kept for disposal.
     */
    private static final Map<FREContext, Air> sessions = new LinkedHashMap<>();
    private static Application application;

    public final FREContext context;
    public final Map<String, FREFunction> functions;
    /** Each dispatched status event as {code, level}, in order. */
    public final List<String[]> events = new ArrayList<>();

    private Air( FREContext context )
    {
        this.context = context;
        // Registered before getFunctions runs, so events dispatched while the functions are built
        // are already recorded.
        sessions.put( context, this );
        this.functions = context.getFunctions();
    }

    /** Creates the extension's context as AIR does; a new test first disposes the contexts of the last one. */
    public static Air load( FREExtension extension )
    {
        // Robolectric gives each test a fresh application, so a changed application marks the
        // start of a new test.
        if (application != RuntimeEnvironment.getApplication())
        {
            for (FREContext old : new ArrayList<>( sessions.keySet() ))
            {
                old.dispose();
            }
            sessions.clear();
            application = RuntimeEnvironment.getApplication();
            // A fresh activity is set on the wrapper, since the previous one belonged to the old
            // application.
            AndroidActivityWrapper.GetAndroidActivityWrapper().setActivity( Robolectric.buildActivity( Activity.class ).setup().get() );
            // One static listener serves every session; events from contexts not loaded through
            // Air are dropped.
            FREContext.statusEventListener = ( context, code, level ) -> {
                Air session = sessions.get( context );
                if (session != null)
                {
                    session.events.add( new String[] { code, level } );
                }
            };
        }
        extension.initialize();
        // The context type is always empty; InvitesExtension.createContext ignores it.
        return new Air( extension.createContext( "" ) );
    }

    public static Activity activity()
    {
        return AndroidActivityWrapper.GetAndroidActivityWrapper().getActivity();
    }

    /** Calls a registered function, then lets the callbacks it started run. */
    public FREObject call( String function, Object... args )
    {
        FREObject[] freArgs = new FREObject[ args.length ];
        for (int i = 0; i < args.length; i++)
        {
            freArgs[ i ] = fre( args[ i ] );
        }
        // An unregistered name makes functions.get return null, and the call then throws a
        // NullPointerException.
        FREObject result = functions.get( function ).call( context, freArgs );
        // Settling after the call lets events posted to the main looper reach the events list
        // before the result is checked.
        settle();
        return result;
    }

    /** The text form of what call returns: JSON, or "null". */
    public String text( String function, Object... args )
    {
        // A null result, as after a caught exception, becomes the text "null".
        return String.valueOf( call( function, args ) );
    }

    /** The level of the last event with this code, or null when none came. */
    public String event( String code )
    {
        // Every event is scanned and the last match kept, so a later event with the same code
        // wins.
        String level = null;
        for (String[] event : events)
        {
            if (event[ 0 ].equals( code ))
            {
                level = event[ 1 ];
            }
        }
        return level;
    }

    /** Like event, but waits (up to five seconds) for work on other threads to send it. */
    public String await( String code )
    {
        // Polls by settling; after five seconds it returns whatever event() finds, which may still
        // be null.
        for (long end = System.currentTimeMillis() + 5000; event( code ) == null && System.currentTimeMillis() < end; )
        {
            settle();
        }
        return event( code );
    }

    public List<String> codes()
    {
        List<String> codes = new ArrayList<>();
        for (String[] event : events)
        {
            codes.add( event[ 0 ] );
        }
        return codes;
    }

    /**
     * Runs the main looper until idle, and again briefly while work on other threads posts more.
     */
    public static void settle()
    {
        shadowOf( Looper.getMainLooper() ).idle();
        // Three idle checks in a row, 20 ms apart (about 60 ms), are needed before returning, so
        // work that other threads post late still runs.
        for (int quiet = 0; quiet < 3; )
        {
            try
            {
                Thread.sleep( 20 );
            }
            catch (InterruptedException e)
            {
                return;
            }
            if (shadowOf( Looper.getMainLooper() ).isIdle())
            {
                quiet++;
            }
            else
            {
                shadowOf( Looper.getMainLooper() ).idle();
                quiet = 0;
            }
        }
    }

    /**
     * An ActionScript value for a Java or JSON value: strings, numbers and booleans keep their
     * value, JSON objects and maps become Objects, JSON arrays and lists become Arrays, null stays null.
     */
    public static FREObject fre( Object value )
    {
        try
        {
            // JSONObject.NULL is mapped too, so JSON nulls inside arrays and objects become null
            // entries.
            if (value == null || value == JSONObject.NULL)
            {
                return null;
            }
            if (value instanceof FREObject)
            {
                return (FREObject) value;
            }
            if (value instanceof String)
            {
                return FREObject.newObject( (String) value );
            }
            if (value instanceof Boolean)
            {
                return FREObject.newObject( (Boolean) value );
            }
            // Integers keep an int value; other numbers become doubles, so 3L arrives as 3.0.
            if (value instanceof Integer)
            {
                return FREObject.newObject( (Integer) value );
            }
            if (value instanceof Number)
            {
                return FREObject.newObject( ((Number) value).doubleValue() );
            }
            if (value instanceof List)
            {
                // Lists are turned into a JSONArray and then take the array path below.
                value = new JSONArray( (List<?>) value );
            }
            if (value instanceof JSONArray)
            {
                JSONArray json = (JSONArray) value;
                FREArray array = FREArray.newArray( json.length() );
                for (int i = 0; i < json.length(); i++)
                {
                    array.setObjectAt( i, fre( json.get( i ) ) );
                }
                return array;
            }
            if (value instanceof Map)
            {
                value = new JSONObject( (Map<?, ?>) value );
            }
            // Anything else must be a JSONObject by now; other types fail the cast and are
            // rethrown as IllegalArgumentException.
            JSONObject json = (JSONObject) value;
            FREObject object = FREObject.newObject( "Object", null );
            for (Iterator<String> keys = json.keys(); keys.hasNext(); )
            {
                String key = keys.next();
                object.setProperty( key, fre( json.get( key ) ) );
            }
            return object;
        }
        catch (Exception e)
        {
            throw new IllegalArgumentException( "no ActionScript value for " + value, e );
        }
    }

    /** The typed descriptor ({type, value, keys, values}) that ActionScript sends for a value. */
    public static Map<String, Object> typed( Object value )
    {
        Map<String, Object> descriptor = new LinkedHashMap<>();
        if (value instanceof Map)
        {
            List<Object> values = new ArrayList<>();
            for (Object v : ((Map<?, ?>) value).values())
            {
                values.add( typed( v ) );
            }
            descriptor.put( "type", "Object" );
            descriptor.put( "keys", new ArrayList<>( ((Map<?, ?>) value).keySet() ) );
            descriptor.put( "values", values );
            // keys and values come from the same map in the same iteration order, so index i pairs
            // a key with its value; value is an empty map.
            descriptor.put( "value", new LinkedHashMap<>() );
            return descriptor;
        }
        // Any value that is not a map, a String or a Boolean is labelled Number, including null
        // and lists.
        descriptor.put( "type", value instanceof String ? "String" : value instanceof Boolean ? "Boolean" : "Number" );
        descriptor.put( "value", value );
        return descriptor;
    }

    public static Map<String, Object> map( Object... keysAndValues )
    {
        Map<String, Object> map = new LinkedHashMap<>();
        // Arguments are read as key, value pairs; an odd count fails on the last key, and a key
        // that is not a String fails the cast.
        for (int i = 0; i < keysAndValues.length; i += 2)
        {
            map.put( (String) keysAndValues[ i ], keysAndValues[ i + 1 ] );
        }
        return map;
    }
}
