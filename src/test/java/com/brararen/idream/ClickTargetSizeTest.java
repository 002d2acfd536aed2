package com.brararen.idream;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.graphics.Rect;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brararen.idream.ui.widget.swipemenulayout.SwipeMenuLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Lays out each layout that the main version's classes inflate on the start's phone and fails
 * where a view the code gives a click listener shows with no width or no height (a finger has no
 * place on it). The listened views: the ButterKnife `@OnClick`s (the binders bound as in
 * ButterKnifeBindingLayoutTest) and the views the class's source looks up by id, binds or names
 * as their view binding's field and sets a click listener on; a row's own root when its adapter
 * listens to rows. A screen fills the phone, a row is measured as a vertical RecyclerView measures
 * it, a dialog or pop-up is as wide as its content, at most the screen (the screen where the code
 * widens its window). A text the code sets is given one first, as at run time. It fails too where
 * a finger can't press such a view as a phone's does (see AndroidHost.press): scrolled to, its
 * place's middle lies outside the screen, or a touch there, handed down from the layout's root,
 * is taken by a view that neither is it, lies in it nor holds it; and where it is a Button (not a
 * check box or switch) that neither its layout (a text, a background, an icon) nor the code
 * (a text, a background) gives a word or a look.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = AppLauncher.PHONE)
public class ClickTargetSizeTest {

    static final String[] MAIN = {"ui", "data", "utils", "service", "receiver",
            "workmanager", "VoiceManager", "snailsleep_sdk"};
    private static final Pattern CLICKED_ID = Pattern.compile(
            "R\\.id\\.(\\w+)\\s*\\)\\s*\\)?\\s*\\.setOnClickListener|setOnClickListener\\(\\s*R\\.id\\.(\\w+)");
    private static final Pattern LOOKED_UP = Pattern.compile("(\\w+)\\s*=\\s*(?:\\([\\w.]+\\)\\s*)?"
            + "[\\w.()]*?(?:findViewById|getView|findView)\\(\\s*R\\.id\\.(\\w+)\\s*\\)");
    private static final Pattern BOUND = Pattern.compile(
            "@BindView\\(\\s*R\\.id\\.(\\w+)\\s*\\)\\s*(?:\\w+\\s+)*[\\w.<>]+\\s+(\\w+)\\s*;");
    private static final Pattern CLICKED = Pattern.compile("(\\w+)\\s*(?:\\(\\))?\\s*\\.setOnClickListener\\(");
    private static final Pattern TEXT_ID = Pattern.compile("setText\\(\\s*R\\.id\\.(\\w+)");
    private static final Pattern TEXTED = Pattern.compile("(\\w+)\\s*\\.setText\\(");
    private static final Pattern DRAWN_ID = Pattern.compile("setBackground\\w*\\(\\s*R\\.id\\.(\\w+)");
    private static final Pattern DRAWN = Pattern.compile("(\\w+)\\s*\\.set(?:Background|CompoundDrawables)\\w*\\(");
    private static final Pattern ROWS_CLICKED = Pattern.compile(
            "(itemView|convertView)\\s*\\.setOnClickListener");
    /** A dialog whose window the code makes as wide as the screen. */
    private static final Pattern WIDE = Pattern.compile(
            "width\\s*=\\s*[\\w.]*MATCH_PARENT|setLayout\\(\\s*[\\w.]*MATCH_PARENT");

    /** What the main version's code does with one layout's views. */
    private static final class Uses {
        final Set<String> clicked = new HashSet<>();
        final Set<String> texted = new HashSet<>();
        final Set<String> drawn = new HashSet<>();
        boolean rowClicked;
        boolean wide;
        String kind = "screen";
        /** The layouts of the classes that inflate this one, where a listened id may be the one listened to. */
        final Set<String> siblings = new HashSet<>();
        final Set<String> sized = new HashSet<>();
    }

