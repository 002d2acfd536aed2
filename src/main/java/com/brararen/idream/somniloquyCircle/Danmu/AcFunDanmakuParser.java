package com.brararen.idream.somniloquyCircle.Danmu;

import android.content.res.Resources;

import org.json.JSONArray;
import org.json.JSONObject;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

/**
 * Reads the comment pages CardItemView builds in the AcFun form: a JSON array of
 * {"c": "seconds,color,type,size", "m": text}. Each entry becomes a comment of that type entering
 * at seconds × 1000 ms, in that RGB color, size in dp; an entry that cannot be read is skipped.
 */
public class AcFunDanmakuParser extends BaseDanmakuParser {

    @Override
    protected Danmakus parse() {
        Danmakus result = new Danmakus();
        if (mDataSource == null || !(mDataSource.data() instanceof JSONArray) || mContext == null) {
            return result;
        }
        JSONArray array = (JSONArray) mDataSource.data();
        float density = Resources.getSystem().getDisplayMetrics().density;
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) {
                continue;
            }
            String[] values = item.optString("c").split(",");
            if (values.length < 4) {
                continue;
            }
            try {
                long time = (long) (Double.parseDouble(values[0]) * 1000);
                int color = Integer.parseInt(values[1]);
                int type = Integer.parseInt(values[2]);
                float size = Float.parseFloat(values[3]);
                BaseDanmaku danmaku = mContext.mDanmakuFactory.createDanmaku(type);
                if (danmaku == null) {
                    continue;
                }
                danmaku.setTime(time);
                danmaku.textColor = color;
                danmaku.textSize = size * density;
                danmaku.text = item.optString("m");
                result.addItem(danmaku);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
