// Stand-in for the AIR runtime's top-level ActivityResultCallback.
package com.adobe.air;

public interface ActivityResultCallback extends AndroidActivityWrapper.ActivityResultCallback
{
}
