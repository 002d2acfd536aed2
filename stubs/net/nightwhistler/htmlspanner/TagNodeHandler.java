package net.nightwhistler.htmlspanner;

import android.text.SpannableStringBuilder;

import org.htmlcleaner.TagNode;

/**
 * Stand-in for HtmlSpanner's TagNodeHandler (net.nightwhistler.htmlspanner, not served): told about
 * each element of its tag once the element's text is in the builder, between start and end.
 */
public abstract class TagNodeHandler {

    public abstract void handleTagNode(TagNode node, SpannableStringBuilder builder, int start, int end);
}
