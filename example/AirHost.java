/*
 * Runs a Robolectric test that reads a calls file named by the calls system property and runs each
 * non-blank, non-comment line as one command. A line either sends an activity state change, builds
 * an activity and prints its content view tree, or loads an FREExtension by class name and
 * optionally calls one of its functions. Loaded extensions are kept in a map shared across lines,
 * so later calls reuse the same Air instance. After every command, the events queued on all loaded
 * extensions are printed and cleared.
 */
import air.Air;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.fre.FREExtension;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import static org.robolectric.Shadows.shadowOf;

/**
 * The AIR host example: does the AIR runtime's part for the commands of a calls file
 * (-Dcalls=FILE) and prints each return value and each status event.
 *
 *   <FREExtension class> [<function> [JSON array of arguments]]
 *   state <ActivityState>
 *   activity <Activity class>
 */
@RunWith( RobolectricTestRunner.class )
public class AirHost
{
    /**
     * Keyed by the class name exactly as written in the calls file, so each extension is loaded
     * once; every value is also drained of events after each command.
     */
    private final Map<String, Air> loaded = new HashMap<>();

    @Test
    public void run() throws Exception
    {
        // Without -Dcalls the property is null and Paths.get throws NullPointerException before
        // any line runs.
        for (String line : Files.readAllLines( Paths.get( System.getProperty( "calls" ) ) ))
        {
            line = line.trim();
            // The continue also skips the event drain at the end of the loop, so blank and # lines
            // print nothing at all.
            if (line.isEmpty() || line.startsWith( "#" ))
            {
                continue;
            }
            System.out.println( "> " + line );
            // A limit of 3 keeps the rest of the line in the third word, so a JSON array with
            // spaces stays whole: "x.Ext f [1, 2]" gives "x.Ext", "f" and "[1, 2]".
            String[] words = line.split( "\\s+", 3 );
            if (words[ 0 ].equals( "state" ))
            {
                // valueOf throws IllegalArgumentException for a name that is not an ActivityState
                // constant.
                AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityStateChanged( AndroidActivityWrapper.ActivityState.valueOf( words[ 1 ] ) );
                Air.settle();
            }
            else if (words[ 0 ].equals( "activity" ))
            {
                // asSubclass throws ClassCastException unless the named class extends Activity;
                // setup() takes the activity through create, start and resume before it is read.
                Activity activity = Robolectric.buildActivity( Class.forName( words[ 1 ] ).asSubclass( Activity.class ) ).setup().get();
                Air.settle();
                // Starts the view dump at the content frame, so window decoration above it is not
                // printed.
                print( activity.getWindow().getDecorView().findViewById( android.R.id.content ), "" );
            }
            else
            {
                Air air = loaded.get( words[ 0 ] );
                if (air == null)
                {
                    // The named class needs a no-argument constructor and must implement
                    // FREExtension, or the reflective call or the cast throws.
                    air = Air.load( (FREExtension) Class.forName( words[ 0 ] ).getDeclaredConstructor().newInstance() );
                    loaded.put( words[ 0 ], air );
                    // The TreeSet sorts the function names, so the printed list stays stable
                    // whatever order the map keeps.
                    System.out.println( "functions: " + String.join( ", ", new TreeSet<>( air.functions.keySet() ) ) );
                }
                // A line holding only a class name loads the extension and prints its functions
                // without calling one.
                if (words.length > 1)
                {
                    // With no third word, the function is called with an empty argument array.
                    JSONArray json = new JSONArray( words.length > 2 ? words[ 2 ] : "[]" );
                    Object[] args = new Object[ json.length() ];
                    for (int i = 0; i < args.length; i++)
                    {
                        // org.json hands back JSONObject, JSONArray, String, Number, Boolean or
                        // JSONObject.NULL, so arguments reach the function as those types.
                        args[ i ] = json.get( i );
                    }
                    System.out.println( words[ 1 ] + " -> " + air.text( words[ 1 ], args ) );
                }
            }
            // Drains every loaded extension, not just the one called on this line, because a
            // command can trigger events on any of them; clearing makes each event print once.
            for (Air air : loaded.values())
            {
                for (String[] event : air.events)
                {
                    System.out.println( "event " + event[ 0 ] + " " + event[ 1 ] );
                }
                air.events.clear();
            }
        }
    }

    /**
     * Prints the tree depth first, with the indent growing by two spaces per level.
     */
    private static void print( View view, String indent )
    {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName( view.getId() );
        String shows = "";
        if (view instanceof TextView)
        {
            shows = " \"" + ((TextView) view).getText() + "\"";
        }
        else if (view instanceof WebView)
        {
            // For a WebView, prints the URL that the Robolectric shadow recorded as last loaded.
            shows = " " + shadowOf( (WebView) view ).getLastLoadedUrl();
        }
        System.out.println( indent + view.getClass().getName() + id + shows );
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                print( ((ViewGroup) view).getChildAt( i ), indent + "  " );
            }
        }
    }
}
