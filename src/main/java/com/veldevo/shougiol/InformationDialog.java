/*
 * Shows an alert dialog with a single OK button from any thread by posting its construction to a
 * stored Handler, using the stored Activity as the dialog context. initialize must run first;
 * until then every call only logs an error and shows nothing. Each shorter overload ends in the
 * three-argument form, passing an empty title when none is given.
 */
package com.veldevo.shougiol;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

import com.veldevo.BsSDK.BsLog;

public class InformationDialog {
    /**
     * Both statics are shared by every caller and replaced by each initialize call.
     */
    private static Activity activity = null; //アクティビティ格納用変数
    private static Handler handler = null; //ハンドラ格納用変数

    /**
     * 事前セット
     * @param a アクティビティ
     * @param h ハンドラ
     */
    public static void initialize(Activity a, Handler h){
        activity = a;
        handler = h;
    }

    /**
     * メッセージダイアログ表示
     * @param text テキスト
     */
    public static void showMessageDialog(String text){
        showMessageDialog("", text, null);
    }

    /**
     * メッセージダイアログ表示
     * @param text テキスト
     * @param l リスナー
     */
    public static void showMessageDialog(String text, final DialogInterface.OnClickListener l){
        showMessageDialog("", text, l);
    }

    /**
     * メッセージダイアログ表示
     * @param title タイトル
     * @param text テキスト
     */
    public static void showMessageDialog(String title, final String text){
        showMessageDialog(title, text, null);
    }

    /**
     * メッセージダイアログ表示
     * @param title タイトル
     * @param text テキスト
     * @param l リスナー
     */
    public static void showMessageDialog(final String title, final String text, final DialogInterface.OnClickListener l){
        // The null check happens at call time, but activity is only read later, when the posted
        // task runs.
        if( handler == null ){
            BsLog.error("InformationDialog", "mHandler is null");
        }else{
            handler.post(new Runnable(){
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);

                    // title must be non-null, since isEmpty is called on it; an empty title falls
                    // back to the dialog_title string resource.
                    if( title.isEmpty() ){
                        builder.setTitle(activity.getString(R.string.dialog_title));
                    }else{
                        builder.setTitle(title);
                    }
                    builder.setMessage(text);
                    builder.setCancelable(true);
                    // l may be null, in which case the OK button has no callback of its own.
                    builder.setPositiveButton("OK", l);

                    builder.show();
                }
            });
        }
    }

}
