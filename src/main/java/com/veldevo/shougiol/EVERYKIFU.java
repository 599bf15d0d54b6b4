/*
 * Holds a LISTDATA array with its count, paging values, sort value and display flags.
 */
package com.veldevo.shougiol;

public class EVERYKIFU
{
	public LISTDATA[] pListData = null;
	public int nListCnt;
    public short nPage;
    public short nPageMax;
    public boolean bOpend;
    public boolean bValue;
    public boolean bView;
    public byte nSort;
    
}
