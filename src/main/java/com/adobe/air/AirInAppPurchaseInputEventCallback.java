/*
 * Gives in-app purchase code an alias in the AIR package for
 * AndroidActivityWrapper.InputEventCallback, with no added members.
 */
package com.adobe.air;

public interface AirInAppPurchaseInputEventCallback extends AndroidActivityWrapper.InputEventCallback {

}
