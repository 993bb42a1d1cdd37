/*
 * Reads the message at position minus one, since row 0 is a header, and chooses the detail screen
 * by comparing its forward type with the literal "研报".
 */
package cn.com.selvovan.analyst.discovery;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.discovery.model.DiscoverMessage;

//点击一条消息 判定是否是研报 再定跳转到哪个界面
class UserMessageItemClickListener implements AdapterView.OnItemClickListener {
    final UserMsgFragment fragment;

    UserMessageItemClickListener(UserMsgFragment userMsgFragment) {
        this.fragment = userMsgFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
        DiscoverMessage discoverMessage = fragment.adapter.getMessage(position - 1);
        Intent intent;
        // The constant is on the left of equals, so a null forward type simply fails to match and
        // goes to MessageDetailActivity instead of throwing.
        if (!"研报".equals(discoverMessage.getForward_type())) {
            //不是研报 跳到消息详情界面
            intent = new Intent(fragment.mContext, MessageDetailActivity.class);
            // MessageDetailActivity gets a fresh DiscoverMessage that carries only the message id,
            // not the full item.
            DiscoverMessage idMessage = new DiscoverMessage();
            idMessage.setMessage_id(discoverMessage.getMessage_id());
            intent.putExtra("data", idMessage);
        } else {
            //是研报 跳到转发详情界面
            intent = new Intent(fragment.mContext, ForwardDetailActivity.class);
            // ForwardDetailActivity receives the full message together with isMsg set to true.
            intent.putExtra("isMsg", true);
            intent.putExtra("data", discoverMessage);
        }
        fragment.startActivity(intent);
    }
}
