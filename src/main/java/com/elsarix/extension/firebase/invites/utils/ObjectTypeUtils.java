/*
 * Converts typed value descriptors, whether runtime objects or JSON, into plain Java values:
 * Double for Number, int and uint, then Boolean, String, List for Array, and Map for Object. Each
 * descriptor carries a "type" name and a "value". Containers also carry a "values" array of child
 * descriptors, and objects add a parallel "keys" array. Conversion recurses through the children:
 * null children are dropped, a failing object member is skipped, and an unknown type throws
 * "Invalid Type". The runtime-object path reads all four properties and hands the type switch to
 * getObjectByType.
 */
package com.elsarix.extension.firebase.invites.utils;

import com.adobe.fre.FREArray;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.FREUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ObjectTypeUtils {
    public static final String TAG = "ObjectTypeUtils";

    public static Object valueFromValueWithProperties(FREObject object)
            throws Exception {
        Object value = null;

        // A null descriptor converts to null.
        if (object != null) {
            String type = object.getProperty("type").getAsString();

            // The keys are converted to a String[] even for scalar types, whose conversion ignores
            // them.
            String[] keys = FREUtils.GetObjectAsArrayOfStrings((FREArray) object.getProperty("keys"));

            FREArray valuesForArray = (FREArray) object.getProperty("values");
            FREObject valueObject = object.getProperty("value");

            value = getObjectByType(valueObject, type, keys, valuesForArray);
        }

        return value;
    }

    /**
     * The same descriptor as JSON: "type", "keys", "values" and "value".
     */
    public static Object valueFromValueWithProperties(JSONObject object)
            throws Exception {
        Object value = null;

        // A missing or null "value" returns null before "type" is read, so a parent List or Map
        // drops that entry.
        if (object != null && !object.isNull("value")) {
            String type = object.getString("type");
            JSONArray keys = object.optJSONArray("keys");
            JSONArray valuesForArray = object.optJSONArray("values");
            if( ("Number".equals(type)) || ("int".equals(type)) || ("uint".equals(type))) {
                // int and uint are widened to Double as well; for example, a value of 3 becomes
                // 3.0.
                value = Double.valueOf(object.getDouble("value"));
            }
            else if("Boolean".equals(type)) {
                value = Boolean.valueOf(object.getBoolean("value"));
            }
            else if("String".equals(type)) {
                value = object.getString("value");
            }
            else if("Array".equals(type) && valuesForArray != null) {
                List<Object> entries = new ArrayList<>();
                value = entries;
                for (int i = 0; i < valuesForArray.length(); i++) {
                    // Element failures are not caught here, so one bad element aborts the whole
                    // array, unlike object members.
                    Object entry = valueFromValueWithProperties(valuesForArray.getJSONObject(i));
                    if (entry != null) {
                        entries.add(entry);
                    }
                }
            }
            else if("Object".equals(type) && keys != null && valuesForArray != null) {
                Map<String, Object> parameters = new HashMap<>();
                value = parameters;
                // The loop follows the keys, pairing keys[i] with values[i], and any member that
                // throws, including a key without a matching value, is skipped by the empty catch.
                for (int i = 0; i < keys.length(); i++) {
                    try {
                        Object parameter = valueFromValueWithProperties(valuesForArray.getJSONObject(i));
                        if (parameter != null) {
                            parameters.put(keys.getString(i), parameter);
                        }
                    }  catch (Exception ignore) {}
                }
            }
            else
            {
                throw new Exception("Invalid Type");
            }
        }

        return value;
    }

    /**
     * Shorthand for scalar types: with no keys or values, an Array or Object type throws "Invalid
     * Type".
     */
    public static Object getObjectByType(FREObject valueObject, String type) throws Exception {
        return getObjectByType(valueObject, type, null, null);
    }

    public static Object getObjectByType(FREObject valueObject, String type, String[] keys, FREArray valuesForArray) throws Exception {
        Object value;
        // A null value object converts to null whatever the type, and parents then drop it.
        if (valueObject != null) {
            if( ("Number".equals(type)) || ("int".equals(type)) || ("uint".equals(type))) {
                value = Double.valueOf(valueObject.getAsDouble());
            }
            else if("Boolean".equals(type)) {
                value = Boolean.valueOf(valueObject.getAsBool());
            }
            else if("String".equals(type)) {
                value = valueObject.getAsString();
            }
            else if("Array".equals(type)) {
                if (valuesForArray != null) {
                    List<Object> entries = new ArrayList<>();
                    value = entries;
                    for (int i = 0; i < valuesForArray.getLength(); i++) {
                        // Each element is itself a full descriptor, so nested arrays and objects
                        // convert recursively.
                        Object entry = valueFromValueWithProperties(valuesForArray.getObjectAt(i));
                        if (entry != null) {
                            entries.add(entry);
                        }
                    }
                } else {
                    throw new Exception("Invalid Type");
                }
            } else if("Object".equals(type)) {
                if ((keys != null) && (valuesForArray != null)) {
                    Map<String, Object> parameters = new HashMap<>();
                    value = parameters;
                    // Member failures are swallowed so the rest of the map survives; for example,
                    // keys [a, b] with b failing yields a map holding only a.
                    for (int i = 0; i < keys.length; i++) {
                        try {
                            Object parameter = valueFromValueWithProperties(valuesForArray.getObjectAt(i));
                            if (parameter != null) {
                                parameters.put(keys[i], parameter);
                            }
                        }  catch (Exception ignore) {}
                    }
                } else {
                    throw new Exception("Invalid Type");
                }
            }
            else
            {
                throw new Exception("Invalid Type");
            }
        }
        else
        {
            value = null;
        }

        return value;
    }
}
