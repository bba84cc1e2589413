// Stand-in for the support library's NonNull annotation.
package android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * This stub allows fewer targets than the support library's NonNull, which also allows local
 * variables.
 */
@Target( { ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD } )
public @interface NonNull
{
}
