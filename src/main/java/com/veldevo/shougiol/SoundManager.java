/*
 * Tracks the requested sound state for BsSoundManager tracks 0 to 3, calling the library directly
 * only to stop tracks, set volume and read status. Play does not start a track itself: it records
 * the BGM to start in m_lPlayBgmNumber with m_bStopBgmFlg cleared, or pushes an SE onto a
 * four-slot history. StopBGM only sets flags, while StopSE stops tracks at once. The last looping
 * BGM id outlives a sound-off, so SetFlg(true) can request it again.
 */
package com.veldevo.shougiol;

import com.veldevo.BsSDK.BsSoundManager;

public class SoundManager {

    /**
     * Recent SE requests with the newest in slot 0; Play shifts older entries down and drops the
     * one in slot 3.
     */
    SeData [] m_SeData = null;


    boolean[]   m_bLoopTrackFlg;

    int[]               m_lLoopBaseSeId;
    boolean[]           m_bSeLoopFlag;

    boolean m_bSoundFlg;	        // 音を鳴らすか鳴らさないか?
    int  m_lVolume;	        // 音量
    double m_lSystemVolume;   // 端末の音量 0の時かそれ以外 0.0 or 1.0
    /**
     * Id of the last BGM recorded by Play or the jingle overload; -1 means none, and SetFlg(true)
     * requests it again.
     */
    int m_lEndIdno;
    int m_lSeValue;
    int m_lSeCount;
    boolean m_bLoopOnly;
    boolean m_bStopBgmFlg;
    boolean m_bStopSeFlg;
    int m_lPlayBgmNumber;
    int m_lSeValueReserve;
    int		m_lLoopBaseBgmId;			//ループ基準曲ＩＤ
    boolean	m_bBgmLoopFlag;				//ループ曲再開フラグ
    /**
     * Starts with sound on, volume 1, no BGM or SE recorded and every slot's number at -1.
     */
    SoundManager() {
        m_bSoundFlg = true;
        m_lVolume = 1;
        m_lSystemVolume = 1.0;
        m_lEndIdno = -1;
        m_lSeValue = 0;
        m_lSeCount = 0;
        m_SeData = new SeData[4];
        m_bLoopTrackFlg = new boolean[4];

        m_bStopBgmFlg = false;
        m_bStopSeFlg = false;
        m_lPlayBgmNumber = -1;
        m_lSeValueReserve = -1;

        for(int i=0; i<4; i++){
            m_SeData[i] = new SeData();
            m_SeData[i].m_lPlaySeNumber = -1;
            m_SeData[i].m_bLoopFlg      = false;
            m_bLoopTrackFlg[i] = false;
        }

        m_lLoopBaseBgmId	= -1;
        m_bBgmLoopFlag	    = false;
        m_lLoopBaseSeId	= new int[4];
        m_bSeLoopFlag	= new boolean[4];
        for(int i=0; i<4; i++){
            m_lLoopBaseSeId[i]	= -1;
            m_bSeLoopFlag[i]	= false;
        }

    }

    /**
     * True if any of tracks 0 to track-1 reports status 1; a track of 0 or less gives false.
     */
    boolean GetIsPlay(int track ) {
        boolean result = false;
        for(int i=0;i<track;i++) {
            if( BsSoundManager.getStatus(i) == 1 ) {
                result = true;
                break;
            }
        }
        return result;
    }
    /**
     * A looping call that is not a looping SE counts as BGM: its id goes into m_lEndIdno even
     * while sound is off, then is recorded as the BGM to play. Any other call goes to the SE
     * history, and m_lSeCount rises by one but never above m_lSeValue, so with the default value
     * of 0 it stays 0.
     */
    void Play( int lIdno, boolean bLoopFlg, boolean bLoopSE ){

        int i;
        if( !bLoopFlg || bLoopSE ){
        }else{
            m_lEndIdno = lIdno;
        }
        if( m_bSoundFlg == true ){
            if( bLoopFlg && !bLoopSE ){
            	//ループ曲再開フラグを設定
            	m_bStopBgmFlg = false;
            	m_lPlayBgmNumber = lIdno;
            	m_bBgmLoopFlag = bLoopFlg;

            }else {
            	m_bStopSeFlg     = false;
                for(i=2; i>=0; i--){
                    m_SeData[i+1].m_lPlaySeNumber = m_SeData[i].m_lPlaySeNumber;
                    m_SeData[i+1].m_bLoopFlg      = m_SeData[i].m_bLoopFlg;
                }

                m_SeData[0].m_lPlaySeNumber = lIdno;
                m_SeData[0].m_bLoopFlg      = bLoopSE;

                m_lSeCount++;
                if( m_lSeCount > m_lSeValue ){
                    m_lSeCount = m_lSeValue;
                }
            }
        }
    }

    /**
     * Always records lIdno in m_lEndIdno, but marks it as BGM only when bJingle is true and sound
     * is on.
     */
    void Play( int lIdno, boolean bLoopFlg, boolean bLoopSE, boolean bJingle ){
        m_lEndIdno = lIdno;
        if( m_bSoundFlg == true ){
            if(bJingle)
            {
                m_bStopBgmFlg = false;
                m_lPlayBgmNumber = lIdno;
                m_bBgmLoopFlag = bLoopFlg;
            }
        }
    }

