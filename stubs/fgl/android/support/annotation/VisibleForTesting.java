// Stand-in for the repackaged support library's VisibleForTesting annotation.
package fgl.android.support.annotation;

/**
 * Has no otherwise element here, unlike the support library's annotation.
 */
public @interface VisibleForTesting
{
}
