/*
 * A null-safe emptiness test for any collection, where null counts as empty.
 */
package com.brararen.idream.utils;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
