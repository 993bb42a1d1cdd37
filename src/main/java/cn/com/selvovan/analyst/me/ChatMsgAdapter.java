/*
 * Shows a chat conversation as a list of text bubbles, inflating a left layout for messages whose
 * getMsgType() is true and a right layout otherwise. Left rows show the friend's avatar and right
 * rows the user's, both loaded from URLs given at construction, together with the send time and
 * the message text. The reported view types keep Android from handing a left row to a right
 * message when it recycles views.
 */
package cn.com.selvovan.analyst.me;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.R;
import cn.com.selvovan.analyst.me.model.ChatMsgData;

import java.util.List;

public class ChatMsgAdapter extends BaseAdapter {
    private List<ChatMsgData> messages;

    private LayoutInflater inflater;

    private String userAvatarUrl;

    private String friendAvatarUrl;

    public ChatMsgAdapter(Context context, List<ChatMsgData> messages, String userAvatarUrl, String friendAvatarUrl) {
        this.messages = messages;

        inflater = LayoutInflater.from(context);

        this.userAvatarUrl = userAvatarUrl;
        this.friendAvatarUrl = friendAvatarUrl;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two layouts, left and right, so every value from getItemViewType must stay
        // within 0..1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMsgData data = messages.get(position);
        // Returns 0 for left (friend) messages and 1 for right (user) messages; this is what lets
        // getView trust that a recycled convertView already has the right layout.
        return data.getMsgType() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatMsgData data = messages.get(position);
        boolean isLeft = data.getMsgType();

        if (convertView == null) {
            if (isLeft) {
                convertView = inflater.inflate(R.layout.chatting_item_msg_text_left, null);
            }else {
                convertView = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
            }
            ChatViewHolder holder = new ChatViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_sendtime);
            holder.contentText = (TextView) convertView.findViewById(R.id.tv_chatcontent);
            holder.avatarImage = (ImageView) convertView.findViewById(R.id.iv_userhead);
            holder.isLeft = isLeft;
            convertView.setTag(holder);
        }
        // The holder is read from the tag on both paths, including right after a fresh row has
        // been built.
        ChatViewHolder holder = (ChatViewHolder) convertView.getTag();
        if (isLeft) {
            ApiUtils.loadImage(friendAvatarUrl, holder.avatarImage);
        }else {
            ApiUtils.loadImage(userAvatarUrl, holder.avatarImage);
        }

        String time = data.getDate();
        if (data.getDate() != null) {
            // Cuts the time at the first dot, e.g. "10:20:30.5" becomes "10:20:30"; a null date is
            // shown as an empty string.
            time = time.replaceAll("\\..*", "");
        }else {
            time = "";
        }
        holder.timeText.setText(time);
        holder.contentText.setText(data.getMessage());
        return convertView;
    }
}
