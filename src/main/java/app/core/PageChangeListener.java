/*
 * Receives the position of the page that was chosen.
 */
package app.core;

public interface PageChangeListener {
    void onPageChosen(int position);
}
