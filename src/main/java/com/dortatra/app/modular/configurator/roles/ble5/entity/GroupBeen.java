/*
 * A titled menu group. childList stays null until setChildList is called, and the adapter calls
 * size on it directly.
 */
package com.dortatra.app.modular.configurator.roles.ble5.entity;

import java.util.List;

/**
 * A configurator menu group: its title and its entries.
 */
public class GroupBeen {
    private String name;
    private List<ChildBeen> childList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ChildBeen> getChildList() {
        return childList;
    }

    public void setChildList(List<ChildBeen> childList) {
        this.childList = childList;
    }
}
