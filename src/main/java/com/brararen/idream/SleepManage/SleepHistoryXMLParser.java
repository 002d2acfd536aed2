package com.brararen.idream.SleepManage;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The "-cmm" sleep history files: a plist array of dicts, each with an integer "data" (the sleep
 * status) and a string "time" ("yyyy-MM-dd HH:mm:ss"), the layout utils/convert/PListParser reads.
 */
public class SleepHistoryXMLParser {

    /**
     * Writes the entries as the plist, replacing the file. An entry carries its status as
     * "status" (SleepCalculate) or as "data" (the pillow reports, already in the plist's naming).
     * An entry without status or time stops the write and leaves the file untouched.
     */
    public static void writeplistxml(String path, JSONArray history) {
        StringBuilder xml = new StringBuilder();
        xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
        xml.append("<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n");
        xml.append("<plist version=\"1.0\">\n<array>\n");
        try {
            for (int i = 0; i < history.length(); i++) {
                JSONObject item = history.getJSONObject(i);
                xml.append("<dict>\n<key>data</key>\n<integer>").append(item.has("status") ? item.getInt("status") : item.getInt("data"))
                        .append("</integer>\n<key>time</key>\n<string>").append(item.getString("time"))
                        .append("</string>\n</dict>\n");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        xml.append("</array>\n</plist>");
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, false)) {
            out.write(xml.toString().getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The dicts of the file as maps: "data" an Integer, "time" a String. Null when the file can't
     * be read or isn't a plist array.
     */
    public static ArrayList<HashMap<String, Object>> readplistxml(String path) {
        try (InputStream in = new FileInputStream(path)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            ArrayList<HashMap<String, Object>> list = null;
            HashMap<String, Object> dict = null;
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    if (event == XmlPullParser.END_TAG && "dict".equals(parser.getName()) && dict != null) {
                        list.add(dict);
                        dict = null;
                    }
                    continue;
                }
                String tag = parser.getName();
                if ("array".equals(tag)) {
                    list = new ArrayList<>();
                } else if ("dict".equals(tag) && list != null) {
                    dict = new HashMap<>();
                } else if ("key".equals(tag)) {
                    key = parser.nextText();
                } else if (dict != null && key != null) {
                    String text = parser.nextText();
                    dict.put(key, "integer".equals(tag) ? (Object) Integer.valueOf(text.trim()) : text);
                    key = null;
                }
            }
            return list;
        } catch (IOException | XmlPullParserException | NumberFormatException e) {
            e.printStackTrace();
            return null;
        }
    }
}
