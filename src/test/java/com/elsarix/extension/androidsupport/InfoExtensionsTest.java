/*
 * Checks that the CardView and RecyclerView extensions answer isSupported, version and
 * implementation through the Air harness, with version and implementation coming back as
 * JSON-quoted strings. For RecyclerView it also sets the context's v flag. It then expects vV2,
 * given any key and number, to return false and clear that flag.
 */
package com.elsarix.extension.androidsupport;

import static org.junit.Assert.assertEquals;

import air.Air;

import com.elsarix.extension.androidsupport.cardviewv7.CardViewV7Extension;
import com.elsarix.extension.androidsupport.recyclerviewv7.RecyclerViewV7Context;
import com.elsarix.extension.androidsupport.recyclerviewv7.RecyclerViewV7Extension;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith( RobolectricTestRunner.class )
public class InfoExtensionsTest
{
    @Test
    public void cardViewAnswersItsInfo()
    {
        Air air = Air.load( new CardViewV7Extension() );
        assertEquals( "true", air.text( "isSupported" ) );
        assertEquals( "\"1.0\"", air.text( "version" ) );
        assertEquals( "\"Android\"", air.text( "implementation" ) );
    }

    @Test
    public void recyclerViewAnswersItsInfoAndTheLicenceCheckRefuses()
    {
        Air air = Air.load( new RecyclerViewV7Extension() );
        assertEquals( "true", air.text( "isSupported" ) );
        assertEquals( "\"1.0\"", air.text( "version" ) );
        assertEquals( "\"Android\"", air.text( "implementation" ) );
        ((RecyclerViewV7Context) air.context).v = true;
        assertEquals( "false", air.text( "vV2", "any-key", 7 ) );
        assertEquals( false, ((RecyclerViewV7Context) air.context).v );
    }
}
