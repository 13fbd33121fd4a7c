/*
 * Callback a failing AdNetwork uses, through failOver, to request the next provider.
 */
package app.core;

public interface ChainListener {

    void onNextProvider();
}
