// Stand-in for the AIR runtime's top-level StateChangeCallback.
package com.adobe.air;

public interface StateChangeCallback extends AndroidActivityWrapper.StateChangeCallback
{
}