    boolean GetIsPlaying(int track){

        return BsSoundManager.getStatus(track) == 1;

    }

    void StopBGM(){

        m_bStopBgmFlg = true;
        m_lPlayBgmNumber = -1;
        m_lEndIdno = -1;
        //ループ再開フラグクリア
        m_lLoopBaseBgmId= -1;
        m_bBgmLoopFlag	= false;
    }
    /**
     * Stops tracks 0 to 3 - m_lSeValue and leaves the top m_lSeValue tracks untouched; with
     * m_lSeValue 3 only track 0 stops, and with 0 all four stop.
     */
    void StopBGMEx(){

        m_bStopBgmFlg = false;

        for(int i=0;i<(4 - m_lSeValue);i++) {
            BsSoundManager.stop(i);
        }
    }
    /**
     * With bLoopOnly set, it stops only the tracks whose m_SeData slot holds a looping SE;
     * otherwise it stops all four. Each stopped track has its loop restart data cleared, and the
     * SE count resets to 0.
     */
    void StopSE(boolean bLoopOnly){

        m_bStopSeFlg = true;

        for(int i=0;i<4;i++) {

            if( bLoopOnly ) {
                if( m_SeData[i].m_bLoopFlg == true ) {
                    BsSoundManager.stop(i);

                    //ループ再開フラグクリア
                    m_lLoopBaseSeId[i]= -1;
                    m_bSeLoopFlag[i] = false;
                }
            } else {
                BsSoundManager.stop(i);
                //ループ再開フラグクリア
                m_lLoopBaseSeId[i]= -1;
                m_bSeLoopFlag[i] = false;
            }
        }
        m_bLoopOnly = bLoopOnly;
        m_lSeCount = 0;
    }

    /**
     * 現在鳴っているかの判定<br>
     * @param lTrack	トラック指定<br>
     * @return			true:鳴っている false:鳴っていない<br>
     */
    boolean IsBGM(int lTrack) {
        boolean bRet = false;

        if( BsSoundManager.getStatus( lTrack ) == 1 ) {
            bRet = true;
        }
        return bRet;
    }

    /**
     * サウンドＯＮ／ＯＦＦ<br>
     * @param bSoundFlg 音を鳴らすか鳴らさないかの指定<br>
     */
    void SetFlg( boolean bSoundFlg ){
        m_bSoundFlg = bSoundFlg;
        // Turning sound on with a recorded BGM requests that BGM again as looping; turning sound
        // off, or on with nothing recorded, stops all four tracks.
        if( bSoundFlg && (m_lEndIdno != -1) ){
            Play( m_lEndIdno, true, false );
        }else{
            for( int i=0; i<4; i++ ){
                BsSoundManager.stop( i );
            }
        }
    }

    /**
     * サウンドのボリューム設定<br>
     * @param volume ボリュームの値（最大3）<br>
     */
    void SetVolume( int volume ) {
        m_lVolume = volume;
        if(m_lVolume > 3){
            m_lVolume = 3;
        }
        // The integer part is computed first: volume 2 gives 2*100/3 = 66, which is then
        // multiplied by 0.0 or 1.0, and volume 3 gives 100. Values below 0 are not clamped.
        BsSoundManager.setVolume( (int)(m_lVolume * 100 / 3 * m_lSystemVolume) );
    }

    /**
     * サウンドのボリュームを有効⇔無効<br>
     * @param valid true=有効 / false=無効<br>
     */
    void SetVolumeValid( boolean valid ) {
        if( valid ){
            m_lSystemVolume = 1.0;
        }else{
            m_lSystemVolume = 0.0;
        }
        BsSoundManager.setSoundValid( valid );
        // Reapplies the stored level so that the new multiplier takes effect at once.
        SetVolume( m_lVolume );
    }

    /**
     * ＳＥ（効果音）のトラック数設定<br>
     *
     * @param value SEトラック数（最大3）
     */
    void SetSeValue( int value ){
        m_lSeValue = value;

        if(m_lSeValue > 3){
            m_lSeValue = 3;
        }

        // Changing the SE count clears every loop-track flag.
        for(int i=0; i<4;i++){

            m_bLoopTrackFlg[i] = false;
        }
    }

    /**
     * ＳＥ（効果音）設定予約<br>
     *
     * @param value SEの同時再生数
     */
    void SetSeValueReserve( int value ){
        m_lSeValueReserve = value;
    }

    /**
     * サウンドのＯＮ／ＯＦＦ状態を返す<br>
     * @return ON/OFFのステータス<br>
     */
    boolean GetFlg() {
        return m_bSoundFlg;
    }

    /**
     * サウンドのボリューム制御値<br>
     * @return サウンドのボリューム制御値<br>
     */
    int GetVolume() {
        // Reports the stored level, or 0 while volume is disabled.
        return (int)((double)m_lVolume * m_lSystemVolume);
    }
}
