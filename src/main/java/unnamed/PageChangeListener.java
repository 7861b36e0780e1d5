/*
 * Callback contract for page selection, scroll progress and scroll-state changes in a paged view.
 */
package unnamed;

public interface PageChangeListener {
    void onPageSelected(int position);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageScrollStateChanged(int state);
}
