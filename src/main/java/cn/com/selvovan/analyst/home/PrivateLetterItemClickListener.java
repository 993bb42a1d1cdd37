/*
 * Opens the private-letter conversation for a tapped row, passing the other user's id, head image
 * URL and nickname to PrivateLetterActivity as intent extras.
 */
package cn.com.selvovan.analyst.home;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.selvovan.analyst.home.model.PrivateLetterData;
import cn.com.selvovan.analyst.me.PrivateLetterActivity;

/**
 * 列表点击监听器
 */
class PrivateLetterItemClickListener implements AdapterView.OnItemClickListener {
    final PrivateLetterFragment fragment;

    PrivateLetterItemClickListener(PrivateLetterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An id of -1 is skipped, since list views report it for rows with no adapter item, such
        // as headers; the id, not the position, picks the letter.
        if (id != -1) {
            // --获取列表项数据
            PrivateLetterData item = fragment.adapter.getLetter((int) id);
            Intent intent = new Intent();
            intent.setClass(fragment.getActivity(), PrivateLetterActivity.class);
            intent.putExtra("pageUserId", item.user_id);
            intent.putExtra("page_attach_url", item.user_attach_url);
            intent.putExtra("nickName", item.user_nick_name);
            fragment.startActivity(intent);
        }
    }
}
