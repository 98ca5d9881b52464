package com.app.ixmezo.bean.custom.publish;

/**
 * The "add" cell of the publish grid; type is the kind of media it picks.
 */
public class PublishObjAdd {
    private int type;

    public PublishObjAdd(int type) {
        this.type = type;
    }
    
    public int getType() {
        return type;
    }
}
