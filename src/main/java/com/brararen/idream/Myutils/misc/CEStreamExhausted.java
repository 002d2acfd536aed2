/*
 * Checked IOException subtype with no message and no extra state.
 */
package com.brararen.idream.Myutils.misc;

import java.io.IOException;

public class CEStreamExhausted extends IOException {
}
