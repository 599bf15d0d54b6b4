/*
 * Supplies a fixed game server host name and three ports.
 */
package SelriVo;

public final class SelriVo_2
{
		public static String getHostURL()
		{
			return "mmo1.game-server.example";
		}
		public static int[] getPortList() 
		{ 
			return  new int[]{ 40300 , 40301 , 40302};
		}
};
