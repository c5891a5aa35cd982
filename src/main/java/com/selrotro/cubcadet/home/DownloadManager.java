/*
 * Fetches a resource list from the web site, turns each listed entry into a DownloadFile and runs
 * each file's Update on a thread pool sized to the CPU core count. ListResources does the fetch
 * and parse on its own thread. If the result has no "Default.aspx" entry, it also walks the
 * bundled AppFront asset tree and queues those files. Each file reports back through mDelegate,
 * which counts results against fileList and tells the consumer whether Default.aspx succeeded.
 * mDelegate also answers date lookups from the bundled resource list text that ListResources loads
 * first.
 */
package com.selrotro.cubcadet.home;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.selrotro.cubcadet.Log;
import com.selrotro.cubcadet.Selrotro;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

public class DownloadManager {
	private static final String TAG = "DownloadManager";
	private static final String resourceListName = "resourceList.txt";

	private DownloadManagerConsumer mConsumer;
	/**
	 * Keyed by relative file name. Cleared at the start of each ListResources run and read by the
	 * delegate to know how many results make a full batch.
	 */
	private HashMap<String,DownloadFile> fileList = new HashMap<String,DownloadFile>();
	/**
	 * Results per file name, compared by size with fileList to detect the end of a batch. Cleared
	 * after reporting so the next batch starts from zero.
	 */
	private HashMap<String, Boolean>fileStats = new HashMap<String, Boolean>();
	private String mWebSiteAddress;
	/**
	 * Decoded text of the bundled resource list. Set by ListResources before any file is queued
	 * and searched by fileAge.
	 */
	private String mReourceListInAssests = "";
	private LinkedBlockingQueue<Runnable> worksQueue = new LinkedBlockingQueue<Runnable>();
	private RejectedExecutionHandler executionHandler = new MyRejectedExecutionHandelerImpl();
	private ThreadPoolExecutor executor = null;
	/**
	 * Static, so both counters are shared by every instance and changed only by
	 * getConnectionAttemptRetry.
	 */
	private static int retryAttempttotalCounter = 0;
	private static int retryAttemptPerFile = 5;

	public DownloadManager(DownloadManagerConsumer consumer,String webSiteAddress) {
		mConsumer = consumer;
        int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
		// Core and maximum sizes are equal and the queue is unbounded, so tasks beyond the core
		// count wait in the queue instead of starting extra threads.
		executor = new ThreadPoolExecutor(NUMBER_OF_CORES,NUMBER_OF_CORES, 2, TimeUnit.SECONDS, worksQueue, executionHandler);
		// Lets idle core threads end after 2 seconds, so an idle manager holds no threads.
		executor.allowCoreThreadTimeOut(true);
	    
		mWebSiteAddress = webSiteAddress;
	}

	DownloadFileDelegate mDelegate = new DownloadFileDelegate()
	{
		@Override
		synchronized void fileStatus(String filename, boolean didCompleteSuccessfuly) {
			fileStats.put(filename, didCompleteSuccessfuly);
			int fileListSize = fileList.size();
			int fileStatsSize = fileStats.size();
			// With 12 files listed, the 12th distinct name reported ends the batch. A repeated
			// name overwrites its entry instead of counting twice.
			if(fileStatsSize == fileListSize) {
				boolean defaultFileSuccessStat = fileStats.get("Default.aspx");
				fileStats.clear();
				mConsumer.downloadCompleted(defaultFileSuccessStat);
			}
		}

		@Override
		int[] fileAge(String fileName) {
			int[] res = new int [] {1,1,1};
			if (fileName!=null && fileName.length()>=3) {
				try {
					// looks up "<name> yyyy-m-d" in the bundled resource list
					String serachPattern = String.format ("%s\\s*(\\d{4})-(\\d{1,2})-(\\d{1,2})",fileName.substring(1));
					Pattern p = Pattern.compile(serachPattern);
					Matcher matcher = p.matcher (mReourceListInAssests);
					if(matcher.find()) {
						res[0] = Integer.valueOf(matcher.group(1));
						res[1] = Integer.valueOf(matcher.group(2));
						res[2] = Integer.valueOf(matcher.group(3));	
					}
				}
				catch (Exception e)
				{
					Log.w (TAG, "Error parsing asset resource list for file " + fileName, e);
				}
			}
			return res;
		}
		
	};

