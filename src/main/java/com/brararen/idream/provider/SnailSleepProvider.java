/*
 * A FileProvider subclass that adds nothing and inherits all FileProvider behavior.
 */
package com.brararen.idream.provider;

import android.support.v4.content.FileProvider;

public class SnailSleepProvider extends FileProvider {
}
