/*
 * Update is the only entry point and runs these steps in order: it builds the nested folders for a
 * relative file name, then compares the server-reported date with the local file's date, with the
 * stored asset date, or with the delegate's package date. From that it keeps the file, restores it
 * from assets, or downloads it with retries. Text files from either source have root-relative and
 * ../ references rewritten to absolute paths under the content root. copyFile and the download
 * path share the CopiedFromAsset preferences: an asset copy records its package date, and a
 * download pass resets it to zero.
 */
package com.selrotro.cubcadet.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;

import com.selrotro.cubcadet.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;

/**
 * Brings one web-content file up to date under SelrotroWebContent. It keeps the local copy,
 * restores it from the AppFront assets, or downloads it, then reports the result through the
 * delegate.
 */
public class DownloadFile {

    private static final String TAG = "DownloadFile";

    /**
     * Suffix of the temporary file a binary download is streamed into before being renamed over
     * the target.
     */
    private static final String tempFileExt = "_copy";
    /**
     * Preferences file mapping each file name to the package-date millis of its asset copy; zero
     * or absent means the file did not come from assets.
     */
    private static final String COPIED_FROM_ASSET = "CopiedFromAsset";

    private DownloadFileDelegate mDelegate;
    /**
     * Set by setStaus on every outcome, so it marks that Update finished, not that it succeeded.
     */
    public boolean didComplete = false;
    String mFileName;
    URL mUrl;
    Context mContext;
    /**
     * Must be non-null: Update calls isAfter or isBefore on it to choose between keeping,
     * restoring and downloading.
     */
    DateTime mResourceReportedDate;
    String mAppLanguageCode, mAppVersion;

    /**
     * When true, text files (.aspx, .css, .js, .svg) skip every date check and are always fetched;
     * binary files ignore it.
     */
    boolean mIsForceOverWrite;

    /**
     *   Returns the directory specified below the app's web content location
     *   creating the directory (and any intermediate directories) if necessary
     *
     *   Parameters
     *     context: the context the use this directory
     *     dirPath: the file path to the directory, relative to the web content root
     *
     *   @return: a File representing the designated directory
     */
    private static File getDirectoryAtPath(Context context, String dirPath) {

        // The path is built by string concatenation, so dirPath must be empty or start with a
        // slash. The File is returned even when mkdirs fails, with only a log line to show it.
        File dir = new File (context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) +"/SelrotroWebContent"+dirPath);
        if(!dir.exists())
        {
            if(dir.mkdirs()) {
                Log.v(TAG, dir.getAbsolutePath() + " created");
            } else {
                Log.v(TAG, dir.getAbsolutePath() + " was not created");
            }
        }