	/**
	 * Any rejected task is reported to the consumer as a failed download.
	 */
	class MyRejectedExecutionHandelerImpl implements RejectedExecutionHandler
    {
        @Override
        public void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor)
        {
            Log.d(TAG,"Error executiong thread");
    		mConsumer.downloadCompleted(false);
        }
    }

	public void ListResources(final String resourceListLocation, final Context context, final boolean isForceOverWrite, final String languageCode) {
		Thread thread = new Thread(null, new Runnable() {
			@Override
			public void run() {
				String appVersion = Selrotro.getVersion();
				mReourceListInAssests = getAssetsResourceList(context);
				fileList.clear();
				StringBuilder resourceList = new StringBuilder();
				OutputStreamWriter wr = null;
				BufferedReader rd = null;
				try {
					URL url = new URL (mWebSiteAddress+resourceListLocation);
					Log.d (TAG, "will now get resource list from " + url.toString());
					URLConnection conn = url.openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(5000);
					// For an HTTP URL, enabling output and flushing the empty writer sends the
					// request as a POST with an empty body.
					conn.setDoOutput(true);
					wr = new OutputStreamWriter(conn.getOutputStream());

					wr.flush();

					rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String line = null;
					while ((line = rd.readLine()) != null) {
						// Lines are joined without separators, so the regex below sees a single
						// line.
						resourceList.append(line);
					}
					wr.close();
					rd.close();
				}
				catch (Exception e) {
					Log.d (TAG, "Error obtaining Resource list", e);
					// On a forced overwrite, nothing is queued at all. Otherwise the empty list
					// fails the parse below and the bundled asset tree is used instead.
					if (isForceOverWrite) {
						Log.v (TAG,"force overwrite indicates this is a switch of language. In case of problem, abort the switch and go back to previous text");
						return;
					}
				}
				finally {
					try { if (wr != null) wr.close(); } catch (IOException e) { }
					try { if (rd != null) rd.close(); } catch (IOException e) { }
				}

				try {
					// Expects a JSON object inside a <string> element. The greedy match runs from
					// the first '{' to the last '}'.
					Pattern p = Pattern.compile("<string[^>]*>(\\{.*\\})</string");
					Matcher matcher = p.matcher (resourceList);
					if(matcher.find()) {
						String resourceJson = matcher.group(1);
						Gson gson = new GsonBuilder().create();
						// Gson gives JSON numbers as Double in a raw map. Values are seconds since
						// the epoch, so 1500000000 becomes 1500000000000 ms below.
						HashMap<String, Double> resourceData = gson.fromJson (resourceJson,HashMap.class);
						for (String resourceName : resourceData.keySet()) {
							if(!resourceName.equals("resultCode") && !resourceName.equals("resultMessage") && !resourceName.equals("version")) {
								// resource names encode '/', '_', '-' and '.' as escape tokens
								String fileName = resourceName.replace("__", "/").replace("_unln_", "_").replace("_hef_", "-").replace("_d_", ".");
								if (!staysInsideBase(fileName)) {
									Log.w (TAG, "Skipping resource with invalid path " + fileName);
									continue;
								}
								Double resourcereportedAge = resourceData.get(resourceName);
								DateTime resourceReportedDate = new DateTime(resourcereportedAge.longValue() *1000);
								Log.v (TAG, "file name is " + fileName + ". Date: " + resourceReportedDate);
								fileList.put(fileName, new DownloadFile(mDelegate, resourceReportedDate,new URL(mWebSiteAddress+fileName),fileName, context, isForceOverWrite, languageCode, appVersion));
							}
						}
					}
					else {
						Log.d (TAG, "Error parsing resource list");
					}
				}
				catch (Exception e) {
					Log.d (TAG, "Error obtaining Resource list, will use files from installation",e);
				}

				// Asset files are added into the same map, replacing any server entry with the
				// same name.
				if(!fileList.containsKey("Default.aspx")) {
					getListofResources(context, isForceOverWrite, languageCode);
				}
				// One task per file. The batch ends only when the delegate has a result for every
				// entry.
				for (DownloadFile f:fileList.values()) {
					executor.execute(new updateFile(f));
				}
			}
		}, "ListResources");
		thread.start();
	}

	/**
	 * Rejects names starting with a slash or backslash, and any ".." segment split on either
	 * slash. For example, "a/../b" is false while "a/b..c" is true.
	 */
	private static boolean staysInsideBase(String fileName) {
		if (fileName.startsWith("/") || fileName.startsWith("\\")) {
			return false;
		}
		for (String segment : fileName.split("[/\\\\]")) {
			if (segment.equals("..")) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Sizes the buffer from available() and reads it once. Applies the same name decoding as the
	 * server list so fileAge can match decoded names. Returns "" if the asset cannot be read.
	 */
	protected String getAssetsResourceList(Context context) {
		final String ResourceListPath = "AppFront/" + resourceListName;
		String res = "";
		try
		{
			InputStream input = context.getAssets().open(ResourceListPath);
			int size = input.available();
			byte[] buffer = new byte[size];
			input.read(buffer);
			input.close();

			// byte buffer into a string
			res = new String(buffer).replace("__", "/").replace("_unln_", "_").replace("_hef_", "-").replace("_d_", ".");
		} 
		catch (IOException e) {
			Log.e (TAG, "Could not read resourceList ", e);
		}

		return res;
	}


	public void getListofResources(Context context, boolean isForceOverWrite, String languageCode) {
		listFilesInTree(context, "", isForceOverWrite, languageCode);
	}


	/**
	 * Recurses from "" through "/dir/name" paths. An entry that lists no children is treated as a
	 * file, its leading slash is stripped and it gets the epoch as its reported date.
	 * resourceList.txt itself is skipped.
	 */
	private void listFilesInTree(Context context, String path, boolean isForceOverWrite, String languageCode) {
		AssetManager assetManager = context.getAssets();
		String appVersion = Selrotro.getVersion();
		try {
			Log.i (TAG, "listFilesInTree() " + path);

			String[] assets = assetManager.list("AppFront" + path);
			if (assets.length == 0) {
				String fileName = path.substring(1);
				if (fileName.equals(resourceListName))
					Log.v (TAG, "Will not add %s", fileName);
				else {
					fileList.put(fileName, new DownloadFile(mDelegate, new DateTime(0),new URL(mWebSiteAddress+fileName), fileName, context, isForceOverWrite, languageCode, appVersion));
				}
			}
			else {
				String fullPath = path;
				Log.i (TAG, "path=" + fullPath);
				for (int i = 0; i < assets.length; ++i) {
					listFilesInTree (context, path + "/" + assets[i], isForceOverWrite, languageCode);
				}
			}
		} 
		catch (Exception ex) {
			Log.e (TAG, "I/O Exception", ex);
		}
	}


	class updateFile implements Runnable {
		DownloadFile mFile;
		public updateFile(DownloadFile file) {
			mFile = file;
		}
		@Override
		public void run() {
			mFile.Update();
		}
	}

	/**
	 * Each call raises the total count and lowers the per-file count on odd-numbered calls.
	 * Starting from 5, calls one, two and three return 4, 4 and 3.
	 */
	public static int getConnectionAttemptRetry() {
		retryAttempttotalCounter ++;
		if (retryAttempttotalCounter % 2 == 1) {
			retryAttemptPerFile --;
		}
		Log.v (TAG, String.format ("Each file will have %d attempts, So far tried getting %d files", retryAttemptPerFile, retryAttempttotalCounter));
		return retryAttemptPerFile;
	}

    public void close() {
        // Drops cancelled tasks. After shutdown, queued tasks still run, but any later execute
        // goes to the rejection handler.
        executor.purge();
        executor.shutdown();
    }
}
