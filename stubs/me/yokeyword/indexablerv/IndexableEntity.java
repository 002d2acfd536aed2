// Stand-in for me.yokeyword:indexablerecyclerview (IndexableEntity), which no registry serves.
package me.yokeyword.indexablerv;

/** A row of an indexed list: the field it is indexed by, and the pinyin the adapter derives. */
public interface IndexableEntity {
    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    void setFieldPinyinIndexBy(String pinyin);
}
