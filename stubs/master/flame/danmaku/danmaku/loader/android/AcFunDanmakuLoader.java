package master.flame.danmaku.danmaku.loader.android;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;
import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.JSONSource;
import master.flame.danmaku.danmaku.util.IOUtils;

/**
 * Stand-in for DanmakuFlameMaster (master.flame.danmaku), which no registry serves.
 * Reads AcFun comment data: a UTF-8 JSON array of {"c": "time,color,type,size", "m": text}.
 */
public class AcFunDanmakuLoader implements ILoader {
    private JSONSource dataSource;

    @Override
    public JSONSource getDataSource() {
        return dataSource;
    }

    @Override
    public void load(InputStream in) throws IllegalDataException {
        try {
            dataSource = new JSONSource(new JSONArray(new String(IOUtils.getBytes(in), "UTF-8")));
        } catch (IOException | JSONException e) {
            throw new IllegalDataException(e);
        } finally {
            IOUtils.closeQuietly(in);
        }
    }
}
