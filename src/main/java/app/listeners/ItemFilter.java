/*
 * Callback that decides whether the item at an index passes.
 */
package app.listeners;

public interface ItemFilter {

	boolean isValid(int index);
}
