/*
 * Caches an author row's username TextView in the row's tag.
 */
package com.zalnelor.adapter;

import android.widget.TextView;

class UserViewHolder {

    TextView usernameView;

}
