// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see EMClient): a text.
package com.hyphenate.chat;

public class EMTextMessageBody extends EMMessageBody {

    private final String message;

    EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
