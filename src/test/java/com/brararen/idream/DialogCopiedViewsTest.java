package com.brararen.idream;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fails where a layout that the main version inflates holds a Button (a radio button, a check box)
 * or a worded TextView with an id that no code looks up in it: a copy of its screen's control that
 * shows and does nothing, as in the dialogs that held their screen's "Pay now" and amounts. A view
 * without an id, or whose id the layout itself names (an anchor of its neighbours), is the
 * layout's own word. The ids looked up in a layout are, over all built classes: where it is
 * inflated into a local variable (a dialog, pop-up, page or row), those its method finds on that
 * variable, on the dialog or pop-up that holds it, or in a method or holder of the class that
 * takes it; elsewhere (a screen's setContentView, a field, a data binding, a binder) every id and
 * binding field the class and its ButterKnife binder name. So all main layouts are checked, but
 * dialogs, pop-ups and pages sharply, screens only against their whole class, which gave no false
 * hits.
 */
@RunWith(RobolectricTestRunner.class)
public class DialogCopiedViewsTest {

    private static final Pattern NOISE = Pattern.compile(
            "\"[^\"\\\\\\n]*+(?:\\\\.[^\"\\\\\\n]*+)*+\"|'[^'\\\\\\n]*+(?:\\\\.[^'\\\\\\n]*+)*+'"
            + "|//[^\\n]*|/\\*[\\s\\S]*?\\*/");
    private static final Pattern INFLATED = Pattern.compile(
            "(\\w+)\\s*=\\s*(?:(?!new\\s)[^;=])*?\\binflate\\([^;]*?R\\.layout\\.(\\w+)");
    private static final Pattern HEADER = Pattern.compile(
            "(?<![\\w.<>])(?<!\\bnew\\s{1,9})[\\w.<>]*?(\\w+)\\s*\\([^()]*(?:\\([^()]*\\)[^()]*)*\\)"
            + "\\s*(?:throws [\\w.,\\s]+)?$");
    private static final Pattern ID = Pattern.compile("R\\.id\\.(\\w+)");
    private static final Pattern FIELD = Pattern.compile("\\.\\s*([a-z]\\w*)\\b(?!\\s*\\()");

    /** The body of the method (not a block, lambda or class) that holds position at, or null. */
    private static String method(String s, int at) {
        for (int i = at, depth = 0; i >= 0; i--) {
            char c = s.charAt(i);
            if (c == '}') {
                depth++;
            } else if (c == '{' && depth > 0) {
                depth--;
            } else if (c == '{') {
                Matcher h = HEADER.matcher(s.substring(Math.max(0, i - 400), i));
                if (h.find() && !h.group(1).matches("if|for|while|switch|catch|synchronized|try")) {
                    int end = i + 1;
                    for (int d = 1; d > 0 && end < s.length(); end++) {
                        d += s.charAt(end) == '{' ? 1 : s.charAt(end) == '}' ? -1 : 0;
                    }
                    return s.substring(i, end);
                }
            }
        }
        return null;
    }

    /**
     * Ids found in body on the view var, on what holds it, or in this class's method or holder that
     * takes it as its one View (the first such after body); null where it goes to a binder or
     * another class's holder.
     */
    private static Set<String> lookedUp(String source, String body, String var, int depth, Set<Integer> at) {
        Set<String> ids = new HashSet<>();
        Matcher m = Pattern.compile("(\\bbind|\\w+)\\s*\\(\\s*(?:[^;()]*,\\s*)?" + var + "\\s*[,)]").matcher(body);
        while (m.find() && depth < 4) {
            Matcher c = Pattern.compile("\\b" + m.group(1)
                    + "\\s*\\(\\s*(?:final\\s+)?\\w*View\\s+(\\w+)\\s*\\)\\s*\\{").matcher(source);
            Set<String> held = c.find(source.indexOf(body)) || c.find(0)
                    ? lookedUp(source, method(source, c.end() - 1), c.group(1), depth + 1, at)
                    : m.group(1).matches("bind|\\w*Holder") ? null : ids;
            if (held == null) {
                return null;
            }
            ids.addAll(held);
        }
        Set<String> holders = new HashSet<>();
        holders.add(var);
        m = Pattern.compile("(\\w+)\\s*(?:=\\s*new\\s+\\w+|(?:\\.\\s*\\w+\\(\\s*\\))*\\.\\s*set(?:Content)?View)"
                + "\\s*\\(\\s*" + var + "\\b").matcher(body);
        while (m.find()) {
            holders.add(m.group(1));
        }
        m = Pattern.compile("\\b(" + String.join("|", holders) + ")\\s*(?:\\.\\s*\\w+\\(\\s*\\))*"
                + "\\s*\\.\\s*findViewById\\s*\\(\\s*R\\.id\\.(\\w+)").matcher(body);
        while (m.find()) {
            ids.add(m.group(2));
            at.add(source.indexOf(body) + m.start(2));
        }
        return ids;
    }

    private static void everything(Pattern p, String source, String prefix, Set<String> into, Set<Integer> skip) {
        Matcher m = p.matcher(source);
        while (m.find()) {
            if (!skip.contains(m.start(1))) {
                into.add(prefix + m.group(1));
            }
        }
    }

    @Test
    public void noLayoutHoldsControlsCopiedFromItsScreen() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        List<File> files = new ArrayList<>();
        ClickTargetSizeTest.sources(new File("src/main/java/com/brararen/idream"), files);
        Set<String> checked = new TreeSet<>();
        Map<String, Set<String>> looked = new TreeMap<>();
        Map<String, Set<String>> elsewhere = new TreeMap<>(); // a screen's ids its class finds only on an inflated view
        for (File file : files) {
            StringBuffer clean = new StringBuffer();
            String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            for (String binder : new String[] {"_ViewBinding", "$$ViewBinder"}) { // its ButterKnife binder's ids
                File bound = new File(file.getPath().replace(".java", binder + ".java"));
                text += bound.exists() ? new String(Files.readAllBytes(bound.toPath()), StandardCharsets.UTF_8) : "";
            }
            Matcher noise = NOISE.matcher(text);
            while (noise.find()) {
                noise.appendReplacement(clean, noise.group().replaceAll("[^\\n]", " "));
            }
            String source = noise.appendTail(clean).toString();
            boolean main = false;
            for (String pkg : ClickTargetSizeTest.MAIN) {
                main |= file.getPath().startsWith("src/main/java/com/brararen/idream/" + pkg + "/");
            }
            Map<String, Integer> pinned = new TreeMap<>(); // inflations into a local variable whose lookups are found
            Map<String, Set<Integer>> found = new TreeMap<>(); // where those lookups name their ids, by layout
            Map<String, Set<String>> inflatedIds = new TreeMap<>();
            Matcher m = INFLATED.matcher(source);
            while (m.find()) {
                String body = method(source, m.start());
                Set<Integer> at = new HashSet<>();
                Set<String> ids = body == null || !Pattern.compile("\\b[A-Z][\\w.<>]*\\s+" + m.group(1)
                        + "\\s*[=;,]").matcher(body).find() ? null : lookedUp(source, body, m.group(1), 0, at);
                if (ids != null) {
                    pinned.merge(m.group(2), 1, Integer::sum);
                    looked.computeIfAbsent(m.group(2), k -> new HashSet<>()).addAll(ids);
                    found.computeIfAbsent(m.group(2), k -> new HashSet<>()).addAll(at);
                    inflatedIds.computeIfAbsent(m.group(2), k -> new HashSet<>()).addAll(ids);
                }
            }
            for (String layout : ButterKnifeBindingLayoutTest.layoutsIn(source)) {
                if (main) {
                    checked.add(layout);
                }
                Set<String> ids = looked.computeIfAbsent(layout, k -> new HashSet<>());
                int mentions = source.split("R\\.layout\\." + layout + "\\b", -1).length - 1;
                if (mentions != pinned.getOrDefault(layout, -1)) {
                    // a screen: every id its class names, but where the class finds it on a view of another layout
                    Set<String> own = new HashSet<>();
                    Set<Integer> skip = new HashSet<>();
                    found.forEach((other, at) -> skip.addAll(other.equals(layout) ? new HashSet<>() : at));
                    everything(ID, source, "", own, skip);
                    everything(FIELD, source, "=", ids, new HashSet<>());
                    ids.addAll(own);
                    inflatedIds.forEach((other, in) -> in.stream().filter(i -> !other.equals(layout) && !own.contains(i))
                            .forEach(elsewhere.computeIfAbsent(layout, k -> new HashSet<>())::add));
                }
            }
        }
        assertTrue("layouts checked: " + checked.size(), checked.size() > 400);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> failures = new ArrayList<>();
        for (String layout : checked) {
            int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
            if (id == 0) {
                continue;
            }
            String xml = new String(Files.readAllBytes(new File("src/main/res/layout/" + layout + ".xml").toPath()),
                    StandardCharsets.UTF_8);
            List<View> views = new ArrayList<>();
            ClickTargetSizeTest.views(ButterKnifeBindingLayoutTest.inflate(inflater, id), views);
            List<String> copied = new ArrayList<>();
            for (View v : views) {
                String own = (v.getId() >>> 24) != 0x7f ? "" : v.getResources().getResourceEntryName(v.getId());
                if (elsewhere.getOrDefault(layout, new HashSet<>()).contains(own) && !looked.get(layout).contains(own)
                        && xml.split("id/" + own + "\"", -1).length == 2) {
                    copied.add(own); // found only on another layout's view
                    continue;
                }
                if (v.getId() <= 0 || !(v instanceof TextView) || v instanceof EditText
                        || !(v instanceof Button) && ((TextView) v).getText().length() == 0
                        || !context.getPackageName().equals(v.getResources().getResourcePackageName(v.getId()))) {
                    continue;
                }
                String name = v.getResources().getResourceEntryName(v.getId());
                Set<String> ids = looked.get(layout);
                if (!ids.contains(name) && !ids.contains("=" + ClickTargetSizeTest.camel(name))
                        && xml.split("id/" + name + "\"", -1).length == 2) {
                    copied.add(name);
                }
            }
            if (!copied.isEmpty()) {
                failures.add(layout + ": " + String.join(", ", copied));
            }
        }
        if (!failures.isEmpty()) {
            fail(failures.size() + " of " + checked.size() + " layouts hold controls no code looks up in them:\n"
                    + String.join("\n", failures));
        }
    }
}
