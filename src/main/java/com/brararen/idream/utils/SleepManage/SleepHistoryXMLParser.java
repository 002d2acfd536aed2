/*
 * Reads and writes XML property lists holding sleep history records. Parsing happens in the
 * constructor: parseStream walks pull-parser events with a stack of open dict (HashMap) and array
 * (ArrayList) containers, attaches each value to the container on top, and keeps the outermost
 * container in result. readPlistFile wraps this for a file path and casts result to a list.
 * writePlistFile goes the other way, writing one dict with a data and a time entry per JSON object
 * through FileHelper.
 */
package com.brararen.idream.utils.SleepManage;

import android.util.Xml;

import com.brararen.idream.snailsleep_sdk.Utils.FileHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Stack;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

public class SleepHistoryXMLParser {
    public class PListInvalidException extends Exception {
        private static final long serialVersionUID = 1L;

        public PListInvalidException(String message) {
            super(message);
        }
    }
    public class PListTags {
        public static final String plistTag = "plist";
        public static final String dictTag = "dict";
        public static final String arrayTag = "array";
        public static final String keyTag = "key";
        public static final String integerTag = "integer";
        public static final String stringTag = "string";
        public static final String realTag = "real";
        public static final String dateTag = "date";
        public static final String trueTag = "true";
        public static final String falseTag = "false";
        public static final String dataTag = "data";
    }

    /**
     * Set once a plist start tag is seen; any other element before it aborts parsing.
     */
    public Boolean plistValid = false;
    /**
     * Open containers, innermost on top; a new stack is created on each parseStream call.
     */
    Stack<Object> nodeStack = null;
    /**
     * Outermost container of the document, or null when parsing failed before any container
     * opened.
     */
    public Object result = null;

    public SleepHistoryXMLParser(InputStream inputStream) {
        parseStream(inputStream);
    }

    /**
     * Appends to an ArrayList on top, or puts the value under the key into a HashMap on top. With
     * an empty stack, or a top of another class, the value is dropped; the key is ignored for
     * arrays.
     */
    private void addValue(String key, Object value) {
        if (!nodeStack.empty()) {
            Object currentNode = nodeStack.peek();
            if (currentNode != null) {
                if (currentNode.getClass() == ArrayList.class) {
                    ((ArrayList) currentNode).add(value);
                } else if (currentNode.getClass() == HashMap.class) {
                    ((HashMap) currentNode).put(key, value);
                }
            }
        }
    }

