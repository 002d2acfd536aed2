/*
 * Builds a tree of Java objects from an XML property list with a pull parser, and writes a
 * fixed-layout plist from JSON. parse walks the start and end tags once and keeps open dict and
 * array containers on nodeStack. Each new value goes into the container on top, under the most
 * recent key text when that container is a map, and root keeps the first container opened.
 * readPlist runs the parser on a file and expects that root to be a list. writeJsonAsPlist
 * produces the list of dicts with data and time keys that such a list holds. Any parse failure is
 * printed and leaves whatever tree was built so far.
 */
package com.brararen.idream.utils.convert;

import android.util.Xml;

import com.brararen.idream.snailsleep_sdk.file.FileUtils;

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

public class PListParser {
    /**
     * Set once the plist tag is seen; any other tag met before it makes parse stop with a
     * PListException.
     */
    public Boolean validPlist = false;
    /**
     * Open dict and array containers, innermost on top; created anew at each parse call.
     */
    Stack<Object> nodeStack = null;
    /**
     * The first container opened, so the outer dict or array of the document; stays null if none
     * was parsed.
     */
    public Object root = null;

    public PListParser(InputStream in) {
        super();
        parse(in);
    }

    public void parse(InputStream in) {
        XmlPullParser parser = Xml.newPullParser();
        try {
            // A null encoding leaves the pull parser to detect the encoding from the input.
            parser.setInput(in, null);
            boolean done = false;
            int eventType = parser.getEventType();
            nodeStack = new Stack<Object>();
            // Last key text read; it is not cleared after use, so it carries over to later values,
            // and list containers ignore it.
            String key = null;
            while (eventType != XmlPullParser.END_DOCUMENT && done == false) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        String tag = parser.getName();
                        // The break leaves the switch here, so the root check below is skipped for
                        // the plist tag itself.
                        if (tag.equalsIgnoreCase("plist")) {
                            validPlist = true;
                            break;
                        } else if (!validPlist)
                            throw new PListException("File not valid PList.");
                        else if (tag.equalsIgnoreCase("dict")) {
                            HashMap<String, Object> m = new HashMap<String, Object>();
                            addValue(key, m);
                            nodeStack.push(m);
                        } else if (tag.equalsIgnoreCase("array")) {
                            ArrayList<Object> a = new ArrayList<Object>();
                            addValue(key, a);
                            nodeStack.push(a);
                        } else if (tag.equalsIgnoreCase("key")) {
                            // nextText moves the parser past the matching end tag, so the END_TAG
                            // case never sees that end event.
                            key = parser.nextText();
                        } else if (tag.equalsIgnoreCase("integer")) {
                            // Non-numeric text throws NumberFormatException, which the outer catch
                            // prints, ending the parse.
                            addValue(key, new Integer(parser.nextText()));
                        } else if (tag.equalsIgnoreCase("string")) {
                            addValue(key, parser.nextText());
                        } else if (tag.equalsIgnoreCase("false")) {
                            addValue(key, Boolean.valueOf(false));
                        } else if (tag.equalsIgnoreCase("true")) {
                            addValue(key, Boolean.valueOf(true));
                        } else if (tag.equalsIgnoreCase("data")) {
                            // Stores the bytes of the element text as written, using the platform
                            // default charset.
                            addValue(key, parser.nextText().getBytes());
                        } else if (tag.equalsIgnoreCase("date")) {
                            // Expects the text in this pattern with a literal T and Z, read as
                            // UTC.
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
                            df.setTimeZone(TimeZone.getTimeZone("UTC"));
                            addValue(key, df.parse(parser.nextText().trim()));
                        } else if (tag.equalsIgnoreCase("real")) {
                            addValue(key, new Float(Float.parseFloat(parser.nextText().trim())));
                        }
                        // With an empty stack, such as a scalar placed right under plist, peek
                        // throws EmptyStackException and the catch ends the parse.
                        if (root == null)
                            root = nodeStack.peek();
                        break;
                    case XmlPullParser.END_TAG:
                        String endTag = parser.getName();
                        if (endTag.equalsIgnoreCase("dict") || endTag.equalsIgnoreCase("array")) {
                            // The emptiness check keeps an unbalanced closing tag from throwing.
                            if (!nodeStack.empty())
                                nodeStack.pop();
                        } else if (endTag.equalsIgnoreCase("plist")) {
                            // Stops the loop even if more XML follows.
                            done = true;
                        }
                        break;
                }
                eventType = parser.next();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private void addValue(String key, Object value) {
        // Values that arrive with no open container are dropped.
        if (!nodeStack.empty()) {
            Object topNode = nodeStack.peek();
            if (topNode != null) {
                // Exact class checks, so only the ArrayList and HashMap instances that parse
                // creates are matched.
                if (topNode.getClass() == ArrayList.class) {
                    ((ArrayList<Object>) topNode).add(value);
                } else if (topNode.getClass() == HashMap.class) {
                    ((HashMap<String, Object>) topNode).put(key, value);
                }
            }
        }
    }


    public static ArrayList readPlist(String path) {
        try {
            File file = new File(path);
            FileInputStream fis = new FileInputStream(file);
            // The constructor parses the whole stream and catches its own errors, so the close
            // below runs after it.
            PListParser p = new PListParser(fis);
            fis.close();
            // A dict root makes this cast throw ClassCastException, which is not caught here.
            ArrayList mArrayList = (ArrayList<Object>) p.root;
            if (mArrayList != null) {
                for (int i = 0; i < mArrayList.size(); i++) {
                }
            } else {
                return null;
            }
            return mArrayList;
        } catch (IOException e) {
            // A missing or unreadable file ends up here, and the method returns null.
            e.printStackTrace();
        }
        return null;
    }


    public static void writeJsonAsPlist(String FilePath, JSONArray jsonArray) {
        StringBuilder xmlString = new StringBuilder();
        String tempString;
        try {
            xmlString.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
            xmlString.append("<!DOCTYPE plist PUBLIC \"-//Apple//DTD PLIST 1.0//EN\" \"http://www.apple.com/DTDs/PropertyList-1.0.dtd\">\n");
            xmlString.append("<plist version=\"1.0\">\n");
            xmlString.append("<array>\n");
            JSONObject mJsonObject;
            // Each object needs data and time fields; a missing one throws JSONException before
            // the write, so no file is produced.
            for (int i = 0; i < jsonArray.length(); i++) {
                mJsonObject = jsonArray.getJSONObject(i);
                xmlString.append("<dict>\n\t\t");
                xmlString.append("<key>data</key>\n");
                // The data text goes in unchanged, so it must be an integer for PListParser to
                // read it back as one.
                tempString = "<integer>" + mJsonObject.getString("data") + "</integer>\n";
                xmlString.append(tempString);
                xmlString.append("<key>time</key>\n");
                tempString = "<string>" + mJsonObject.getString("time") + "</string>\n";
                xmlString.append(tempString);
                xmlString.append("</dict>\n");
            }
            xmlString.append("</array>\n");
            xmlString.append("</plist>");
            // The whole document is built in memory and handed to FileUtils.writeString in one
            // call.
            FileUtils.writeString(xmlString.toString(), FilePath, false);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Non-static inner class, so each instance is tied to a PListParser; parse throws it and its
     * own catch prints it.
     */
    public class PListException extends Exception {
        private static final long serialVersionUID = 1L;

        public PListException(String message) {
            super(message);
        }
    }
}
