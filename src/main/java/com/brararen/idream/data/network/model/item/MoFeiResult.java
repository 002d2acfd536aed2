/*
 * Declares no fields or methods, so an instance carries no data.
 */
package com.brararen.idream.data.network.model.item;

public class MoFeiResult {
}
