// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see chat/EMClient):
// a refused account or contact call, with its EMError code.
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {
    public HyphenateException(int errorCode, String description) {
        super("error " + errorCode + ": " + description);
    }
}
