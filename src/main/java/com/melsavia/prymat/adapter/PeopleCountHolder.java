package com.melsavia.prymat.adapter;

import android.widget.CheckedTextView;

/**
 * Keeps the row's label so that binding a reused row skips findViewById.
 */
final class PeopleCountHolder {

    final PeopleCountAdapter adapter;
    CheckedTextView label;

    PeopleCountHolder(PeopleCountAdapter adapter) {
        this.adapter = adapter;
    }

}
