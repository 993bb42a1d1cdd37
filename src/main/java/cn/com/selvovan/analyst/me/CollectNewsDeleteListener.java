/*
 * Delete button handler for one collected item; each click starts a new DeleteCollectNewsTask,
 * which reads the stored collectId and position from this listener.
 */
package cn.com.selvovan.analyst.me;

import android.view.View;

class CollectNewsDeleteListener implements View.OnClickListener {
    final CollectNewsAdapter adapter;
    final String collectId;
    final int position;

    CollectNewsDeleteListener(CollectNewsAdapter adapter, String collectId, int position) {
        this.adapter = adapter;
        this.collectId = collectId;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        new DeleteCollectNewsTask(this).execute();
    }
}
