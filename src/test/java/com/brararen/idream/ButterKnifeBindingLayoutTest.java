package com.brararen.idream;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import butterknife.Unbinder;

/**
 * Binds every ButterKnife binding of the build (`*_ViewBinding`, `*$$ViewBinder`) to the layout its
 * class inflates, as ViewBindingInflateTest does for the view bindings: a layout that lacks a view
 * the binding requires fails with "Required view ... was not found", one whose view has another type
 * fails the cast. The layouts are those the class's source names (R.layout.x, XBinding.inflate); one
 * of them must bind (a class with several rows or pages binds one of its layouts).
 */
@RunWith(RobolectricTestRunner.class)
public class ButterKnifeBindingLayoutTest {

    private static final Pattern LAYOUT = Pattern.compile("R\\.layout\\.(\\w+)");
    private static final Pattern DATA_BINDING = Pattern.compile("\\b([A-Z]\\w*)Binding\\.inflate\\(");

    /**
     * The older twins
     * share one layout with their built newer twin, whose view types it holds: the update
     * progress steps, the S2 guide pages, and NewClockSettingPager's BraraRenTimePicker, which
     * inflates layout_timepicker of the newer picker.
     */
    private static final Set<String> SKIPPED = new java.util.HashSet<>(java.util.Arrays.asList(
            "UpdateProgressNewActivity$$ViewBinder", "S2HelpTipsActivity$$ViewBinder",
            "NewClockSettingPager$ViewHolder$$ViewBinder"));

    static void collect(File dir, List<String> names) {
        for (File file : dir.listFiles()) {
            String name = file.getName();
            if (file.isDirectory()) {
                collect(file, names);
            } else if (name.endsWith("_ViewBinding.class") || name.endsWith("$$ViewBinder.class")) {
                String path = file.getPath();
                names.add(path.substring(path.indexOf("com/brararen/"), path.length() - 6)
                        .replace('/', '.'));
            }
        }
    }

    static Set<String> layoutsOf(Class<?> target) throws Exception {
        String top = target.getName().replaceAll("\\$.*", "");
        String source = new String(Files.readAllBytes(new File("src/main/java/"
                + top.replace('.', '/') + ".java").toPath()), StandardCharsets.UTF_8);
        return layoutsIn(source);
    }

    static Set<String> layoutsIn(String source) {
        Set<String> layouts = new LinkedHashSet<>();
        Matcher m = LAYOUT.matcher(source);
        while (m.find()) {
            layouts.add(m.group(1));
        }
        m = DATA_BINDING.matcher(source);
        while (m.find()) {
            layouts.add(m.group(1).replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase());
        }
        return layouts;
    }

    private static Object allocate(Class<?> type) throws Exception {
        Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
        field.setAccessible(true);
        Object unsafe = field.get(null);
        return unsafe.getClass().getMethod("allocateInstance", Class.class).invoke(unsafe, type);
    }

    /** An abstract class is bound through a concrete class of its package that extends it. */
    private static Class<?> concrete(Class<?> type) throws Exception {
        if (!Modifier.isAbstract(type.getModifiers())) {
            return type;
        }
        String pkg = type.getPackage().getName();
        for (String file : new File("target/classes/" + pkg.replace('.', '/')).list()) {
            if (file.endsWith(".class") && !file.contains("$")) {
                Class<?> c = Class.forName(pkg + "." + file.substring(0, file.length() - 6));
                if (type.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())) {
                    return c;
                }
            }
        }
        return type;
    }

    /** The layout's root, inflated with a FrameLayout's layout params (the FrameLayout for a <merge> layout). */
    static View inflate(LayoutInflater inflater, int id) {
        FrameLayout parent = new FrameLayout(inflater.getContext());
        try {
            return inflater.inflate(id, parent, false);
        } catch (android.view.InflateException mergeRoot) {
            // A <merge> layout has no root of its own: its views go into the parent.
            inflater.inflate(id, parent, true);
            return parent;
        }
    }

    /** Binds a fresh target to the view, hands the bound view on, unbinds; throws what the binding throws. */
    static void bind(Class<?> binding, Class<?> target, View view,
            java.util.function.Consumer<View> whileBound) throws Throwable {
        try {
            Unbinder unbinder;
            if (binding.getName().endsWith("_ViewBinding")) {
                Constructor<?> constructor = binding.getConstructor(target, View.class);
                unbinder = (Unbinder) constructor.newInstance(allocate(concrete(target)), view);
            } else {
                Method bind = binding.getMethod("bind", target, View.class);
                unbinder = (Unbinder) bind.invoke(binding.getConstructor().newInstance(),
                        allocate(concrete(target)), view);
            }
            whileBound.accept(view);
            unbinder.unbind();
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw e.getCause();
        }
    }

    static Class<?> targetOf(Class<?> binding) {
        if (binding.getName().endsWith("_ViewBinding")) {
            for (Constructor<?> c : binding.getConstructors()) {
                if (c.getParameterCount() == 2 && c.getParameterTypes()[1] == View.class) {
                    return c.getParameterTypes()[0];
                }
            }
        } else {
            for (Method m : binding.getMethods()) {
                if (m.getName().equals("bind") && m.getParameterCount() == 2
                        && m.getParameterTypes()[1] == View.class) {
                    return m.getParameterTypes()[0];
                }
            }
        }
        throw new AssertionError(binding.getName() + " has no (target, View) binding");
    }

    @Test
    public void everyButterKnifeBindingBindsTheLayoutItsClassInflates() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<String> names = new ArrayList<>();
        collect(new File("target/classes/com/brararen/idream"), names);
        assertTrue("bindings found: " + names.size(), names.size() > 250);
        List<String> failures = new ArrayList<>();
        for (String name : names) {
            if (SKIPPED.contains(name.substring(name.lastIndexOf('.') + 1))) {
                continue;
            }
            Class<?> binding = Class.forName(name);
            Class<?> target = targetOf(binding);
            List<String> errors = new ArrayList<>();
            boolean bound = false;
            for (String layout : layoutsOf(target)) {
                int id = context.getResources().getIdentifier(layout, "layout",
                        context.getPackageName());
                if (id == 0) {
                    errors.add(layout + ": no such layout");
                    continue;
                }
                try {
                    View view = inflate(inflater, id);
                    bind(binding, target, view, v -> { });
                    bound = true;
                    break;
                } catch (Throwable e) {
                    Throwable cause = e;
                    while (cause.getCause() != null) {
                        cause = cause.getCause();
                    }
                    errors.add(layout + ": " + cause);
                }
            }
            if (!bound) {
                failures.add(binding.getSimpleName() + " " + errors);
            }
        }
        if (!failures.isEmpty()) {
            fail(failures.size() + " of " + names.size() + " bindings failed:\n"
                    + String.join("\n", failures));
        }
    }
}
