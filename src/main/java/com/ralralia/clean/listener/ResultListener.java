package com.ralralia.clean.listener;

/**
 * Hears that a result was added to a list being filled.
 */
public interface ResultListener {
	void onItemAdded();
}
