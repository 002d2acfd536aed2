package sj.keyboard.data;

/**
 * Stand-in for XhsEmoticonsKeyboard (sj.keyboard / com.sj.emoji), which no registry serves.
 * One emoticon of a set: the text it inserts and the uri of its picture.
 */
public class EmoticonEntity {
    private String content;
    private String iconUri;

    public EmoticonEntity(String iconUri, String content) {
        this.iconUri = iconUri;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getIconUri() {
        return iconUri;
    }
}
