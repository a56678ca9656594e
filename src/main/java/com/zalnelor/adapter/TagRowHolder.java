/*
 * Holds the name and count views of one tag row, kept as the row's tag.
 */
package com.zalnelor.adapter;

import android.widget.TextView;

class TagRowHolder {
    TextView name;
    TextView count;
}
