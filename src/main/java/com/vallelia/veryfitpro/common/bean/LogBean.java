package com.vallelia.veryfitpro.common.bean;

/**
 * A log type row on the send-log screen: its label, whether it is ticked, whether it was tapped,
 * and whether a divider shows under it.
 */
public class LogBean {

    private String name;
    private boolean choice;
    private boolean click;
    public boolean showLine = true;

    public LogBean(String name, boolean choice, boolean click) {
        this.name = name;
        this.choice = choice;
        this.click = click;
    }

    public String getName() {
        return name;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }
}
