/*
 * Bounces _num between two bounds by one per Inc; after set(0, 2), successive calls give 1, 2, 1,
 * 0, 1, reversing at either bound.
 */
package com.veldevo.shougiol;

public class RoopCounter {

	int _start = 0;
	int _end = 0;
	boolean _switch = false;
	int _num = 0;

	RoopCounter() {
	}

	public void Inc() {
		calc();
	}

	void set(int istart, int iend) {
		_start = istart;
		_end = iend;
		_switch = false;
		_num = istart;
	}

	void calc() {
		if (_switch == false) {
			_num++;
			if (_num >= _end) {
				_switch = true;
			}
		} else {
			_num--;
			if (_num <= _start) {
				_switch = false;
			}
		}
	}
}
