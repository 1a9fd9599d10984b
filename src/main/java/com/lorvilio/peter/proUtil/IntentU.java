/*
 * Starts an activity of the given class from a context, optionally carrying extras from a Bundle
 * or a map. The first two overloads add FLAG_ACTIVITY_NEW_TASK, which lets a non-Activity context
 * such as an application context start an activity; the map overload does not add it.
 */
package com.lorvilio.peter.proUtil;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Set;

public class IntentU {
    public static void Go(Context context, Class classz) {
        final Intent intent = new Intent();
        intent.setClass(context, classz);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void Go(Context context, Class classz, Bundle bundle) {
        final Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, classz);
        context.startActivity(intent);
    }

    public static void Go(Context context, Class classz, HashMap params) {
        final Intent intent = new Intent();
        if (params != null) {
            Set<String> set = params.keySet();
            for (String key : set) {
                // Keys are read as Strings and each value is cast to Serializable, so a
                // non-Serializable value throws ClassCastException.
                intent.putExtra(key, (Serializable) params.get(key));
            }
        }
        intent.setClass(context, classz);
        context.startActivity(intent);
    }
}
