// Stand-in for me.yokeyword:indexablelistview (IndexEntity), which no registry serves.
package me.yokeyword.indexablelistview;

/** A row of an indexed list, indexed by its name. */
public abstract class IndexEntity {

    public abstract String getName();

    public abstract void setName(String name);
}
