/*
 * Downloads one image file in the background into the app's image directory, then re-renders the
 * news HTML once the file is present. execute takes the URL, then the file name. downloadFile
 * refuses names that resolve outside the image directory, streams a 200 response into the file and
 * reports whether the file exists afterwards. onPostExecute then rebuilds the activity's content
 * text with its image getter.
 */
package cn.com.selvovan.analyst.home;

import android.os.AsyncTask;
import android.text.Html;

import cn.com.selvovan.analyst.ApiUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 异步加载信息的详情
 */
final class NewsImageLoadTask extends AsyncTask<String, Void, Boolean> {
    final NewsDetailActivity activity;

    NewsImageLoadTask(NewsDetailActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * 下载文件，两个参数依次为文件url和文件名，返回文件是否存在
     * @param strings
     * @return
     */
    private Boolean downloadFile(String... strings){
        String urlStr = strings[0];
        String fileName = strings[1];
        FileOutputStream out = null;
        InputStream in = null;
        File baseDir = new File(ApiUtils.getImageDir(activity.getApplicationContext()), ".");
        File file = new File(ApiUtils.getImageDir(activity.getApplicationContext()),fileName);
        try {
            String basePath = baseDir.getCanonicalPath();
            // The trailing separator stops a sibling folder sharing the prefix, such as img2 next
            // to img, from passing the startsWith check below.
            if (!basePath.endsWith(File.separator)) {
                basePath = basePath + File.separator;
            }
            // A name like ../a.png resolves into the parent directory, fails this check and
            // returns false before any network access.
            if (!file.getCanonicalPath().startsWith(basePath)) {
                return false;
            }
            URL url = new URL(urlStr);

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();

            connection.setConnectTimeout(5000);
            connection.setRequestMethod("GET");
            // Any other status writes nothing, leaving the result to whatever file already exists.
            if(connection.getResponseCode() == 200){
                in = connection.getInputStream();
                out = new FileOutputStream(file);

                // Copies in 1024-byte chunks until read returns -1 at end of stream.
                byte[] buffer = new byte[1024];
                while (true){
                    int len = in.read(buffer);
                    if(len == -1){
                        break;
                    }else {
                        out.write(buffer,0,len);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A download broken off partway leaves no truncated file behind.
            if (out != null) {
                file.delete();
            }
        } finally {
            if(in != null){
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if(out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Reports whether the file exists, not whether this download worked, so a fetch that fails
        // before writing, over an earlier copy, still returns true.
        return file.exists();
    }

    /**
     * 从url和名字下载一个文件后返回是否成功
     * @param strings
     * @return
     */
    @Override
    protected Boolean doInBackground(String... strings) {
        return downloadFile(strings);
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // Runs on the UI thread; on false the displayed content is left as it was.
        if(result){ //load successful
            // 显示信息内容
            activity.contentView.setText(Html.fromHtml(activity.newsContent, activity.imageGetter, null));
        }
    }
}
