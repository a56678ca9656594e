/*
 * Opens UserProfileActivity for one username, passed as the "username" extra, building and
 * starting the intent with the adapter's context.
 */
package com.zalnelor.adapter;

import android.content.Intent;
import android.view.View;

import com.zalnelor.activities.UserProfileActivity;

class UserClickListener implements View.OnClickListener {

    final CommentAdapter adapter;
    final String username;

    UserClickListener(CommentAdapter adapter, String username) {
        this.adapter = adapter;
        this.username = username;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, UserProfileActivity.class);
        intent.putExtra("username", username);
        adapter.context.startActivity(intent);
    }

}
