/*
 * Source of view models for the content screen; a null result means the data layer found no
 * content.
 */
package com.gardaren.funjokes.ui.content.generator;

import com.gardaren.funjokes.ui.content.ContentViewModel;

public interface ContentGenerator {
    public ContentViewModel getNewContent();
}
