/*
 * Subclass of PublishObjItem that adds no fields or methods, so it differs only by type.
 */
package com.app.ixmezo.bean.custom.publish;

public class PublishObjItemImage extends PublishObjItem {
}
