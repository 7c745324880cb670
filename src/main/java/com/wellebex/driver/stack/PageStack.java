/*
 * A last-in, first-out stack on an ArrayDeque: push and pop both work at the head, and pushing
 * null throws NullPointerException.
 */
package com.wellebex.driver.stack;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The Flutter pages that are open, the last one opened on top.
 */
public class PageStack {

    private final Deque<PageModel> pages = new ArrayDeque<>();

    public void push(PageModel page) {
        pages.push(page);
    }

    /**
     * Removes and returns the top page, or null when there is none.
     */
    public PageModel pop() {
        // Uses poll instead of pop, which would throw on an empty deque.
        return pages.poll();
    }

    public boolean isEmpty() {
        return pages.isEmpty();
    }

    public void clear() {
        pages.clear();
    }

    public void printStack() {
        Log.e("PageStack", "pages, top first: " + pages);
    }
}
