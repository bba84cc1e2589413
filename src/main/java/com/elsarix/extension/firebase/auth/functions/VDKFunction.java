/*
 * Native function that passes the activity, a string argument and an int argument to VDK.v. It
 * stores the boolean answer in the AuthContext's v field, which the other auth functions check
 * before they call the controller.
 */
package com.elsarix.extension.firebase.auth.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.firebase.auth.AuthContext;

public class VDKFunction
        implements FREFunction
{


    public VDKFunction()
    {
        super();
    }

    //
    // Overridden functions

    @Override
    public FREObject call( FREContext context, FREObject[] args )
    {
        // Starts at false, so any failure below leaves false both in the return value and in the
        // field.
        Boolean		r	= false;
        try
        {
            // Errors from reading the arguments or from VDK.v are swallowed, leaving r at false.
            try
            {
                String key		= args[0].getAsString();
                int key2		= args[1].getAsInt();
                r				= VDK.v( context.getActivity(), key, key2 );
            }
            catch (Exception e)
            {
            }

            try
            {
                return FREObject.newObject( r.booleanValue() );
            }
            catch (Exception e)
            {
            }
        }
        finally
        {
            // The finally block runs even after the return above, so v is written on every call,
            // with false when reading the arguments or VDK.v threw.
            AuthContext vContext = (AuthContext)context;
            vContext.v    = r;
        }
        // Reached only if creating the FREObject failed; the caller then gets null while v still
        // holds r.
        return null;
    }

}