    static String camel(String id) {
        Matcher m = Pattern.compile("_([a-zA-Z0-9])").matcher(id);
        StringBuffer out = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(out, m.group(1).toUpperCase());
        }
        return m.appendTail(out).toString();
    }

    /** Ids and names (variables, bound fields, view-binding fields) a pattern's calls reach. */
    private static void reached(String source, Pattern direct, Pattern named, Set<String> ids) {
        Map<String, Set<String>> names = new TreeMap<>();
        for (Pattern p : new Pattern[] {LOOKED_UP, BOUND}) {
            Matcher m = p.matcher(source);
            while (m.find()) {
                boolean looked = p == LOOKED_UP;
                names.computeIfAbsent(m.group(looked ? 1 : 2), k -> new HashSet<>())
                        .add(m.group(looked ? 2 : 1));
            }
        }
        Matcher m = direct.matcher(source);
        while (m.find()) {
            ids.add(m.group(1) != null ? m.group(1) : m.group(m.groupCount()));
        }
        m = named.matcher(source);
        while (m.find()) {
            ids.addAll(names.getOrDefault(m.group(1), new HashSet<>()));
            ids.add("=" + m.group(1)); // a view binding's field, matched against the layout's ids
        }
    }

    static void sources(File dir, List<File> files) {
        for (File file : dir.listFiles()) {
            if (file.isDirectory()) {
                sources(file, files);
            } else if (file.getName().endsWith(".java") && new File(file.getPath()
                    .replace("src/main/java/", "target/classes/").replace(".java", ".class")).exists()) {
                files.add(file);
            }
        }
    }

    private static String kindOf(String layout, String file) {
        if (layout.matches("(item|adapter)_.*|.*_(item|row|cell)(_.*)?")) {
            return "row";
        }
        if (layout.matches("(dialog|pop|popup|pw)_.*|.*_(dialog|pop|popup|menu|sheet)(_.*)?")) {
            return "dialog";
        }
        return file.matches(".*(Adapter|Holder|Item).*") ? "row"
                : file.matches(".*(Dialog|Pop|Menu|Sheet).*") ? "dialog" : "screen";
    }

    private static void measure(View root, String kind, boolean wide) {
        android.util.DisplayMetrics screen = root.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams lp = root.getLayoutParams();
        int width = View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.EXACTLY);
        int height = View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.EXACTLY);
        if (kind.equals("row")) { // as a vertical RecyclerView's layout manager measures its rows
            width = RecyclerView.LayoutManager.getChildMeasureSpec(screen.widthPixels,
                    View.MeasureSpec.EXACTLY, 0, lp == null ? -1 : lp.width, false);
            height = RecyclerView.LayoutManager.getChildMeasureSpec(screen.heightPixels,
                    View.MeasureSpec.EXACTLY, 0, lp == null ? -2 : lp.height, true);
        } else if (kind.equals("dialog")) {
            width = wide ? width : View.MeasureSpec.makeMeasureSpec(screen.widthPixels, View.MeasureSpec.AT_MOST);
            height = View.MeasureSpec.makeMeasureSpec(screen.heightPixels, View.MeasureSpec.AT_MOST);
        }
        root.measure(width, height);
        root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
    }

    private static boolean shown(View view, View root) {
        for (View v = view; v != null; v = v == root ? null : (View) v.getParent()) {
            if (v.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    static void views(View view, List<View> all) {
        all.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                views(((ViewGroup) view).getChildAt(i), all);
            }
        }
    }

    private static boolean named(View view, Set<String> ids) {
        if (view.getId() <= 0) {
            return false;
        }
        String name;
        try {
            name = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException generated) {
            return false;
        }
        return ids.contains(name) || ids.contains("=" + camel(name));
    }

    /** Why a finger can't press the listened view as a phone's finger does, or null. */
    private static String unreached(View root, View view, String kind, Set<Integer> art, Set<String> drawn) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        Rect seen = new Rect();
        for (Object p = view.getParent(); !view.getGlobalVisibleRect(seen) && p instanceof ViewGroup;
                p = ((View) p).getParent()) {
            if (p instanceof SwipeMenuLayout) { // a swipe slides its menu in
                ViewGroup swipe = (ViewGroup) p;
                swipe.scrollTo(swipe.getChildAt(swipe.getChildCount() - 1).getRight() - swipe.getWidth(), 0);
            }
        }
        android.util.DisplayMetrics screen = view.getResources().getDisplayMetrics();
        if (!view.getGlobalVisibleRect(seen) || seen.exactCenterX() >= screen.widthPixels
                || seen.exactCenterY() >= screen.heightPixels && !kind.equals("row")) { // a list scrolls its row
            return "lies outside the screen";
        }
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                seen.exactCenterX(), seen.exactCenterY(), 0);
        View took = root;
        if (root.dispatchTouchEvent(touch)) {
            for (Object target; took instanceof ViewGroup
                    && (target = ReflectionHelpers.getField(took, "mFirstTouchTarget")) != null; ) {
                took = ReflectionHelpers.getField(target, "child");
            }
        }
        touch.setAction(MotionEvent.ACTION_CANCEL);
        root.dispatchTouchEvent(touch);
        if (took != view && !holds(took, view) && !holds(view, took)) {
            return "lies under " + took.getClass().getSimpleName() + (took.getId() > 0
                    ? " " + took.getResources().getResourceEntryName(took.getId()) : "");
        }
        Button button = view instanceof Button && !(view instanceof CompoundButton) ? (Button) view : null;
        boolean icon = button != null
                && java.util.Arrays.stream(button.getCompoundDrawables()).anyMatch(d -> d != null);
        return button != null && button.getText().length() == 0 && !icon && !art.contains(view.getId())
                && !named(view, drawn) ? "shows no word" : null;
    }

    private static boolean holds(View outer, View inner) {
        for (android.view.ViewParent p = inner.getParent(); p != null; p = p.getParent()) {
            if (p == outer) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void everyViewTheMainVersionListensToHasASizeOnThePhone() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        Map<String, Uses> layouts = new TreeMap<>();
        List<File> files = new ArrayList<>();
        for (String pkg : MAIN) {
            sources(new File("src/main/java/com/brararen/idream/" + pkg), files);
        }
        for (File file : files) {
            String source = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            Set<String> clicked = new HashSet<>();
            Set<String> texted = new HashSet<>();
            reached(source, CLICKED_ID, CLICKED, clicked);
            reached(source, TEXT_ID, TEXTED, texted);
            Set<String> drawn = new HashSet<>();
            reached(source, DRAWN_ID, DRAWN, drawn);
            Set<String> inflated = ButterKnifeBindingLayoutTest.layoutsIn(source);
            for (String layout : inflated) {
                Uses uses = layouts.computeIfAbsent(layout, k -> new Uses());
                uses.clicked.addAll(clicked);
                uses.texted.addAll(texted);
                uses.drawn.addAll(drawn);
                uses.rowClicked |= ROWS_CLICKED.matcher(source).find();
                uses.wide |= WIDE.matcher(source).find();
                uses.kind = kindOf(layout, file.getName());
                uses.siblings.addAll(inflated);
            }
        }
        List<String> binders = new ArrayList<>();
        ButterKnifeBindingLayoutTest.collect(new File("target/classes/com/brararen/idream"), binders);
        for (String name : binders) {
            Class<?> binding = Class.forName(name);
            Class<?> target = ButterKnifeBindingLayoutTest.targetOf(binding);
            String top = target.getName().replaceAll("\\$.*", "");
            if (!files.contains(new File("src/main/java/" + top.replace('.', '/') + ".java"))) {
                continue;
            }
            for (String layout : ButterKnifeBindingLayoutTest.layoutsOf(target)) {
                int id = context.getResources().getIdentifier(layout, "layout", context.getPackageName());
                try {
                    ButterKnifeBindingLayoutTest.bind(binding, target,
                            ButterKnifeBindingLayoutTest.inflate(inflater, id), view -> {
                                List<View> all = new ArrayList<>();
                                views(view, all);
                                for (View v : all) {
                                    if (v.hasOnClickListeners() && v.getId() > 0) {
                                        layouts.get(layout).clicked.add(
                                                v.getResources().getResourceEntryName(v.getId()));
                                    }
                                }
                            });
                    break;
                } catch (Throwable notThisLayout) {
                    // ButterKnifeBindingLayoutTest checks that one of the class's layouts binds
                }
            }
        }
        assertTrue("layouts found: " + layouts.size(), layouts.size() > 400);
        Set<Integer> art = new HashSet<>(); // the ids of views whose layout tag (or its style) gives a background
        LayoutInflater drawing = inflater.cloneInContext(context);
        drawing.setFactory((name, c, attrs) -> {
            android.content.res.TypedArray a = c.obtainStyledAttributes(attrs,
                    new int[] {android.R.attr.id, android.R.attr.background});
            if (a.hasValue(1)) {
                art.add(a.getResourceId(0, 0));
            }
            a.recycle();
            return null;
        });
        Map<String, List<String>> empties = new TreeMap<>();
        List<String> failures = new ArrayList<>();
        for (Map.Entry<String, Uses> entry : layouts.entrySet()) {
            Uses uses = entry.getValue();
            int id = context.getResources().getIdentifier(entry.getKey(), "layout", context.getPackageName());
            if (id == 0) {
                continue;
            }
            View root;
            List<View> all = new ArrayList<>();
            try {
                art.clear();
                root = ButterKnifeBindingLayoutTest.inflate(drawing, id);
                views(root, all);
                for (View v : all) {
                    if (v instanceof TextView && !(v instanceof EditText)
                            && ((TextView) v).getText().length() == 0 && named(v, uses.texted)) {
                        ((TextView) v).setText("00"); // the code's text, as at run time
                    }
                    v.setClickable(v.isClickable() || named(v, uses.clicked) // as its listener makes it
                            || v == root && uses.rowClicked && uses.kind.equals("row"));
                }
                measure(root, uses.kind, uses.wide);
            } catch (RuntimeException e) {
                failures.add(entry.getKey() + " (" + uses.kind + "): not laid out: " + e);
                continue;
            }
            List<String> empty = new ArrayList<>();
            for (View v : all) {
                boolean listened = named(v, uses.clicked)
                        || (v == root && uses.rowClicked && uses.kind.equals("row"));
                String name = !listened ? "" : v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "root";
                String why = !listened || !shown(v, root) ? null : v.getWidth() == 0 || v.getHeight() == 0
                        ? v.getWidth() + "x" + v.getHeight() : unreached(root, v, uses.kind, art, uses.drawn);
                if (why != null) {
                    empty.add(name + " " + why);
                } else if (listened) {
                    uses.sized.add(name);
                }
            }
            empties.put(entry.getKey(), empty);
        }
        for (Map.Entry<String, List<String>> entry : empties.entrySet()) {
            List<String> empty = new ArrayList<>();
            for (String view : entry.getValue()) {
                // an id that a layout of the same class shows where a finger presses it is taken as the one listened to
                boolean elsewhere = false;
                for (String sibling : layouts.get(entry.getKey()).siblings) {
                    elsewhere |= !sibling.equals(entry.getKey()) && layouts.get(sibling).sized
                            .contains(view.substring(0, view.indexOf(' ')));
                }
                if (!elsewhere) {
                    empty.add(view);
                }
            }
            if (!empty.isEmpty()) {
                failures.add(entry.getKey() + " (" + layouts.get(entry.getKey()).kind + "): "
                        + String.join(", ", empty));
            }
        }
        if (!failures.isEmpty()) {
            fail(failures.size() + " of " + layouts.size() + " layouts have click targets a finger can't press:\n"
                    + String.join("\n", failures));
        }
    }
}
