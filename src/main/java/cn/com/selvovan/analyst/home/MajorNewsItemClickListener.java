/*
 * Turns a tap on a major news row into a MajorNewsOpenTask for that row's news id, looking the
 * item up through the fragment's adapter.
 */
package cn.com.selvovan.analyst.home;

import android.view.View;
import android.widget.AdapterView;

class MajorNewsItemClickListener implements AdapterView.OnItemClickListener
{
    MajorNewsFragment fragment;

    MajorNewsItemClickListener(MajorNewsFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int position, long id)
    {
        // id comes from MajorNewsAdapter.getItemId, which is the item's position in the list; -1
        // is no valid index and is skipped.
        if (id != -1) {
            NewsItem newsItem = fragment.adapter.getNews((int) id);

            String newsId = newsItem.getNewsId();

            new MajorNewsOpenTask(this,newsId).execute();
        }
    }
}
