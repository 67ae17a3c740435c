package com.android.core.util;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.android.core.R;
import com.android.core.entry.Static;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 下载工具
 *
 */
public final class DownloadUtil {
	private static DownloadManager downloadManager;
	private static DownloadManager.Request setShowRunningNotification;

	/**
	 * 初始化
	 */
	
	static {
		downloadManager = (DownloadManager) Static.CONTEXT.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	/**
	 * 分配一个新的下载编号和实体存储初始的值从请求。
	 * 对应的事件下载正在开始执行时，下载将发布通知，通过一条消息Intent.ACTION_DOWNLOAD_COMPLETE这个 ID作为额外的，
	 * 为特定下载成功完成下载。该意图包含此名称为extra_download_id。
	 * @param url
	 * @param path
	 * @param name
	 * @return
	 */
	public static long DownloadFile(String url,String path ,String name){
		Uri uri = Uri.parse(encodeGB(url));
		DownloadManager.Request request = new DownloadManager.Request(uri);
		/**设置允许使用的网络类型，可选值：NETWORK_MOBILE，NETWORK_WIFI
		 */
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
		/**
		 * Set the MIME content type of this download. This will override the content type 
		 * declared by the server as well as the one inferred from the file extension.
		 */
		String extension = MimeTypeMap.getFileExtensionFromUrl(url);
		String mimeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		request.setMimeType(mimeString);
		// 在漫游状态下是否可以下载
		request.setAllowedOverRoaming(false);
		// 在通知栏中显示，默认就是显示的
		setShowRunningNotification = request.setShowRunningNotification(true);
		request.setVisibleInDownloadsUi(true);
		/**
		 * 在Header头添加Authorization
		 */
		request.addRequestHeader("Authorization","Basic "+BasicUtil.replaceBlank(BasicUtil.getAuth()));
		/**
		 * Set the local destination for the downloaded file to a path within 
		 * the public external storage directory
		 */
		request.setDestinationInExternalPublicDir(path, name);
		request.setTitle(Static.CONTEXT.getString(R.string.download_video));
		/**
		 * Downloads.EXTRA_DOWNLOAD_ID---可以从ACTION_DOWNLOAD_COMPLETE Intent中获取，并得到下载进度
		 */
		return downloadManager.enqueue(request);
		
	}
	/**
	 * 支持中文下载
	 * @param url
	 * @return
	 */
	public static String encodeGB(String url){
		String[] urls = url.split("/");
		for (int i = 1; i < urls.length; i++) {
			String temp = urls[i];
			try {
				temp = URLEncoder.encode(temp, "GB2312");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			urls[0] = urls[0]+"/"+temp;
		}
		urls[0] = urls[0].replaceAll("\\+", "%20");//处理空格
		urls[0] = urls[0].replace("%3A", ":").replace("%3F", "?").replace("%3D", "=").replace("%26", "&");
		return urls[0];
	}
	
	/**
	 * 查询下载状态
	 * @param downloadId
	 */
	private void queryDownloadStatus(long downloadId){
		DownloadManager.Query query = new DownloadManager.Query();
		query.setFilterById(downloadId);
		Cursor c = downloadManager.query(query);
		if (c.moveToFirst()) {
			int status = c.getInt(c
					.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
			case DownloadManager.STATUS_PAUSED:
				
			case DownloadManager.STATUS_PENDING:
				
			case DownloadManager.STATUS_RUNNING:
				
				// 正在下载，不做任何事情
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				// 完成
				AppToast.ShowToast(Static.CONTEXT.getString(R.string.complete_download));
				break;
			case DownloadManager.STATUS_FAILED:
				// 清除已下载的内容，重新下载
				downloadManager.remove(downloadId);
				break;
			}
		}
		
	}
}
