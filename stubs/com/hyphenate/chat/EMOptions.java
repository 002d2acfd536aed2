// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see EMClient): the chat's
// start-up settings; the app sets none.
package com.hyphenate.chat;

public class EMOptions {
}
