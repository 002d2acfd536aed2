/*
 * An empty class with no fields or methods, so it does nothing.
 */
package com.brararen.idream.receiver;

public class HuaWeiPushRecevier {
}
