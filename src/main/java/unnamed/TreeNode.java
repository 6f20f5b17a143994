/*
 * Groups TreeNodeEvent children under one node with a kind, flags, timestamp and metadata, and
 * picks a primary child as events are added. getActiveChild prefers the first active child in
 * insertion order and falls back to that primary; findChild looks a child up by name.
 */
package unnamed;

import java.util.ArrayList;

public class TreeNode {
    public ArrayList<TreeNodeEvent> children;
    public int flags;
    public int kind;
    public NodeMetadata metadata;
    public TreeNodeEvent primary;
    public long timestamp;

    public TreeNode(int id, long timestamp, NodeMetadata metadata, int kind, int flags) {
        this.children = new ArrayList<TreeNodeEvent>();
        this.timestamp = timestamp;
        this.metadata = metadata;
        this.kind = kind;
        this.flags = flags;
    }

    public int getKind() {
        return kind;
    }

    public NodeMetadata getMetadata() {
        return metadata;
    }

    public void addChild(TreeNodeEvent event) {
        // Null events are ignored, so neither the list nor the primary changes.
        if (event != null) {
            children.add(event);

            //Infer primary event
            if (primary == null) {
                //The first event we get is the default
                primary = event;
            } else if (event.getType() == 0) {
                //An event of type 0 replaces the current primary event
                primary = event;
            }
        }
    }

    public TreeNodeEvent getActiveChild() {
        for (TreeNodeEvent event : children) {
            if (event.isActive()) {
                return event;
            }
        }
        // Returns null when no child has been added.
        return primary;
    }

    public TreeNodeEvent findChild(String viewIdResourceName) {
        for (TreeNodeEvent event : children) {
            if (event.getName().equals(viewIdResourceName)) {
                return event;
            }
        }
        // A name that no child has yields null; with duplicate names the earliest child added
        // wins.
        return null;
    }

    public int getFlags() {
        return flags;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
