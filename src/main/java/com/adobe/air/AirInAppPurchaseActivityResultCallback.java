/*
 * Gives in-app purchase code an alias in the AIR package for
 * AndroidActivityWrapper.ActivityResultCallback, with no added members.
 */
package com.adobe.air;

public interface AirInAppPurchaseActivityResultCallback extends AndroidActivityWrapper.ActivityResultCallback {

}
