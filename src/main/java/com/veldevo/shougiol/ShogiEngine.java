/*
 * Drives a native shogi engine through text commands. initialize records the app files directory,
 * then runs initBonanza and then initCommand. initCommand sends the starting position, two fixed
 * setup commands and a difficulty limit, in that order. command, clear, initCommand and
 * loadCSAKifu throw RuntimeException until initBonanza has succeeded. command is the only
 * asynchronous path and hands one command to a new thread; initCommand and loadCSAKifu wait for
 * the engine's reply on the calling thread. clear resets the finished flag and the stored reply.
 */
package com.veldevo.shougiol;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;

public class ShogiEngine {
	private static final String[] strInitCommands = {
		"beep off",
		"ponder off",
	};

	/**
	 * Indexed directly by difficulty, so only 0 to 5 are valid, and any other value throws
	 * ArrayIndexOutOfBoundsException. The first four entries limit depth and the last two limit
	 * nodes.
	 */
	private static final String[] strDifficultyCommands =
	{
		"limit depth 1",
		"limit depth 2",
		"limit depth 3",
		"limit depth 4",
		"limit nodes 40000",
		"limit nodes 500000",
	};
	
	private String localBaseDir = "";
	private boolean isInitialize = false;
	private volatile boolean isThinking = false;
	private volatile boolean isFinishThink = false;
	private volatile String result = null;
    
    public boolean initialize(Context context, int player, int teai, int difficulty){
    	LogUtil.warning("Bonanza", "initialize player = "+player+" m_GameObj.teai = "+teai+" difficulty = "+difficulty);

    	localBaseDir = context.getFilesDir() + "/";
    	
    	isFinishThink = false;
    	isThinking = false;
    	// The context is cast to Activity to reach its AssetManager, so any other Context throws
    	// ClassCastException. isInitialize is set before initCommand because initCommand throws
    	// while it is false.
    	if(initBonanza(localBaseDir, ((Activity)context).getAssets())){
    		isInitialize = true;
			if(initCommand(player, teai, difficulty)){
				return true;
			}else{
				return false;
			}
		} else {
			return false;
		}
    }
    
    /**
     * 将棋の思考を開始する
     * エンジンコマンドの送信などの処理。思考は別スレッドで実行される
     * @param command エンジンへの送信コマンド
     */
    public void command(String command){
		if(isInitialize == false)
			throw new RuntimeException("Uninitialized Bonanza");
    	
		LogUtil.warning("Bonanza", "command" + command + " isInitialize=" + isInitialize + " isThinking=" + isThinking);
    	
		// A command sent while another is still running is dropped without notice.
		if(isThinking)
    		return;

		isThinking = true;
		isFinishThink = false;

		// The flags and result are written from this thread through volatile fields. Callers poll
		// isFinishThink and then read getResult.
		new Thread(new Runnable() {
			@Override
			public void run() {
				result = command2(command);
				isThinking = false;
				isFinishThink = true;
				
				LogUtil.warning("Bonanza", "result = " + result);
			}

		}).start();
    }
    
    public void clear(){
		if(isInitialize == false)
			throw new RuntimeException("Uninitialized Bonanza");
		
    	isFinishThink = false;
		result = null;
    }
    
    /**
     * エンジンの初期化
     * @param player 思考するプレイヤー
     * @param teai 手合い
     * @param difficulty 難易度
     * @return true:初期化完了 false:初期化失敗
     */
    public boolean initCommand(int player, int teai, int difficulty) {
		if(isInitialize == false)
			throw new RuntimeException("Uninitialized Bonanza");

    	String player_command;
		boolean main_player_is_black = teai != 0 ? true : false;

		// The new command fixes the starting position before the setup and difficulty commands
		// follow. Any teai outside 0 to 5 falls back to the plain new PI of case 0.
		switch(teai){
		case 0: // 平手
			player_command = "new PI";
			break;
		case 1: // 香落ち
			player_command = main_player_is_black ? "new PI99KY" : "new PI11KY";
			break;
		case 2: // 角落ち
			player_command = main_player_is_black ? "new PI88KA" : "new PI22KA";
			break;
		case 3: // 飛車落ち
			player_command = main_player_is_black ? "new PI28HI" : "new PI82HI";
			break;
		case 4: // 飛車、香落ち
			player_command = main_player_is_black ? "new PI28HI99KY" : "new PI82HI11KY";
			break;
		case 5: // 飛車、角落ち
			player_command = main_player_is_black ? "new PI28HI88KA" : "new PI82HI22KA";
			break;
		default:
			player_command = "new PI";
			break;
		}
		
		command2(player_command);

		// 初期設定コマンド
		for ( String command : strInitCommands ) {
			command2(command);
		}

		// 難易度設定
		command2(strDifficultyCommands[difficulty]);
		
        return true;
    }
    
    public void loadCSAKifu(String filename){
    	// Runs on the calling thread and blocks until the engine replies; the file is looked up
    	// under the files directory that initialize recorded.
    	command2("read "+localBaseDir+filename);
    }
 
    private String command2(String command){
		if(isInitialize == false)
			throw new RuntimeException("Uninitialized Bonanza");

    	LogUtil.warning("Bonanza", "command = " + command);
    	
    	String result = commandBonanza(command);
    	return result;
    }
    
    public boolean isInitialize(){
    	return isInitialize;
    }
    
    public boolean isThinking(){
    	return isThinking;
    }
    
    public boolean isFinishThink(){
    	return isFinishThink;
    }
    
    public String getResult(){
    	return result;
    }
    
    /**
     * These synchronized native methods lock this engine object, so a call made on the caller's
     * thread waits while the worker thread is inside commandBonanza.
     */
    public synchronized native boolean initBonanza(String local, AssetManager assets); // 構造体などの初期化をする
    public synchronized native String commandBonanza(String command); //ボナンザを実行
    public static synchronized native boolean calledOnCreate(AssetManager assets);
}
