/*
 * Builds a chat input bar in code: a face button, a text box and a send button in one row, over a
 * hidden four-column face grid. Send passes the typed text to the listener and empties the box.
 * The face button toggles the grid, hiding the soft keyboard before it opens the grid. Tapping a
 * cell passes the listener a Faceicon for that cell's file. setFaceData fills the paths and the
 * grid labels in one loop, so a cell's position is also its index in facePaths.
 */
package com.brararen.idream.TalkUi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.brararen.idream.TalkUi.OnOperationListener;
import com.brararen.idream.TalkUi.bean.Faceicon;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The chat input bar: a text box, a face button and a send button, with a face panel under them
 * that lists the faces of the given folders. Send hands the typed text to the listener.
 */
public class KJChatKeyboard extends LinearLayout {
    private final EditText editText;
    private final GridView facePanel;
    /**
     * Kept in the same order as the grid's labels, so facePaths.get(position) is the file of the
     * tapped cell; setFaceData refills it.
     */
    private final List<String> facePaths = new ArrayList<>();
    /**
     * Null until set; every handler checks it and does nothing while it is missing.
     */
    private OnOperationListener listener;

    public KJChatKeyboard(Context context) {
        this(context, null);
    }

    public KJChatKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        Button faceButton = new Button(context);
        faceButton.setText("☺");
        editText = new EditText(context);
        Button sendButton = new Button(context);
        sendButton.setText(android.R.string.ok);
        bar.addView(faceButton);
        // A width of 0 with weight 1 gives the text box all the width the two buttons leave.
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(sendButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        facePanel = new GridView(context);
        facePanel.setNumColumns(4);
        facePanel.setVisibility(GONE);
        addView(facePanel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = editText.getText().toString();
                // Whitespace-only text such as "   " is not sent and stays in the box. Other text
                // is sent untrimmed, so " hi " arrives as " hi ".
                if (listener != null && content.trim().length() > 0) {
                    listener.send(content);
                    editText.setText("");
                }
            }
        });
        faceButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShow()) {
                    hideLayout();
                } else {
                    hideKeyboard(getContext());
                    facePanel.setVisibility(VISIBLE);
                }
            }
        });
        facePanel.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.selectedFace(new Faceicon(facePaths.get(position)));
            }
        });
    }

    public void setOnOperationListener(OnOperationListener listener) {
        this.listener = listener;
    }

    public EditText getEditTextBox() {
        return editText;
    }

    /** The face folders: every file in them becomes one face of the panel. */
    public void setFaceData(List<String> faceFolders) {
        // Cleared so a second call replaces the faces instead of adding to them.
        facePaths.clear();
        List<String> names = new ArrayList<>();
        for (String folder : faceFolders) {
            // listFiles gives null for a path that is not a readable directory, and that folder is
            // skipped. Subfolders are also skipped, not searched.
            File[] files = new File(folder).listFiles();
            if (files == null) {
                continue;
            }
            for (File file : files) {
                if (file.isFile()) {
                    facePaths.add(file.getAbsolutePath());
                    names.add(file.getName());
                }
            }
        }
        // simple_list_item_1 shows each file name as text.
        facePanel.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
    }

    /** Whether the face panel is open. */
    public boolean isShow() {
        return facePanel.getVisibility() == VISIBLE;
    }

    public void hideLayout() {
        facePanel.setVisibility(GONE);
    }

    public void hideKeyboard(Context context) {
        // getSystemService may give null; the keyboard is then left as it is.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
