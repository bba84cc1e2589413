/*
 * The AIR runtime calls initialize, then createContext for each context it needs, and dispose at
 * shutdown. Every contextType, whatever its value, gets a fresh EnhanceAirExtensionContext, and
 * initialize and dispose only log.
 */
package co.dorlerio;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class EnhanceAirExtension implements FREExtension {
    public static final String TAG = "EnhanceAirExtension";
    private static final String AIR_CONNECTOR_VERSION = "3.0.0";

    @Override
    public FREContext createContext(String contextType) {
        Log.d(TAG, "createContext"); 
        return new EnhanceAirExtensionContext();
    }

    @Override
    public void initialize() {
        Log.d(TAG, "initialize Enhance AIR connector version " + AIR_CONNECTOR_VERSION);
    }

    @Override
    public void dispose() {
        Log.d(TAG, "dispose");  
    }

}
