package sj.keyboard.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * Stand-in for XhsEmoticonsKeyboard (sj.keyboard / com.sj.emoji), which no registry serves.
 * A set of emoticons cut into pages of line × row cells; with the delete cell on, each page's last
 * cell is the delete button. A tap is handed to the set's listener with its action type.
 */
public class PageSetEntity {
    private final String name;
    private final List<Object> emoticons;
    private final int line;
    private final int row;
    private final boolean showDelBtn;
    private final EmoticonClickListener listener;
    private final int actionType;

    public PageSetEntity(String name, List<?> emoticons, int line, int row, boolean showDelBtn,
                         EmoticonClickListener listener, int actionType) {
        this.name = name;
        this.emoticons = emoticons == null ? new ArrayList<Object>() : new ArrayList<Object>(emoticons);
        this.line = Math.max(1, line);
        this.row = Math.max(1, row);
        this.showDelBtn = showDelBtn;
        this.listener = listener;
        this.actionType = actionType;
    }

    public String getName() {
        return name;
    }

    public int getLine() {
        return line;
    }

    public int getRow() {
        return row;
    }

    public boolean isShowDelBtn() {
        return showDelBtn;
    }

    /** Emoticon cells on one page. */
    public int getPerPage() {
        return line * row - (showDelBtn ? 1 : 0);
    }

    public int getPageCount() {
        int per = Math.max(1, getPerPage());
        return Math.max(1, (emoticons.size() + per - 1) / per);
    }

    /** The emoticons of page index (0-based). */
    public List<Object> getPage(int index) {
        int per = Math.max(1, getPerPage());
        int from = index * per;
        if (index < 0 || from >= emoticons.size()) {
            return Collections.emptyList();
        }
        return emoticons.subList(from, Math.min(emoticons.size(), from + per));
    }

    public void onCellClick(Object emoticon, boolean isDelBtn) {
        if (listener != null) {
            listener.onEmoticonClick(emoticon, actionType, isDelBtn);
        }
    }
}
