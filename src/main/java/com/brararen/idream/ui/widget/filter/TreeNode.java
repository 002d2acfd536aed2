/*
 * Node in a tree of integer ids, each node with a marked flag; findOrAddChild grows the tree and
 * findChild searches it, one level per call.
 */
package com.brararen.idream.ui.widget.filter;

import java.util.LinkedList;
import java.util.List;

public class TreeNode {
    private int id;
    private boolean marked;
    /**
     * Created lazily when the first child is added; null means the node has no children.
     */
    private List<TreeNode> children;

    public TreeNode(int id,boolean marked){
        this.id=id;
        this.marked=marked;
    }

    private TreeNode addChild(TreeNode node){
        if(children == null){
            children = new LinkedList<>();
        }
        children.add(node);
        return node;
    }

    /**
     * Returns the first child with this id, or creates and appends one if there is none. An
     * existing child's mark can only go from unmarked to marked here, never back.
     */
    public TreeNode findOrAddChild(int id,boolean marked){
        if(children == null){
            TreeNode node = new TreeNode(id,marked);
            return addChild(node);
        }
        for(TreeNode subNode : children){
            if(subNode.id == id){
                if(!subNode.marked&&marked){
                    subNode.marked=marked;
                }
                return subNode;
            }
        }
        TreeNode node = new TreeNode(id,marked);
        return addChild(node);
    }

    /**
     * Linear scan that returns null when there are no children or no child has this id.
     */
    public TreeNode findChild(int id){
        if(children == null){
            return null;
        }
        for(TreeNode subNode : children){
            if(subNode.id == id){
                return subNode;
            }
        }
        return null;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }


    /**
     * The hash is the id alone.
     */
    @Override
    public int hashCode() {
        return id;
    }
}
