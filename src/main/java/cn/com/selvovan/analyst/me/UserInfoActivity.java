/*
 * Profile settings screen that shows followed futures and the introduction from the application
 * object, and replaces the avatar or main background. A camera shot saved as workupload.jpg, or a
 * gallery pick, goes into the media store, then to the system crop activity, which is asked to
 * write head.jpg. The crop result starts an upload task. Request codes chain these steps: 1/4
 * follow capture, 2/5 follow picking, crops return as 3 or 6, and 0/7 refresh labels. The
 * multipart helpers share url, connection, both maps and outputStream, so setUrl and the add
 * methods must run before upload.
 */
package cn.com.selvovan.analyst.me;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.selvovan.analyst.ApiUtils;
import cn.com.selvovan.analyst.GlobalVariable;
import cn.com.selvovan.analyst.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoActivity extends Activity {

	private TextView concernedFuturesView;
	private TextView introductionView;

	/*----------上传头像----------*/
	/**
	 * 获取被旋转的图片
	 */
	public static Bitmap rotateBitmap(Bitmap origin, int degree) {
		// Rotates with a Matrix. If the copy cannot be allocated, the source is returned
		// unrotated. Otherwise the source is recycled, so callers must use only the returned
		// bitmap.
		int width = origin.getWidth();
		int height = origin.getHeight();
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// 围绕原地进行旋转
		Bitmap newBM = null;
		try {
			newBM = Bitmap.createBitmap(origin, 0, 0, width, height, matrix,
					true);
		} catch (OutOfMemoryError e) {
		}
		if (newBM == null) {
			return origin;
		}
		// createBitmap can hand back the same object when nothing changes, and recycling is
		// skipped in that case.
		if (origin != newBM) {
			origin.recycle();
		}
		return newBM;
	}

	/**
	 * Returns the text after the last dot, or "jpg" when there is none. For example, "head.jpg"
	 * gives "jpg" and "a.b.png" gives "png"; a name ending in a dot gives an empty string.
	 */
	private String getFileExtension(File f){
		String ext="";
		String fname=f.getName();
		int i=fname.lastIndexOf(".");
		
		if(i<0)
			ext="jpg";
		else
			ext=fname.substring(i+1, fname.length());

		return ext;
	}
	
	/**
	 * 选择图片
	 */
	void pickImage(int code) {
		Intent innerIntent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		innerIntent.setType("image/*");
		startActivityForResult(innerIntent, code); // 打开系统相册
	}
	
	private void cropImage(Uri uri, int requestCode) {
		// 裁剪图片工具
		Intent cropIntent = new Intent();
		cropIntent.setAction("com.android.camera.action.CROP");
		cropIntent.setDataAndType(uri, "image/*");
		// 开启裁剪
		cropIntent.putExtra("crop", "true");
		
		// Codes 1 and 2 mark avatar flows: they crop square to 360x360 and return as 3. Any other
		// code crops 16:9 to 560x315 and returns as 6.
		int cropRequestCode=6;
		
		if(2==requestCode || 1 == requestCode){
			cropRequestCode = 3;
		}else{
			cropRequestCode = 6;
		}
		
		if(2==requestCode || 1 == requestCode){
			cropIntent.putExtra("aspectX", 1);
			cropIntent.putExtra("aspectY", 1);
			cropIntent.putExtra("outputX", 360);
			cropIntent.putExtra("outputY", 360);
		}else{
			cropIntent.putExtra("aspectX", 16);
			cropIntent.putExtra("aspectY", 9);
			cropIntent.putExtra("outputX", 560);
			cropIntent.putExtra("outputY", 315);
		}
		
		// 裁剪结果的输出位置
		cropIntent.putExtra("output", Uri.fromFile(new File(ApiUtils
				.getImageDir(getApplicationContext()), "head.jpg")));
		startActivityForResult(cropIntent, cropRequestCode); // 跳转到裁剪工具
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转的角度
	 */
	private int readImageDegree(String path) {
		// Normal or unknown orientations, and files whose EXIF data cannot be read, give 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	
	
	    // 设置连接参数
	String boundary = "------------80fd4039513321";
	/**
	 * Form fields wait here until upload. Being HashMaps, their parts are written in no fixed
	 * order.
	 */
	Map<String, String> textParams = new HashMap<String, String>();
	Map<String, File> fileparams = new HashMap<String, File>();
	/**
	 * Assigned by setUrl; openConnection throws a NullPointerException if it is still null.
	 */
	URL url;
	HttpURLConnection connection;

	/**
	 * The Content-Type names the same boundary the part writers put between parts, so the server
	 * can split the body.
	 */
	private void openConnection() throws IOException {
	        connection = (HttpURLConnection) url.openConnection();
	        connection.setDoOutput(true);
	        connection.setUseCaches(false);
	        connection.setConnectTimeout(10000);
	        connection.setRequestMethod("POST");
	        connection.setRequestProperty("Content-Type",
	                "multipart/form-data; boundary=" + boundary);
	}

	/**
	 * 启动照相
	 */
	void captureImage(int code) {
		// The camera app is told to write workupload.jpg into the image directory, which is the
		// file onActivityResult decodes for codes 1 and 4.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE); // 启动拍照程序
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
					ApiUtils.getImageDir(getApplicationContext()), "workupload.jpg")));
			startActivityForResult(intent, code);
		} else {
			Toast.makeText(UserInfoActivity.this, "存储卡没有容量",
					Toast.LENGTH_LONG).show();
		}
	}

	private DataOutputStream outputStream;

	private byte[] readFileBytes(File f) throws IOException
	{
	    // Loads the whole file into memory in 1 KB reads before it is written to the request.
	    FileInputStream fin = new FileInputStream(f);

	    ByteArrayOutputStream store = new ByteArrayOutputStream();
	    byte[] temp = new byte[1024];
	    int readNum;
	    while((readNum=fin.read(temp))!=-1){
	        store.write(temp, 0, readNum);
	    }
	    fin.close();

	    return store.toByteArray();
	}
	
	private String urlEncode(String str) throws UnsupportedEncodingException {
		return URLEncoder.encode(str, "UTF-8");
    }

	private void writeTextParts() throws IOException{
	        // 写入文本类型的表单
	        for(String key : textParams.keySet()) {
	            String inputName = key;
	            String inputValue = textParams.get(key);
	            // Each part is a boundary line, a disposition naming the field, a blank line, then
	            // the value URL-encoded as UTF-8. Encoding matters because writeBytes keeps only
	            // each char's low byte.
	            outputStream.writeBytes("--" + boundary + "\r\n");
	            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + inputName + "\"\r\n");
	            outputStream.writeBytes("\r\n");
	            outputStream.writeBytes(urlEncode(inputValue) + "\r\n");
	        }
	    }
	    
	private void writeFileParts() throws IOException{
	        // 写入文件类型的表单(二进制数据)
	        for(String key : fileparams.keySet()) {
	            String inputName = key;
	            File uploadFile = fileparams.get(key);
	            outputStream.writeBytes("--" + boundary + "\r\n");
	            outputStream.writeBytes("Content-Disposition: form-data; name=\"" + inputName + "\"; filename=\"" + urlEncode(uploadFile.getName()) + "\"\r\n");
	            outputStream.writeBytes("Content-Type: "+getFileExtension(uploadFile)+"\r\n");
	            outputStream.writeBytes("\r\n");
	            // File bytes go out through write rather than writeBytes, so binary data passes
	            // unchanged.
	            byte[] buffer = readFileBytes(uploadFile);
	            outputStream.write(buffer);
	            outputStream.writeBytes("\r\n");
	        }
	    }
	/**
	 * The closing delimiter is the boundary followed by two dashes; it must come after every part.
	 */
	private void writeEndBoundary() throws IOException{
        // 写入最后的结束边界
        outputStream.writeBytes("--" + boundary + "--" +"\r\n");
        outputStream.writeBytes("\r\n");
	}

	/**
	 * Opens the connection and writes the file parts, then the text parts, then the end boundary.
	 * It parses the whole response as one JSON object, and disconnects even if writing or parsing
	 * throws.
	 */
	public JSONObject upload() throws IOException, JSONException {
        openConnection();
        try {
            try{
            	connection.connect();
            }catch(SocketTimeoutException connectException){
            	// A connect timeout becomes an unchecked RuntimeException, so callers that catch
            	// only IOException will not catch it.
            	throw new RuntimeException();
            }
        
            // Kept in a field so the part writers share it; they must run only after this
            // assignment.
            outputStream = new DataOutputStream(connection.getOutputStream());
            writeFileParts();
            writeTextParts();
            writeEndBoundary();
            InputStreamReader in = new InputStreamReader(connection.getInputStream());
            BufferedReader bufr = new BufferedReader(in);
            StringBuffer buffer = new StringBuffer();
            String line = "";
            while ((line = bufr.readLine()) != null) {
                buffer.append(line);
            }
            String result = buffer.toString();
        
            return new JSONObject(result);
        } finally {
            // 断开连接，释放socket
            connection.disconnect();
        }
    }
    public void setUrl(String url) throws MalformedURLException {
        this.url = new URL(url);
    }
    public void addFileParam(String key, File f) {
        fileparams.put(key, f);
    }
    public void addTextParam(String key, String value) {
        textParams.put(key, value);
    }
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		GlobalVariable global = (GlobalVariable) getApplicationContext();
		// Only RESULT_OK is acted on; a cancelled camera, gallery or crop changes nothing.
		switch (resultCode) {
		case Activity.RESULT_OK:
			switch (requestCode) {
			// Codes 0 and 7 refresh their labels from the application object after the started
			// screen returns.
			case 0:{
				concernedFuturesView.setText(global.getConcernedFutures());
				break;
			}
			case 1:
			case 4: {
				// Codes 1 and 4 follow a camera capture: the saved file is decoded and turned
				// upright by its EXIF angle, for example ORIENTATION_ROTATE_90 yields 90.
				Bitmap bitmap = BitmapFactory.decodeFile(ApiUtils.getImageDir(getApplicationContext())
						+ "/workupload.jpg");
				int degree = readImageDegree(ApiUtils.getImageDir(getApplicationContext())
						+ "/workupload.jpg");
				Log.d("UserInfoAc", "degree"+degree);
				Bitmap rotateBitmap = rotateBitmap(bitmap, degree);
				// 存入媒体库以便裁剪
				Uri uri = Uri.parse(MediaStore.Images.Media.insertImage(
						getContentResolver(), rotateBitmap, null, null));
				// The rotated bitmap is freed once the media store holds a copy. requestCode is
				// passed on so cropImage can choose the avatar or background shape.
				rotateBitmap.recycle();
				cropImage(uri, requestCode);
				break;
			}
			case 2:
			case 5: {
				// 图片路径须从data中拿到
				Uri pictureuri = data.getData();
				// Without a URI, the bitmap in the "data" extra is stored in the media store to
				// get one. With neither, no crop starts.
				if (pictureuri == null) {
					Bundle extras = data.getExtras();
					if (extras != null) {
						Bitmap photo = extras.getParcelable("data");
						pictureuri = Uri.parse(MediaStore.Images.Media
								.insertImage(getContentResolver(), photo, null,
										null));
						photo.recycle();
					}
				}
				if (pictureuri != null) {
					Log.d("paizhaoUri", pictureuri.toString());
					cropImage(pictureuri, requestCode);
				}
				break;
			}
			// Codes 3 and 6 both upload head.jpg, the file the crop was told to write: 3 starts
			// UploadAvatarTask and 6 starts UploadBackgroundTask.
			case 3: {
				// 自动调用上传头像方法
				File headFile = new File(ApiUtils
						.getImageDir(getApplicationContext()), "head.jpg");
				new UploadAvatarTask(this).execute(headFile);
				break;
			}
			case 6:{
				File headFile = new File(ApiUtils
						.getImageDir(getApplicationContext()), "head.jpg");
				new UploadBackgroundTask(this).execute(headFile);
				break;
			}
			case 7:{
				introductionView.setText(global.getIntroduction());
				break;
			}
			default:
				break;
			}
			break;
		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		// 返回
		ImageButton backButton = (ImageButton) findViewById(R.id.backButton);
		backButton.setOnClickListener(new UserInfoBackListener(UserInfoActivity.this));
		
		// 关注品种
		concernedFuturesView = (TextView) findViewById(R.id.concerned_futures);
		// Labels start from values held in the application object; onActivityResult refreshes them
		// for codes 0 and 7.
		GlobalVariable global = (GlobalVariable) getApplicationContext();
		concernedFuturesView.setText(global.getConcernedFutures());
		
		// 个人介绍
		introductionView = (TextView) findViewById(R.id.introduction_tv);
		introductionView.setText(global.getIntroduction());
		
		// 修改密码
		RelativeLayout changePassword = (RelativeLayout) findViewById(R.id.change_password);
		changePassword.setOnClickListener(new UserInfoResetPasswordListener(UserInfoActivity.this));
		
		// 修改关注品种
		RelativeLayout changeConcern = (RelativeLayout) findViewById(R.id.change_concern);
		changeConcern.setOnClickListener(new UserInfoSetFutureTypesListener(UserInfoActivity.this));
		
		// 修改头像
		RelativeLayout changeUserImage = (RelativeLayout) findViewById(R.id.change_user_image);
		changeUserImage.setOnClickListener(new UserInfoAvatarClickListener(UserInfoActivity.this));
		
		// 修改主背景
		RelativeLayout changeMainImage = (RelativeLayout) findViewById(R.id.change_main_image);
		changeMainImage.setOnClickListener(new UserInfoBackgroundClickListener(UserInfoActivity.this));
		
		//修改介绍
		View introduction = findViewById(R.id.introduction);
		introduction.setOnClickListener(new UserInfoIntroductionListener(UserInfoActivity.this, global));
		
		// 主页头像
		avatarImage = (ImageView) findViewById(R.id.result_newsImg);
		// The avatar and background load from attachment URLs kept in the application object.
		ApiUtils
				.loadImage(global.getAttachUrl(), avatarImage);
		// 用户背景主图
		this.mainBackground = (ImageView) findViewById(R.id.person_main_background);
		ApiUtils.displayBackgroundImage(global.getMypageAttachUrl(),this.mainBackground );
	}
	
	/**
	 * 头像
	 */
	private ImageView avatarImage;

	/**
	 * 图片主背景图
	 */
	ImageView mainBackground;
}
