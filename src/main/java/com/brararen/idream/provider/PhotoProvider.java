/*
 * A FileProvider subclass that adds no fields or behaviour.
 */
package com.brararen.idream.provider;

import androidx.core.content.FileProvider;

public class PhotoProvider extends FileProvider {
}
