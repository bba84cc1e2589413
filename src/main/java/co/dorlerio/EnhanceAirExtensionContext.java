/*
 * An AIR native context that offers ActionScript no functions, because it returns a new empty map,
 * and whose dispose releases nothing.
 */
package co.dorlerio;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * The connector's context; it registers no functions.
 */
public class EnhanceAirExtensionContext extends FREContext {
    @Override
    public Map<String, FREFunction> getFunctions() {
        return new HashMap<String, FREFunction>();
    }

    @Override
    public void dispose() {
    }
}
