/*
 * A bounded LIFO stack over a LinkedList whose head is the top. push adds at the head and then
 * drops items from the tail while the size exceeds maxSize, so the oldest entries fall off first.
 * peek and pop throw NoSuchElementException when empty, and iteration runs from newest to oldest.
 */
package com.app.ixmezo.business.search;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * 自定义固定大小的栈类
 */
public class FixedSizeStack<T> {

    private LinkedList<T> mList;
    private final int maxSize;

    public FixedSizeStack(int maxSize) {
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize must >0");
        }
        this.maxSize = maxSize;
        mList = new LinkedList<>();
    }

    public T peek() {
        return mList.getFirst();
    }

    public T pop() {
        return mList.removeFirst();
    }

    public boolean empty() {
        return mList.isEmpty();
    }

    public boolean contains(T t) {
        return mList.contains(t);
    }

    public boolean remove(T t) {
        return mList.remove(t);
    }

    public void push(T t) {
        mList.push(t);
        // With maxSize 6, a seventh push keeps the six newest and removes the first one pushed.
        while (mList.size() > maxSize) {
            mList.removeLast();
        }
    }

    public int size() {
        return mList.size();
    }

    public void clear() {
        mList.clear();
    }

    public Iterator<T> iterator() {
        return mList.iterator();
    }
}
