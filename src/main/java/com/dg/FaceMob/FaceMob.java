/*
 * Serves as the AIR native extension entry point; it creates the context and keeps global state
 * that other classes read.
 */
package com.dg.FaceMob;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class FaceMob implements FREExtension
{
    /**
     * Stays true until FM_init replaces it with the value passed from ActionScript.
     */
    public static boolean DEBUG = true;

    public static FREContext currentAIRContext;

    public FaceMob() {}

    @Override
    public void initialize() {}
    @Override
    public void dispose() {}

    @Override
    public FREContext createContext( String extId )
    {
        // Each new context overwrites the static field, so only the most recent context receives
        // init events.
        currentAIRContext = new FaceMobContext();
        return currentAIRContext;
    }
}
