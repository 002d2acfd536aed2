// Stand-in for the Hyphenate (Easemob) IM SDK (Android-only native core, see EMClient): what a
// message carries (text, image, voice or a command).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
