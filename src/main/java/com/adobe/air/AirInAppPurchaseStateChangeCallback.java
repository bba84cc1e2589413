/*
 * Gives in-app purchase code an alias in the AIR package for
 * AndroidActivityWrapper.StateChangeCallback, with no added members.
 */
package com.adobe.air;

public interface AirInAppPurchaseStateChangeCallback extends AndroidActivityWrapper.StateChangeCallback {

}
