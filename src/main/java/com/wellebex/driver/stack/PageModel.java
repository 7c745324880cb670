/*
 * Immutable entry; toString returns the bare title, which is what PageStack's log shows for each
 * page.
 */
package com.wellebex.driver.stack;

/**
 * One Flutter page on the page stack, named by its title.
 */
public class PageModel {

    private final String title;

    public PageModel(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
