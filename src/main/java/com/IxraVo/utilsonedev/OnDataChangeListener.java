package com.IxraVo.utilsonedev;

/**
 * Told when the data behind a screen has changed.
 */
public interface OnDataChangeListener {
    void onDataAvailable();
}
