/*
 * Declares a public interface with no methods, so implementing it adds no behavior.
 */
package com.brararen.idream.ui.iminfo.widget;

public interface ImInfoCallback {
}
