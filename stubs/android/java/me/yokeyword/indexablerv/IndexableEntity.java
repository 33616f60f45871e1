// Stand-in for IndexableRecyclerView's IndexableEntity (me.yokeyword.indexablerv, not served).
package me.yokeyword.indexablerv;

/**
 * A row of an IndexableLayout, indexed by the text getFieldIndexBy returns.
 */
public interface IndexableEntity {

    String getFieldIndexBy();

    void setFieldIndexBy(String indexField);

    /** Told the pinyin (latin letters) of the index text once the layout has worked it out. */
    void setFieldPinyinIndexBy(String pinyin);
}
