/*
 * Holds the username and points views of one ranking row, kept as the row's tag.
 */
package com.zalnelor.adapter;

import android.widget.TextView;

class UserRankingHolder {
    TextView username;
    TextView points;

}
