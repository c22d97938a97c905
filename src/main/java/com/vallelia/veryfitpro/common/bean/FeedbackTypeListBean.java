package com.vallelia.veryfitpro.common.bean;

import java.util.List;

/**
 * A feedback category group as the server lists it, with its child categories.
 */
public class FeedbackTypeListBean {

    private String id;
    private String name;
    private List<FeedbackTypeInfo> childs;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<FeedbackTypeInfo> getChilds() {
        return childs;
    }

    @Override
    public String toString() {
        return "FeedbackTypeListBean{id='" + id + "', name='" + name + "', childs=" + childs + '}';
    }
}
