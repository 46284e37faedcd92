/*
 * Keeps the Yandex API key as a constant visible within this package and to subclasses.
 */
package com.gardaren.funjokes.translate;

public class ApiKeys {
    protected static final String YANDEX_API_KEY = "YOUR_YANDEX_API_KEY";
}