    /**
     * Returns the parsed top-level container as an ArrayList, or null when opening or closing the
     * file fails or no container was parsed. A top-level dict makes the cast throw
     * ClassCastException, which is not caught here.
     */
    public static ArrayList readPlistFile(String filePath) {
        try {
            ArrayList collectionArray = null;
            File file = new File(filePath);
            InputStream is = new FileInputStream(file);
            SleepHistoryXMLParser parser = new SleepHistoryXMLParser(is);
            is.close();

            collectionArray = (ArrayList) parser.result;
            if(collectionArray != null){
                for (int i = 0; i < collectionArray.size(); i++) {
                }
            }
            return collectionArray;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Each JSON object needs data and time members, otherwise JSONException ends the loop and
     * nothing is written. For {"data":3,"time":"22:10"} the entry is a dict mapping data to
     * <integer>3</integer> and time to <string>22:10</string>.
     */
    public static void writePlistFile(String filePath, JSONArray jsonArray){
        StringBuilder sb = new StringBuilder();
        try {
            sb.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + "<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n" + "<plist version=\"1.0\">\n<array>\n");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject object = jsonArray.getJSONObject(i);
                sb.append("<dict>\n" + "\t\t<key>data</key>\n");
                sb.append("<integer>"+object.getString("data")+"</integer>\n");
                sb.append("<key>time</key>\n");
                sb.append("<string>"+object.getString("time")+"</string>\n");
                sb.append("</dict>\n");
            }
            sb.append("</array>\n" + "</plist>");
            FileHelper.writeToFile(sb.toString(), filePath,false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks pull events until END_DOCUMENT or a closing plist tag. Any exception, such as a
     * malformed number or date, is only printed, so result keeps whatever was built up to that
     * point.
     */
    public void parseStream(InputStream inputStream) {
        XmlPullParser parser = Xml.newPullParser();
        try {
            parser.setInput(inputStream, null);
            int eventType = parser.getEventType();
            String currentKey = null;
            boolean done = false;
            nodeStack = new Stack<>();

            while (eventType != XmlPullParser.END_DOCUMENT && !done) {

                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String name = parser.getName();
                        if (name.equalsIgnoreCase(PListTags.plistTag)) {
                            plistValid = true;
                        } else {
                            if (!plistValid)
                                throw new PListInvalidException("File not valid PList.");

                            // The new container is first added to its parent under the pending
                            // key, then pushed so that later values land inside it.
                            if (name.equalsIgnoreCase(PListTags.dictTag)) {
                                Object newDict = new HashMap<String, Object>();
                                addValue(currentKey, newDict);
                                nodeStack.push(newDict);
                            } else if (name.equalsIgnoreCase(PListTags.arrayTag)) {
                                Object newArray = new ArrayList<Object>();
                                addValue(currentKey, newArray);
                                nodeStack.push(newArray);
                            } else if (name.equalsIgnoreCase(PListTags.keyTag)) {
                                // currentKey is not cleared after use, so a dict value that has no
                                // key of its own is stored under the last key read.
                                currentKey = parser.nextText();
                            } else if (name.equalsIgnoreCase(PListTags.integerTag)) {
                                // Non-integer text makes new Integer throw NumberFormatException,
                                // which ends parsing through the outer catch.
                                addValue(currentKey, new Integer(parser.nextText()));
                            } else if (name.equalsIgnoreCase(PListTags.stringTag)) {
                                addValue(currentKey, parser.nextText());
                            } else if (name.equalsIgnoreCase(PListTags.falseTag)) {
                                addValue(currentKey, Boolean.FALSE);
                            } else if (name.equalsIgnoreCase(PListTags.trueTag)) {
                                addValue(currentKey, Boolean.TRUE);
                            } else if (name.equalsIgnoreCase(PListTags.dataTag)) {
                                // Stored as the bytes of the element text in the platform charset.
                                addValue(currentKey, parser.nextText().getBytes());
                            } else if (name.equalsIgnoreCase(PListTags.dateTag)) {
                                // Parsed as UTC with a literal Z suffix; any other layout throws
                                // ParseException and ends parsing.
                                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                                df.setTimeZone(TimeZone.getTimeZone("UTC"));
                                addValue(currentKey, df.parse(parser.nextText().trim()));
                            } else if (name.equalsIgnoreCase(PListTags.realTag)) {
                                addValue(currentKey, new Float(Float.parseFloat(parser.nextText().trim())));
                            }
                            // The first element after plist fixes result to the stack top. For
                            // <plist><array><dict><key>data</key><integer>5</integer></dict></array></plist>,
                            // result is a list holding one map {data=5}. If that first element is
                            // a key or a scalar, the stack is still empty, so peek throws
                            // EmptyStackException and result stays null.
                            if (result == null) {
                                result = nodeStack.peek();
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = parser.getName();
                        // Closing a container pops it; the guard stops a stray end tag from
                        // popping an empty stack.
                        if (name.equalsIgnoreCase(PListTags.dictTag) || name.equalsIgnoreCase(PListTags.arrayTag)) {
                            if (!nodeStack.empty()) {
                                nodeStack.pop();
                            }
                        } else if (name.equalsIgnoreCase(PListTags.plistTag)) {
                            // Stopping at the closing plist tag ignores anything that follows it
                            // in the stream.
                            done = true;
                        }
                        break;
                }
                eventType = parser.next();
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
