package com.solsavio.view;

/**
 * The listener type MaskImage.setOnClickListener stores.
 */
public interface OnMaskClickListener {
}
