/*
 * Describes one named group of ExpressionObjIm entries plus two icons, kept in private fields
 * behind getters and setters.
 */
package com.app.ixmezo.bean.im;

import java.io.Serializable;
import java.util.List;

public class ExpressionPackObjIm implements Serializable {
    private String name;//表情包名称
    private String beforeClickIcon;//点击切换前图标
    private String afterClickIcon;//点击切换后图标

    private List<ExpressionObjIm> pack;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, so edits through it change this pack. setPack likewise keeps
     * the caller's list reference without copying it.
     */
    public List<ExpressionObjIm> getPack() {
        return pack;
    }

    public void setPack(List<ExpressionObjIm> pack) {
        this.pack = pack;
    }

    public String getBeforeClickIcon() {
        return beforeClickIcon;
    }

    public void setBeforeClickIcon(String beforeClickIcon) {
        this.beforeClickIcon = beforeClickIcon;
    }

    public String getAfterClickIcon() {
        return afterClickIcon;
    }

    public void setAfterClickIcon(String afterClickIcon) {
        this.afterClickIcon = afterClickIcon;
    }
}
