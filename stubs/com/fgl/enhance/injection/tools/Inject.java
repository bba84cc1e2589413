// Stand-in for the Enhance SDK's Inject annotation, which marks code that Enhance injects.
package com.fgl.enhance.injection.tools;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target( ElementType.METHOD )
public @interface Inject
{
    InsertionLocation insertion();

    InjectionMethod method();
}
