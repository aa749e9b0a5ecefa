package com.dornevan.yyxq.scrollViewPage;

/**
 * Paging of the product page between its upper and lower half.
 */
public class PageBehavior {

    /**
     * Told when the page has been turned to its top or its bottom half.
     */
    public interface OnPageChanged {
        void toTop();

        void toBottom();
    }
}
