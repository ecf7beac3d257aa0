/*
 * Holds the three views of one weekday slot, reached through the slot view's tag.
 */
package com.solsavio.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SignHolder {

    final SignAdapter owner;

    SignHolder(SignAdapter signAdapter) {
        owner = signAdapter;
    }

    TextView dayLabel;
    ImageView stateIcon;
    TextView amountText;
}
