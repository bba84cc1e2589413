// Stand-in for the repackaged support library's Nullable annotation.
package fgl.android.support.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target( { ElementType.PARAMETER, ElementType.METHOD, ElementType.FIELD } )
public @interface Nullable
{
}
