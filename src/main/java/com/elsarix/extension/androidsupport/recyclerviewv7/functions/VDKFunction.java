/*
 * Reads a string and an int from the arguments, passes them with the activity to VDK.v, returns
 * the Boolean outcome, and in every case stores it in the context's v field.
 */
package com.elsarix.extension.androidsupport.recyclerviewv7.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.androidsupport.recyclerviewv7.RecyclerViewV7Context;

public class VDKFunction implements FREFunction
{

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        // Starts as false, so a missing argument, a failed conversion or an exception from VDK.v
        // all leave false as the result.
        Boolean result = false;
        try
        {
            try
            {
                String key = args[0].getAsString();
                int seed = args[1].getAsInt();
                result = VDK.v( context.getActivity(), key, seed );
            }
            catch (Exception e)
            {
            }

            // Runs even after the check above failed, so ActionScript still receives a Boolean
            // false in that case.
            try
            {
                return FREObject.newObject( result );
            }
            catch (Exception e)
            {
            }
        }
        finally
        {
            ((RecyclerViewV7Context) context).v = result;
        }
        // Reached only when building the return object throws; the finally block has already
        // written the result to the context by then.
        return null;
    }

}
