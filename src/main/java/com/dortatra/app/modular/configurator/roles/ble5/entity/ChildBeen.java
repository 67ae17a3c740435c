package com.dortatra.app.modular.configurator.roles.ble5.entity;

/**
 * One entry of a configurator menu group.
 */
public class ChildBeen {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
