/*
 * Holds one int number and a three-element int array.
 */
package com.veldevo.shougiol;

//-----------------------------------------------------
//データ
//-----------------------------------------------------
public class Data
{
	int m_lNumber;
	int[] m_lArray=new int[3];
}
