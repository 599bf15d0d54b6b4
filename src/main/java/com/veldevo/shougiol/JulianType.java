/*
 * Holds a date and time as six int fields, which ZeroMemory clears and whose size GetSize reports
 * as 24 bytes.
 */
package com.veldevo.shougiol;

/**
 * PC用 システム時刻
 */
public class JulianType {
    int wYear;
    int wMonth;
    int wDay;

    int wHour;
    int wMinute;
    int wSecond;

    void ZeroMemory() {
        wYear = 0;
        wMonth = 0;
        wDay = 0;
        wHour = 0;
        wMinute = 0;
        wSecond = 0;
    }

    static int GetSize() {
        return 24;   //6個*4バイト
    }

}
