/*
 * Declares an empty type with no fields or methods.
 */
package com.gardaren.funjokes.ui.content;

public class RefreshEvent {
}