        return dir;
    }

    /**
     * Only stores its arguments; no I/O happens until Update is called.
     */
    public DownloadFile(DownloadFileDelegate delegate, DateTime reportedDate, URL url, String filename,
                        Context context, boolean isForceOverWrite, String appLanguageCode, String appVersion)
    {
        super();
        this.mDelegate = delegate;
        this.mResourceReportedDate = reportedDate;
        this.mFileName = filename;
        this.mUrl = url;
        this.mContext = context;

        this.mIsForceOverWrite = isForceOverWrite;
        this.mAppLanguageCode = appLanguageCode;
        this.mAppVersion = appVersion;
    }

    /**
     * Synchronized per instance. Every path ends in setStaus, so didComplete is true afterwards
     * even on failure. A save that fails without an exception reports false to the delegate once.
     */
    public synchronized void Update()
    {
        try {
            File outputDirectory = getDirectoryAtPath(mContext, "");
            String directory = outputDirectory.getAbsolutePath();
            File dir = new File(directory);

            // create directories in the file name if necessary
            String[] paths = mFileName.split("/");
            // Every segment but the last is a folder: "Scr/app/main.js" creates Scr and Scr/app
            // and leaves main.js as the file name, while a name with no slash creates none.
            for (int i = 0; i < paths.length - 1; i++) {
                dir = new File(dir, paths[i]);
                if (!dir.exists()) {
                    dir.mkdirs();
                    Log.v(TAG, dir.getAbsolutePath() + " created");
                }
            }

            SharedPreferences pref = mContext.getSharedPreferences(COPIED_FROM_ASSET, Context.MODE_PRIVATE);

            File file = new File(dir, paths[paths.length-1]);

            // The suffix test is case-sensitive; text files are read as lines and rewritten,
            // everything else is streamed as bytes.
            boolean isTextFile = mFileName.endsWith(".aspx") || mFileName.endsWith(".css") || mFileName.endsWith(".js") || mFileName.endsWith(".svg");

            // check if need to get a new copy from the server
            if(mIsForceOverWrite && isTextFile) {
                // this file needs to always be copied over
                Log.v(TAG, mFileName + " marked for force reload ");
            } else if(file.exists()) {

                long modifiedDateMilliseconds = file.lastModified();
                DateTime modifiedDate = new DateTime(modifiedDateMilliseconds);

                // was it copied from assets?
                long originalDateMillis = pref.getLong(mFileName, 0);
                // A positive value means the local copy came from assets, whose own timestamp is
                // the time of copying, so the stored package date replaces it.
                if(originalDateMillis > 0)
                {
                    Log.v(TAG, "File date has been changed for "+mFileName+", b/c it was copied from assets: "+originalDateMillis);
                    // use the stored asset date, moved forward by 3 hours and 6 seconds
                    modifiedDate = new DateTime(originalDateMillis + TimeUnit.HOURS.toMillis(3) + 6000);
                }

                long size = file.length();

                // check the size to be sure that it was copied correctly
                if (size >= 20 && !mResourceReportedDate.isAfter(modifiedDate)) {
                    // no update is needed
                    setStaus(true);
                    return;
                }
                else {
                    Log.v(TAG, String.format("%s is reported to have date %s, last modified is %s, size is %d. Needs update",
                            mFileName, mResourceReportedDate, modifiedDate, size));
                }
            } else {
                // check if the installation package contains a newer version
                int fileAgeVales[] = mDelegate.fileAge(mFileName);
                // The package date is 03:01 on the delegate's day, and the reported date must be
                // strictly before it: a server date of 02:00 that day restores the asset, while
                // 04:00 downloads.
                DateTime fileInPackageDate = new DateTime(fileAgeVales[0], fileAgeVales[1], fileAgeVales[2], 3, 1);
                Log.v(TAG, String.format("%s is reported to have date %s, the copy from the intallation package has date %s",
                        mFileName, mResourceReportedDate, fileInPackageDate));
                if(mResourceReportedDate.isBefore(fileInPackageDate)) {
                    // server file is older, so get local copy
                    copyFile("/" + mFileName);
                    // Success is reported as whether the target exists after the copy attempt.
                    setStaus(file.exists());
                    return;
                }
            }

            // Download from the URL to the outputstream
            HttpURLConnection connection = (HttpURLConnection) mUrl.openConnection();
            connection.setRequestMethod("GET");

            connection.setRequestProperty("Content-Language", this.mAppLanguageCode);
            connection.setRequestProperty("Accept-Language", this.mAppLanguageCode);
            connection.setRequestProperty("App-Version", this.mAppVersion);

            // Connect and read timeouts are 2900 ms each, given in milliseconds as
            // HttpURLConnection expects.
            connection.setConnectTimeout(2900);
            connection.setReadTimeout(2900);
            connection.connect();

            boolean isSave = false;
            if(!isTextFile) {
                int attempts = 0;
                // Runs up to getConnectionAttemptRetry() + 2 times, each retry on a new connection:
                // with a retry value of 1, the check passes for attempts 0 and 1, giving three
                // tries.
                do {
                    if(attempts > 0)
                        connection = reopenConnection(connection);
                    isSave = saveBinaryFile(file, connection);
                    if(isSave)
                        break;
                } while (attempts++ <= DownloadManager.getConnectionAttemptRetry());
            } else {
                // Retries here reuse the same connection instead of reopening it, and run up to
                // getConnectionAttemptRetry() + 2 times, like the binary loop.
                int attempts = 0;
                do {
                    isSave = saveTextFile(directory, file, connection);
                    if(isSave)
                        break;
                } while (attempts++ <= DownloadManager.getConnectionAttemptRetry());
            }
            // Only the last connection is disconnected here; earlier ones were closed by
            // reopenConnection.
            connection.disconnect();

            Log.v(TAG, mFileName+(isSave ?  " download completed. Saved to "+file.getAbsolutePath() :  " save aborted"));

            if(isSave)
                this.setStaus(isSave);

            // clear from pref
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(mFileName, 0);
            editor.commit();

            // On failure, falls through to copyFile, which restores the asset only if the target
            // is missing or at most 20 bytes, and then reports false.
            if(isSave)
                return;

        } catch (Exception e) {
            Log.d(TAG, "Error: retrieving file " + mFileName, e);
        }
        // Reached after a failed save or any exception; the delegate gets false even when the
        // asset copy works.
        copyFile("/" + mFileName);
        setStaus(false);
    }

    /**
     * Reads the whole response as lines in the default charset and joins them with \n, so the last
     * line always ends in a newline. It then rewrites the references and overwrites the target in
     * place, returning false on any IOException.
     */
    private boolean saveTextFile(String directory, File file, HttpURLConnection connection) {

        InputStream ins = null;
        FileWriter fileWriter = null;
        try {
            StringBuilder sb = new StringBuilder();
            // UTF-8 file
            ins = connection.getInputStream();
            InputStreamReader insr = new InputStreamReader(ins);
            BufferedReader rd = new BufferedReader(insr);

            String line;

            while ((line = rd.readLine()) != null) {
                sb.append(line + "\n");
            }
            // fix refernces
            fileWriter = new FileWriter(file);
            String str = sb.toString().replace("src=\"/Scr", "src=\"file://" + directory + "/Scr");
            str = str.replace("src=\"/img", "src=\"file://" + directory + "/img");
            str = str.replace("href=\"/Styles", "href=\"file://" + directory + "/Styles");
            str = str.replace("url(../", "url(file://" + directory + "/");
            str = str.replace("url(\"../", "url(\"file://" + directory + "/");
            fileWriter.write(str);
            fileWriter.close();
            return true;

        } catch (IOException e) {
            Log.d(TAG, "Error: retrieving file " + mFileName, e);
        } finally {
            closeQuietly(ins);
            closeQuietly(fileWriter);
        }
        return false;
    }

    /**
     * Streams the body into the target name plus _copy, renames that over the target, and reports
     * success only when the final length equals the Content-Length header.
     */
    private boolean saveBinaryFile(File file, HttpURLConnection connection) {

        FileOutputStream out = null;
        File realFile = null;
        int length = 0;
        try {


            // get info
            length = connection.getContentLength();

            // create temp file
            // 1. Downloading the file
            String filePathStr = file.getAbsolutePath();
            String tempFilePathStr = filePathStr + DownloadFile.tempFileExt;
            out = new FileOutputStream(tempFilePathStr);
            InputStream in = connection.getInputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }

            // 2. moving the temp file to the real file
            File tempFile = new File(tempFilePathStr);
            // If the rename fails, realFile points at a path ending in _error, and the size check
            // below reads that path's length instead.
            boolean result = tempFile.renameTo(file);
            if (result) {
                // file copied - get it
                realFile = new File(filePathStr);
            } else {
                // file is NOT copied
                realFile = new File(filePathStr + "_error");
                Log.d(TAG, "could not copy from " + tempFilePathStr + " to " + filePathStr);
            }

        } catch (IOException e) {
            Log.d(TAG, "Error: retrieving file " + mFileName, e);
            return false;
        } finally {
            try {
                if (out != null)
                    out.close();
            } catch (IOException e) {
                Log.d(TAG, "Error closing stream for file " + mFileName, e);
            }
        }

        // get statistics
        int realLen = (int) realFile.length();
        boolean isSizeEques = length == realLen;
        if (!isSizeEques) {
            Log.v(TAG, "File Size not as expected");
        }
        return isSizeEques;
    }

    /**
     * Sets didComplete before notifying, so it is already true inside the delegate's fileStatus.
     */
    private void setStaus(boolean status) {
        this.didComplete = true;
        this.mDelegate.fileStatus(mFileName, status);

    }

    /**
     * Returns a fresh, connected connection with the same method, headers and timeouts as Update's
     * first one. A failed connect throws, which ends Update's retries through its catch.
     */
    private HttpURLConnection reopenConnection(HttpURLConnection connection) throws IOException {
        connection.disconnect();
        HttpURLConnection next = (HttpURLConnection) mUrl.openConnection();
        next.setRequestMethod("GET");
        next.setRequestProperty("Content-Language", this.mAppLanguageCode);
        next.setRequestProperty("Accept-Language", this.mAppLanguageCode);
        next.setRequestProperty("App-Version", this.mAppVersion);
        next.setConnectTimeout(2900);
        next.setReadTimeout(2900);
        next.connect();
        return next;
    }

    /**
     * Accepts null and logs instead of throwing, so a failed close in a finally block cannot
     * replace the earlier result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable == null)
            return;
        try {
            closeable.close();
        } catch (IOException e) {
            Log.d(TAG, "Error closing stream", e);
        }
    }

    private void copyFile(String fileName) {
        String dest = this.mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/SelrotroWebContent";

        File testFile = new File(dest+fileName);
        if(testFile.exists() == false || testFile.length() <= 20) {
            AssetManager assetManager = this.mContext.getAssets();
            String newFileName = null;
            InputStream in = null;
            FileWriter fileWriter = null;
            OutputStream out = null;
            try {
                if (fileName.endsWith(".jpg")) {
                    // .jpg names lose their last four characters: "/img/a.jpg" is written to
                    // "<root>/img/a", while the asset is still opened as "AppFront/img/a.jpg".
                    newFileName = testFile.getAbsolutePath().substring(0,testFile.getAbsolutePath().length()-4);

                } else {
                    newFileName = testFile.getAbsolutePath();
                }
                in = assetManager.open("AppFront" + fileName);

                boolean isTextFile = fileName.endsWith(".aspx") || fileName.endsWith(".css") || fileName.endsWith(".js") ||
                        fileName.endsWith(".svg");

                if(isTextFile) {
                    StringBuilder sb = new StringBuilder();
                    // UTF-8 file
                    InputStreamReader insr = new InputStreamReader(in);
                    BufferedReader rd = new BufferedReader(insr);

                    String line;

                    while ((line = rd.readLine()) != null) {
                        sb.append(line + "\n");
                    }
                    // fix refernces
                    fileWriter = new FileWriter(newFileName);
                    String str = sb.toString().replace("src=\"/Scr", "src=\"file://" + dest + "/Scr");
                    str = str.replace("src=\"/img", "src=\"file://" + dest + "/img");
                    str = str.replace("href=\"/Styles", "href=\"file://" + dest + "/Styles");
                    str = str.replace("url(../", "url(" + dest + "/");
                    str = str.replace("url(\"../", "url(\"" + dest + "/");
                    // rewrite the viewport meta tag
                    if(fileName.toLowerCase(Locale.ENGLISH).endsWith("default.aspx") && android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.JELLY_BEAN_MR2){
                        str = str.replace("<meta content=\"width=device-width; initial-scale=0.5; maximum-scale=0.5; minimum-scale=0.5; user-scalable=0;\" name=\"viewport\"/>",
                                "<meta name=\"viewport\" content=\"width=device-width;initial-scale=0.5;maximum-scale=0.5;minimum-scale=0.5;user-scalable=0;\" />");
                    }
                    fileWriter.write(str);
                    fileWriter.close();
                    Log.v(TAG, "File " + newFileName + " saved with size " + str.length());
                } else {
                    out = new FileOutputStream(newFileName);

                    byte[] buffer = new byte[1024];
                    int read;
                    int length = 0;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        length += read;
                    }

                    in.close();
                    out.flush();
                    out.close();
                    Log.v(TAG, "File %s saved with size %d", newFileName, length);
                }

                // update date saved in preferences
                int dateValues[] = mDelegate.fileAge(mFileName);
                // Stored at 00:00 of the package day; Update later moves it forward by 3 hours and
                // 6 seconds before comparing.
                DateTime fileInPackageDate = new DateTime(dateValues[0], dateValues[1], dateValues[2], 0, 0);
                long fileInPackageDateMilliseconds = fileInPackageDate.getMillis();
                Log.v(TAG, "File %s stored date from assets: %d", newFileName, fileInPackageDateMilliseconds);
                SharedPreferences pref = mContext.getSharedPreferences(COPIED_FROM_ASSET, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = pref.edit();
                editor.putLong(mFileName, fileInPackageDateMilliseconds);
                editor.commit();

            } catch (Exception e) {
                // Any failure, including a missing asset, is only logged and no date is stored, so
                // Update's next check still sees the old marker.
                Log.e(TAG, "Exception in copyFile() of " + newFileName, e);
            } finally {
                closeQuietly(in);
                closeQuietly(fileWriter);
                closeQuietly(out);
            }

        }
    }
}
