package master.flame.danmaku.danmaku.parser.android;

import org.json.JSONArray;

import master.flame.danmaku.danmaku.parser.IDataSource;

/**
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
 * Comment data as a JSON array.
 */
public class JSONSource implements IDataSource<JSONArray> {
    private JSONArray array;

    public JSONSource(JSONArray array) {
        this.array = array;
    }

    @Override
    public JSONArray data() {
        return array;
    }

    @Override
    public void release() {
        array = null;
    }
}
