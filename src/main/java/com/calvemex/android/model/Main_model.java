/*
 * Data shared between screens: the decrypted category JSON of each first-level class, by class id.
 */
package com.calvemex.android.model;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Main_model {
    public static Map<Integer, String> Second_Info = new ConcurrentHashMap<>();
}
