/*
 * Handles the popup's reply action: closes the popup, then opens the activity's reply input
 * addressed to that comment's id and author nickname.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;

import cn.com.selvovan.analyst.home.model.CommentData;

class CommentPopupReplyClickListener implements View.OnClickListener {

    final CommentPopupListener listener;
    final CommentData data;

    CommentPopupReplyClickListener(CommentPopupListener listener, CommentData data) {
        this.listener = listener;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        listener.adapter.activity.popupWindow.dismiss();
        listener.adapter.activity.showReplyInput(data.commentID, data.nickName);
    }
}
