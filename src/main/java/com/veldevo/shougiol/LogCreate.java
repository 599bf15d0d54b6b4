/*
 * Keeps an app-private log.txt that serves both as the log store and as an on/off switch, because
 * lines are appended only while the file exists. checkLogCreateUser asks a server whether this
 * user should be logged and, on an exact "OK", creates the empty file. addTextFile then appends
 * timestamped lines. sendTextFile uploads the file with a uid and deletes it on success, which
 * stops logging until the file is created again. All methods use the static Context set by
 * initialize and return quietly when it is missing.
 */
package com.veldevo.shougiol;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class LogCreate {
    private static final String FILE_NAME = "log.txt";
    private static final String DATE_PATTERN = "yyyy/MM/dd HH:mm:ss";
    /**
     * Shared by all methods; openFileOutput and getFilesDir resolve log.txt in the app's private
     * files directory.
     */
    private static Context mContext = null;

    /**
     * Set context used for the log file.
     *
     * @param context
     */
    public static void initialize(Context context) {
        mContext = context;
    }

    /**
     * log.txt create if missing (appends nothing)
     *
     * @return void
     */
    public static void resetTextFile() {
        LogUtil.warning("LogCreate", "resetTextFile start!");

        if (mContext == null) {
            LogUtil.warning("LogCreate", "mContext null!");
            return;
        }

        try {
            // Opening in MODE_APPEND and appending nothing creates log.txt if it is absent and
            // leaves an existing file's content untouched.
            OutputStream os = mContext.openFileOutput(FILE_NAME, Context.MODE_APPEND);
            PrintWriter pw = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));
            pw.append("");
            pw.close();
        } catch (IOException e) {

        }
    }

    /**
     * log.txt append log line, only if the file exists
     *
     * @param String eg. test
     * @return void
     */
    public static void addTextFile(String addText) {

        if (mContext == null) {
            // Uses android.util.Log rather than LogUtil, because LogUtil forwards to addTextFile
            // while file logging is on and a LogUtil call here would recurse without end.
            android.util.Log.w("LogCreate", "mContext null!");
            return;
        }

        String filepath = mContext.getFilesDir().getAbsolutePath() + "/" + FILE_NAME;
        File file = new File(filepath);
        boolean isExists = file.exists();

        // No file means logging is off for this user; nothing is created here.
        if (isExists) {
            // Past 2,000,000 bytes the file is removed and the append below recreates it, so a
            // 2,000,100 byte file is replaced by one holding only this new line.
            if (file.length() > 2000000) {
                mContext.deleteFile("log.txt");
            }
            Date date = new Date();
            try {
                OutputStream os = mContext.openFileOutput(FILE_NAME, Context.MODE_APPEND);
                PrintWriter pw = new PrintWriter(new OutputStreamWriter(os, "UTF-8"));
                // Each line reads "[" + timestamp + "]" + text + newline, with the timestamp in
                // DATE_PATTERN form in the default locale and time zone.
                SimpleDateFormat sdf = new SimpleDateFormat(DATE_PATTERN);
                String dateStr = sdf.format(date);
                pw.append("[" + dateStr + "]" + addText + "\n");
                pw.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * log.txt send to server with uid, delete on success.
     *
     * @param String eg. test
     * @return void
     */
    public static void sendTextFile(String url, final String uid) {
        LogUtil.warning("LogCreate", "sendTextFile start!");

        if (mContext == null) {
            LogUtil.warning("LogCreate", "mContext null!");
            return;
        }

        String filepath = mContext.getFilesDir().getAbsolutePath() + "/" + FILE_NAME;
        File file = new File(filepath);
        boolean isExists = file.exists();
        final String url2 = url;
        if (isExists) {

            LogUtil.warning("LogCreate", "URL = " + url);

            // The listener is attached and the body is filled before execute() is called.
            final HttpPostTask task = new HttpPostTask(url);
            HttpPostListener httpListener = new HttpPostListener() {
                @Override
                public void postCompletion(byte[] response) {
                    LogUtil.warning("LogCreate", "sendTextFile success.");
                    // Deleting the file also turns addTextFile off until resetTextFile creates the
                    // file again.
                    mContext.deleteFile("log.txt");
                }

                @Override
                public void postFialure() {
                    // Calls sendTextFile again with the same url and uid, which checks for the
                    // file and reads it afresh.
                    sendTextFile(url2, uid);
                }
            };

            task.addText("uid", uid);

            InputStream is = null;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                is = mContext.openFileInput(FILE_NAME);
                // Reads in 10 KB chunks until read returns -1, holds the whole file in memory, and
                // attaches it under the name log.txt.
                byte[] buffer = new byte[10 * 1024];
                int len = 0;
                while ((len = is.read(buffer)) > 0) {
                    baos.write(buffer, 0, len);
                }
                task.addImage(FILE_NAME, baos.toByteArray());
            } catch (Exception e) {
            } finally {
                try {
                    is.close();
                } catch (IOException e) { }
                try {
                    baos.close();
                } catch (IOException e) {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    pw.flush();
                    String exType = sw.toString();
                    LogUtil.debug("", exType);
                }
            }

            task.setListener(httpListener);
            task.execute();
        } else {
            LogUtil.warning("LogCreate", "file not found!");
        }
    }

    /**
     * Check log create user
     *
     * @param
     * @return boolean: true log create user, false anyone else.
     */
    public static boolean checkLogCreateUser(String url) {
        boolean ret = false;

        if (mContext == null) {
            return false;
        }

        LogUtil.warning("LogCreate", "checkLogCreateUser start! url=" + url);

        if (mContext == null) {
            LogUtil.warning("LogCreate", "mContext null!");
            return false;
        }

        try {
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url); // アクセス先のURLを設定

            ResponseHandler<String> responseHandler = new BasicResponseHandler();
            // BasicResponseHandler returns the body as a string and throws HttpResponseException,
            // a ClientProtocolException, for status 300 or above; that leaves ret false.
            String response = httpClient.execute(httpPost, responseHandler);

            LogUtil.warning("LogCreate", "response = " + response);

            // The match is exact and case-sensitive, so a body of "OK\n" or "ok" is not accepted.
            if (response.equals("OK")) {
                resetTextFile();
                ret = true;
            }
            //OK以外の場合はなにもしない。
        } catch (ClientProtocolException e) {
            //ログ生成しない
        } catch (IOException e) {
            e.printStackTrace();
        }

        return ret;
    }
}
