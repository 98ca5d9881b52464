/*
 * Pairs an AttentionObj.Person with a VisitorMsgItem in two public fields.
 */
package com.app.ixmezo.bean.im;

import com.app.ixmezo.bean.news.AttentionObj;

public class CrowdModel {
    public AttentionObj.Person person;
    public VisitorMsgItem item;
}
