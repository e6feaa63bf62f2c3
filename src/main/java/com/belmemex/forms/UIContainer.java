/*
 * Base for components that hold other components. A container builds its children from the child
 * elements of a DOM element, keeps them in an unordered set, and passes calls down the tree.
 * Permission application and value updates run recursively: each child handles its own subtree.
 * getControlsMap flattens the whole subtree into one map keyed by component name, which forms use
 * to look up controls. showTree prints the subtree for inspection.
 */
package com.belmemex.forms;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * This is a superclass for all components that contain other UI components
 *
 */

public abstract class UIContainer extends UIComponent {
    /**
     * Direct children only; nested components live in the sets of their own containers. As a
     * HashSet it has no fixed order, and a component equal to one already present is stored once.
     */
    protected Set items = new HashSet();

    public UIContainer() {
        super();
    }

    public void addChild(UIComponent child) {
        items.add(child);
    }

    protected void applyPermission() {
        super.applyPermission();

        // Children are only visited once the component belongs to a form; otherwise only the
        // component's own permission is applied.
        if (getForm() != null) {
            // get iterator and apply permission for each component
            Iterator i = items.iterator();

            while (i.hasNext()) {
                UIComponent component = (UIComponent) i.next();
                component.applyPermission();
            }
        }
    }

    public int getChildCount() {
        return items.size();
    }

    public Iterator getChildrenIterator() {
        return items.iterator();
    }

    /**
     * Returns the live set itself, so changes made through the collection change this container's
     * children.
     */
    public Collection getChildrenCollection() {
        return items;
    }

    /**
     * Recursive flattening: each child is put under its name, and for a child container its own
     * flattened map is added after it. For example, a panel "p" holding "a" and "b" gives {p, a,
     * b}. When names repeat, the entry put last replaces earlier ones, and set order decides which
     * that is.
     */
    protected Map getControlsMap() {
        Iterator i = getChildrenIterator();
        Map map = new HashMap();
        while (i.hasNext()) {
            Object item = i.next();

            if (item instanceof UIComponent) {
                UIComponent component = (UIComponent) item;
                map.put(component.getName(), component);
                if (item instanceof UIContainer) {
                    UIContainer container = (UIContainer) item;
                    map.putAll(container.getControlsMap());
                }
            }
        }

        return map;
    }

    /**
     * Creates child components for the child elements of the given node.
     */
    protected void createControls(Element node) {
        // Rebuilding replaces the children, so calling this twice does not duplicate them.
        items.clear();

        NodeList nl = node.getChildNodes();
        UIComponent component;

        for (int index = 0; index < nl.getLength(); index++) {
            Node n = nl.item(index);

            // Text, comment and other non-element nodes between tags are skipped.
            if (n instanceof Element) {
                Element childNode = (Element) n;
                String nodeName = childNode.getNodeName();

                if (nodeName != null) {
                    component = null;

                    // Tag names match without regard to case, so "Panel" and "PANEL" both build a
                    // UIPanel. A tag matching none of the names leaves component null and is
                    // ignored. Each constructor gets this container as its parent.
                    if (nodeName.equalsIgnoreCase("panel")) {
                        component = new UIPanel(childNode, this);
                    }

                    if (nodeName.equalsIgnoreCase("label")) {
                        component = new UILabel(childNode, this);
                    }

                    if (nodeName.equalsIgnoreCase("edit")) {
                        component = new UIEdit(childNode, this);
                    }

                    if (nodeName.equalsIgnoreCase("check")) {
                        component = new UICheck(childNode, this);
                    }

                    if (nodeName.equalsIgnoreCase("combo")) {
                        component = new UICombo(childNode, this);
                    }

                    if (nodeName.equalsIgnoreCase("command")) {
                        component = new UICommand(childNode, this);
                    }

                    if (nodeName.equalsIgnoreCase("longBinaryArea")) {
                        component = new UILongBinaryArea(childNode, this);
                    }

                    if (nodeName.equalsIgnoreCase("textArea")) {
                        component = new UITextArea(childNode, this);
                    }

                    if (nodeName.equalsIgnoreCase("image")) {
                        component = new UIImage(childNode, this);
                    }

                    if (nodeName.equalsIgnoreCase("selectionArea")) {
                        component = new UISelectionArea(childNode, this);
                    }

                    if (component != null) {
                        addChild(component);
                    }
                }
            }
        }
    }

    public void showTree() {
        showTree(0);
    }

    protected void showTree(int level) {
        // The prefix is "-->" repeated once per level, so a grandchild at level 2 prints after
        // "-->-->".
        String str = "";
        for (int i = 0; i < level; i++) {
            str += "-->";
        }
        Iterator it = getChildrenIterator();
        Object v;

        while (it.hasNext()) {
            v = it.next();
            // Every child is printed before its own subtree, giving a depth-first listing.
            System.out.println(str + ((UIComponent) v).toString());

            if (v instanceof UIContainer) {
                ((UIContainer) v).showTree(level + 1);
            }
        }
    }

    public void updateValue() {
        // Children update before this component's own update runs, so a subclass override that
        // calls super sees its children already refreshed.
        Collection components = getChildrenCollection();
        Iterator iter = components.iterator();

        while (iter.hasNext()) {
            ((UIComponent) iter.next()).updateValue();
        }

        super.updateValue();
    }
}
