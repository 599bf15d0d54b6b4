/*
 * Pairs an integer id with a count, both zero unless given to the constructor.
 */
package ValroVel;

public class PLAYER_COUNT
{
	public PLAYER_COUNT()				// 初期化ｺﾝｽﾄﾗｸﾀ
	{
		id = 0;
		count = 0;
	}
	public PLAYER_COUNT(int _nGuildID, int _nPlayerCount)
	{
		id = _nGuildID;
		count = _nPlayerCount;
	}
	public int id;		// GuildID/考古学情報
	public int count;	// Count/考古学の解析度パーセント
}
