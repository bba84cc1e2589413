/*
 * Drives the remote config extension through the Air harness, checking defaults, fetches and the
 * typed getters. A fetch reads its values from a JSON file whose path template stores in a system
 * property; without that property the fetch fails. The getters answer the fetched value first,
 * then the default, then a zero, false or empty value. getInfo reports the status and timestamp of
 * the last fetch.
 */
package com.elsarix.extension.firebase.remoteconfig;

import static air.Air.map;
import static air.Air.typed;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import air.Air;

import com.adobe.fre.FREObject;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith( RobolectricTestRunner.class )
public class RemoteConfigTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private Air air;

    @Before
    public void load()
    {
        // Every test gets a fresh extension, and the cast on the next line sets the context's v
        // before any call is made.
        air = Air.load( new RemoteConfigExtension() );
        ((RemoteConfigContext) air.context).v = true;
    }

    @After
    public void noTemplate()
    {
        // Clears the template path so the next test starts with no fetchable values.
        System.clearProperty( FirebaseRemoteConfig.TEMPLATE_PROPERTY );
    }

    private void template( String json ) throws Exception
    {
        // Writes the JSON to a fresh temporary file and points the property at it, so the next
        // fetch reads these values.
        File file = folder.newFile();
        Files.write( file.toPath(), json.getBytes( StandardCharsets.UTF_8 ) );
        System.setProperty( FirebaseRemoteConfig.TEMPLATE_PROPERTY, file.getPath() );
    }

    private FREObject info( String property ) throws Exception
    {
        return air.call( "getInfo" ).getProperty( property );
    }

    @Test
    public void infoAndTheLicenceCheck()
    {
        assertEquals( "true", air.text( "isSupported" ) );
        assertEquals( "\"1.0\"", air.text( "version" ) );
        assertEquals( "\"Android\"", air.text( "implementation" ) );
        assertEquals( "false", air.text( "vV2", "key", 1 ) );
        // Once vV2 has answered false, fetch answers false.
        assertEquals( "false", air.text( "fetch", 0 ) );
    }

    @Test
    public void defaultsAnswerTheGetters()
    {
        assertEquals( "true", air.text( "setDeveloperModeEnabled", true ) );
        assertEquals( "true", air.text( "setDefaults", typed( map( "d_title", "Hello", "d_lives", 3, "d_speed", 1.5, "d_sound", true ) ) ) );
        assertEquals( "\"Hello\"", air.text( "getString", "d_title" ) );
        assertEquals( "3", air.text( "getInt", "d_lives" ) );
        assertEquals( "1.5", air.text( "getDouble", "d_speed" ) );
        assertEquals( "true", air.text( "getBoolean", "d_sound" ) );
        // getByteArray answers the string value's bytes as an array of numbers.
        assertEquals( "[72,101,108,108,111]", air.text( "getByteArray", "d_title" ) );
    }

    @Test
    public void aFetchActivatesTheTemplateOverTheDefaults() throws Exception
    {
        air.call( "setDefaults", typed( map( "f_title", "Default", "f_only_default", "kept" ) ) );
        template( "{\"f_title\":\"Fetched\",\"f_level\":\"7\"}" );
        // A cache expiration of 0 forces the fetch, and the fetched values are active as soon as
        // it completes.
        assertEquals( "true", air.text( "fetch", 0 ) );
        assertNotNull( air.event( "firebaseconfig:fetch:complete" ) );
        assertEquals( "\"Fetched\"", air.text( "getString", "f_title" ) );
        assertEquals( "\"kept\"", air.text( "getString", "f_only_default" ) );
        // Template values are strings; getInt turns the text 7 into 7.
        assertEquals( "7", air.text( "getInt", "f_level" ) );
        assertEquals( FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS, info( "lastFetchStatus" ).getAsInt() );
        // A successful fetch records a positive timestamp.
        assertTrue( info( "fetchTimestamp" ).getAsDouble() > 0 );

        // a fetch younger than the cache expiration keeps the values it has
        template( "{\"f_title\":\"Newer\"}" );
        // The 3600 passed here has not elapsed since the last fetch, so the earlier value is kept.
        air.call( "fetch", 3600 );
        assertEquals( "\"Fetched\"", air.text( "getString", "f_title" ) );
    }

    @Test
    public void aFetchWithoutATemplateFails() throws Exception
    {
        // With no template, the fetch reports an error, records a failure status and leaves the
        // timestamp at -1.
        air.call( "fetch", 0 );
        assertNotNull( air.event( "firebaseconfig:fetch:error" ) );
        assertNull( air.event( "firebaseconfig:fetch:complete" ) );
        assertEquals( FirebaseRemoteConfig.LAST_FETCH_STATUS_FAILURE, info( "lastFetchStatus" ).getAsInt() );
        assertEquals( -1, info( "fetchTimestamp" ).getAsDouble(), 0 );
    }

    @Test
    public void gettersReadActivatedThenDefaultThenZero() throws Exception
    {
        air.call( "setDefaults", typed( map( "ui_color", "red", "ui_size", 2, "g_flag", "no" ) ) );
        template( "{\"ui_color\":\"blue\",\"ui_wide\":\"1\",\"ui_scale\":\"2.0\"}" );
        air.call( "fetch", 0 );

        assertEquals( "\"blue\"", air.text( "getString", "ui_color" ) );
        // ui_size is only a default, so 2 comes from setDefaults.
        assertEquals( "2", air.text( "getInt", "ui_size" ) );
        // The fetched text 2.0 reads as the integer 2.
        assertEquals( "2", air.text( "getInt", "ui_scale" ) );
        // The text 1 reads as true, while the default no for g_flag reads as false.
        assertEquals( "true", air.text( "getBoolean", "ui_wide" ) );
        assertEquals( "false", air.text( "getBoolean", "g_flag" ) );
        // An unknown key gives an empty string, 0, 0.0, false or an empty array, by getter.
        assertEquals( "\"\"", air.text( "getString", "g_unknown" ) );
        assertEquals( "0", air.text( "getInt", "g_unknown" ) );
        assertEquals( "0.0", air.text( "getDouble", "g_unknown" ) );
        assertEquals( "false", air.text( "getBoolean", "g_unknown" ) );
        assertEquals( "[]", air.text( "getByteArray", "g_unknown" ) );
        // Keys come from both the fetched values and the defaults, sorted, with the g_ keys left
        // out by the prefix.
        assertEquals( "[\"ui_color\",\"ui_scale\",\"ui_size\",\"ui_wide\"]", air.text( "getKeysByPrefix", "ui_" ) );
    }
}
