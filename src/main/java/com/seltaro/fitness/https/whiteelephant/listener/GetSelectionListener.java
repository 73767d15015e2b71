package com.seltaro.fitness.https.whiteelephant.listener;

/**
 * Hears the value picked in a selection dialog.
 */
public interface GetSelectionListener {
    void getValue(String value);
}
