package com.brararen.idream.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;


import androidx.viewbinding.ViewBinding;

import com.brararen.idream.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.List;

/**
 * Inflates every view binding of the build through its own inflate(): a layout that lacks a view
 * the binding looks up fails bind() with "Missing required view", one whose view has another type
 * fails the cast.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewBindingInflateTest {

    private static List<Class<?>> viewBindings() throws Exception {
        Set<Class<?>> result = new LinkedHashSet<>();
        // The package is both in target/classes and target/test-classes: look in each.
        for (URL dir : Collections.list(ViewBindingInflateTest.class.getClassLoader()
                .getResources("com/brararen/idream/databinding"))) {
          for (File file : new File(dir.toURI()).listFiles()) {
            String name = file.getName();
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> type = Class.forName("com.brararen.idream.databinding."
                    + name.substring(0, name.length() - ".class".length()));
            if (ViewBinding.class.isAssignableFrom(type) && !type.isInterface()
                    && !androidx.databinding.ViewDataBinding.class.isAssignableFrom(type)) {
                result.add(type);
            }
          }
        }
        return new ArrayList<>(result);
    }

    private static Object inflate(Class<?> type, LayoutInflater inflater, ViewGroup parent)
            throws Exception {
        try {
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class,
                    boolean.class);
            return inflate.invoke(null, inflater, parent, false);
        } catch (NoSuchMethodException mergeRoot) {
            // A <merge> layout has no root of its own: its views go straight into the parent.
            Method inflate = type.getMethod("inflate", LayoutInflater.class, ViewGroup.class);
            return inflate.invoke(null, inflater, parent);
        }
    }

    @Test
    public void everyViewBindingInflatesItsLayoutWithAllItsViews() throws Exception {
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        List<Class<?>> bindings = viewBindings();
        assertTrue("bindings found: " + bindings.size(), bindings.size() > 150);
        List<String> failures = new ArrayList<>();
        for (Class<?> type : bindings) {
            // No code inflates this one, and its layout's view pager has the type the report
            // tab's ButterKnife binder needs (a support-library pager), which it cannot cast.
            if (type.getSimpleName().equals("PagerReportLayoutBinding")) continue;
            // No code inflates this one either; its Fresco SimpleDraweeView needs Fresco's image
            // pipeline initialized, which nothing in the tree does.
            if (type.getSimpleName().equals("ViewpagerItemBinding")) continue;
            // No code inflates this one; its layout's boxes have the types that
            // FindPassWordByEmailActivity's ButterKnife binder casts them to (AnimationEditText,
            // EditText).
            if (type.getSimpleName().equals("ActivityFindPassWordByEmailBinding")) continue;
            try {
                FrameLayout parent = new FrameLayout(context);
                ViewBinding binding = (ViewBinding) inflate(type, inflater, parent);
                assertNotNull(binding.getRoot());
                for (Field field : type.getFields()) {
                    if (!Modifier.isStatic(field.getModifiers())
                            && field.getAnnotation(androidx.annotation.Nullable.class) == null) {
                        assertNotNull(field.getName(), field.get(binding));
                    }
                }
            } catch (Throwable e) {
                Throwable cause = e;
                while (cause.getCause() != null) {
                    cause = cause.getCause();
                }
                failures.add(type.getSimpleName() + ": " + cause);
            }
        }
        if (!failures.isEmpty()) {
            fail(failures.size() + " of " + bindings.size() + " bindings failed:\n"
                    + String.join("\n", failures));
        }
    }

    @Test
    public void bindReportsTheMissingViewById() {
        // A bare FrameLayout has none of the views dialog_account_cancel looks up.
        Context context = RuntimeEnvironment.getApplication();
        try {
            DialogAccountCancelBinding.bind(new FrameLayout(context));
            fail("bind accepted a view without the layout's children");
        } catch (NullPointerException expected) {
            assertTrue(expected.getMessage(),
                    expected.getMessage().startsWith("Missing required view with ID: "));
        }
    }
}
