// Stand-in for ViewPager's OnPageChangeCallback under the name the code uses.
package pager;

public interface PageListener {
    void onStateChanged(int state);

    void onScroll(int position, float offset);

    void onPageChanged(int position);
}
