/*
 * Tests how stored phone brands reach the brand pickers of PermissionActivity and
 * WebViewForPermissionActivity. Brands are posted to the backend, MainPresenter.loadBrandInfo
 * fetches them into the BRAND_INFO preference, and the screens read that preference when their
 * picker dialog opens; the third test writes the preference directly instead. The row helper finds
 * a brand's label in the dialog's view tree, and each test clicks the label's parent. The tests
 * then check the URL given to the started course screen or loaded into the guide's WebView.
 */
package com.brararen.idream.ui.permissionsetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import backend.LocalBackend;
import backend.Store;

import com.brararen.idream.R;
import com.brararen.idream.ui.challenge.ChallengeScreens;
import com.brararen.idream.ui.main.activity.MainPresenter;
import com.brararen.idream.ui.main.activity.MainView;
import com.brararen.idream.utils.PrefsUtils;

import io.reactivex.subjects.PublishSubject;

import java.lang.reflect.Proxy;
import java.net.URLEncoder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The phone-brand guide against the backend stand-in: the brands an operator stored are offered, and a picked one opens its course. */
@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    /**
     * Provides the server that the ChallengeScreens helpers sign in to and post to.
     */
    @Rule
    public final ChallengeScreens.Backend backend = new ChallengeScreens.Backend();

    @Test
    public void aPickedBrandOpensItsCourse() throws Exception {
        Store.User user = ChallengeScreens.signIn(backend.server);
        // The Chinese name is URL-encoded as UTF-8 because it is sent in a form body.
        ChallengeScreens.post(backend.server, user, "/backend/brand", "brand=Xiaomi&brand_en=Xiaomi&brand_zh=" + URLEncoder.encode("小米", "UTF-8"));
        // the main screen's presenter fetches the brand list as the app starts
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        // The proxy answers getActivityContext with a bare activity and getLifeSubject with a new
        // PublishSubject; every other view method returns null.
        new MainPresenter((MainView) Proxy.newProxyInstance(MainView.class.getClassLoader(), new Class<?>[] {MainView.class},
                (proxy, method, args) -> method.getName().equals("getActivityContext") ? main
                        : method.getName().equals("getLifeSubject") ? PublishSubject.create() : null)).loadBrandInfo();
        // Waits until the saved list is no longer the default "[]", meaning the fetch has written
        // it.
        assertTrue(LocalBackend.await(() -> !PrefsUtils.getString(RuntimeEnvironment.getApplication(), "BRAND_INFO", "[]").equals("[]")));

        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Dialog brands = ChallengeScreens.tap(permission.findViewById(R.id.ll_select_brand));
        // The label searched for is the brand_zh value that was posted.
        View row = row(brands.getWindow().getDecorView(), "小米");
        assertNotNull(row);
        ((View) row.getParent()).performClick();

        Intent course = shadowOf(permission).getNextStartedActivity();
        assertEquals(WebViewForPermissionActivity.class.getName(), course.getComponent().getClassName());
        // The course URL ends with the brand field, "Xiaomi".
        assertTrue(course.getStringExtra("url").endsWith("phoneBrand=Xiaomi"));
    }

    @Test
    public void aTwelfthStoredBrandIsOfferedAndOpensItsCourse() throws Exception {
        Store.User user = ChallengeScreens.signIn(backend.server);
        // Twelve brands, named Brand1 to Brand12, each posted with all three name fields equal.
        for (int i = 1; i <= 12; i++) {
            ChallengeScreens.post(backend.server, user, "/backend/brand", "brand=Brand" + i + "&brand_en=Brand" + i + "&brand_zh=Brand" + i);
        }
        Activity main = Robolectric.buildActivity(Activity.class).setup().get();
        new MainPresenter((MainView) Proxy.newProxyInstance(MainView.class.getClassLoader(), new Class<?>[] {MainView.class},
                (proxy, method, args) -> method.getName().equals("getActivityContext") ? main
                        : method.getName().equals("getLifeSubject") ? PublishSubject.create() : null)).loadBrandInfo();
        // The default here is "", and the wait lasts until the last brand, Brand12, is in the
        // saved list.
        assertTrue(LocalBackend.await(() -> PrefsUtils.getString(RuntimeEnvironment.getApplication(), "BRAND_INFO", "").contains("Brand12")));

        // one more brand than the guide's eleven built-in keys
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        Dialog brands = ChallengeScreens.tap(permission.findViewById(R.id.ll_select_brand));
        ((View) row(brands.getWindow().getDecorView(), "Brand12").getParent()).performClick();

        Intent course = shadowOf(permission).getNextStartedActivity();
        // The twelfth brand's course URL ends with its own name.
        assertTrue(course.getStringExtra("url").endsWith("phoneBrand=Brand12"));
    }

    @Test
    public void theGuidePageOffersATwelfthStoredBrand() throws Exception {
        StringBuilder brands = new StringBuilder("[");
        for (int i = 1; i <= 12; i++) {
            // Writes one JSON object per brand, with a comma before each entry after the first;
            // for i = 2 this appends ,{"status":"ACTIVED","brand":"Brand2",...,"icon":""}.
            brands.append(i > 1 ? "," : "").append("{\"status\":\"ACTIVED\",\"brand\":\"Brand").append(i)
                    .append("\",\"brand_en\":\"Brand").append(i).append("\",\"brand_zh\":\"Brand").append(i).append("\",\"icon\":\"\"}");
        }
        // Saves the list straight into the preference, so this test does not go through the
        // backend fetch.
        PrefsUtils.saveString(RuntimeEnvironment.getApplication(), "BRAND_INFO", brands.append("]").toString());
        // The WebView screen is given a url extra to load before the brand list is asked for.
        WebViewForPermissionActivity guide = Robolectric.buildActivity(WebViewForPermissionActivity.class,
                new Intent().putExtra("url", "http://localhost/guide")).setup().get();

        // the guide page's script asks for the brand list
        guide.showBranList();
        ((View) row(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Brand12").getParent()).performClick();
        // Runs the work queued on the main looper, so the WebView load has happened before its URL
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        // Reads the last URL the guide's WebView was told to load.
        assertTrue(shadowOf((WebView) guide.findViewById(R.id.webview_main)).getLastLoadedUrl().endsWith("phoneBrand=Brand12"));
    }

    /**
     * Walks the view tree depth-first and returns the first TextView whose text equals the given
     * text, or null if none matches; contentEquals compares against any CharSequence, such as a
     * styled string.
     */
    private static View row(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof check is part of the loop condition, so a view that is not a ViewGroup
        // runs the loop zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = row(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
