package net.nightwhistler.htmlspanner;

import android.text.Spannable;
import android.text.SpannableStringBuilder;

import org.htmlcleaner.ContentNode;
import org.htmlcleaner.HtmlCleaner;
import org.htmlcleaner.TagNode;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for HtmlSpanner (net.nightwhistler.htmlspanner, not served). Parses the HTML with
 * HtmlCleaner, writes its text into a SpannableStringBuilder (a line break after block elements
 * and br), and hands each element whose tag has a registered handler the span of its text. No
 * styling of its own: only the registered handlers add spans.
 */
public class HtmlSpanner {

    private static final Set<String> BLOCKS = new HashSet<>(Arrays.asList(
            "p", "div", "br", "li", "h1", "h2", "h3", "h4", "h5", "h6", "tr", "ul", "ol"));

    private final Map<String, TagNodeHandler> handlers = new HashMap<>();
    private final HtmlCleaner cleaner = new HtmlCleaner();

    public void registerHandler(String tagName, TagNodeHandler handler) {
        handlers.put(tagName, handler);
    }

    public Spannable fromHtml(String html) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        TagNode root = cleaner.clean(html == null ? "" : html);
        appendNode(root, builder);
        return builder;
    }

    private void appendNode(TagNode node, SpannableStringBuilder builder) {
        int start = builder.length();
        for (Object child : node.getChildren()) {
            if (child instanceof ContentNode) {
                builder.append(android.text.Html.fromHtml(((ContentNode) child).getContent().toString()).toString());
            } else if (child instanceof TagNode) {
                appendNode((TagNode) child, builder);
            }
        }
        String name = node.getName();
        if (name != null && BLOCKS.contains(name) && builder.length() > 0
                && builder.charAt(builder.length() - 1) != '\n') {
            builder.append('\n');
        }
        TagNodeHandler handler = name == null ? null : handlers.get(name);
        if (handler != null) {
            handler.handleTagNode(node, builder, start, builder.length());
        }
    }
}
