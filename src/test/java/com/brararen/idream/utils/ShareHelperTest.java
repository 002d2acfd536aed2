/*
 * Shares one goods model to two platforms through ShareHelper.shareGoods and reads back the last
 * ShareParams each platform recorded. For SinaWeibo the goods link is appended to the text, and
 * the title, url and site name are also set. For Wechat the text is kept as given.
 */
package com.brararen.idream.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.youzan.androidsdk.model.goods.GoodsShareModel;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Sharing goods goes to the chosen platform with the goods' title, link and text; Weibo and
 * Twitter get the link appended to the text, the others the text alone.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareHelperTest {

    private static Platform.ShareParams lastShare(String platform) {
        // getShares holds every share the platform received, in order, so the last element is the
        // newest; with no shares the index would be -1 and get would throw.
        List<Platform.ShareParams> shares = ShareSDK.getPlatform(platform).getShares();
        return shares.get(shares.size() - 1);
    }

    @Test
    public void goodsAreSharedToTheChosenPlatformWithTheLinkAddedForWeibo() {
        Context context = RuntimeEnvironment.getApplication();
        // The arguments are title, text, link and image; the image is never checked.
        GoodsShareModel goods = new GoodsShareModel("Pillow", "Sleeps well. ", "https://shop.example/p/1", "https://shop.example/p/1.png");

        ShareHelper.shareGoods(context, "SinaWeibo", true, goods);
        Platform.ShareParams weibo = lastShare("SinaWeibo");
        // The link is appended straight after the text with no separator, so the trailing space in
        // "Sleeps well. " is the only gap.
        assertEquals("Sleeps well. https://shop.example/p/1", weibo.get("text"));
        assertEquals("Pillow", weibo.get("title"));
        assertEquals("https://shop.example/p/1", weibo.get("url"));
        assertEquals("Snail Sleep", weibo.get("site"));

        ShareHelper.shareGoods(context, "Wechat", true, goods);
        assertEquals("Sleeps well. ", lastShare("Wechat").get("text"));
    }
}
