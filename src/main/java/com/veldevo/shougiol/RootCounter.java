/*
 * Steps a counter through a range and wraps it around. Stepping forward never leaves the counter
 * on the upper bound. Stepping below the lower bound jumps back near the upper bound. Swapping
 * start and end swaps what inc and dec do. A non-positive step moves the counter by one only once
 * per -step calls, with _rate counting those calls.
 */
package com.veldevo.shougiol;

//
// ループカウンタ
//
public class RootCounter {
	int _rootCount;
	int _start;
	int _end;
	int _step;
	int _rate;

	void set(int start, int end, int step) {
		_start = start;
		_end = end;
		_step = step;
		reset();
	}

	void set(int start, int end) {
		set(start, end, 1);
	}

	void setStep(int new_step) {
		_step = new_step;
	}

	void setStart(int new_start) {
		_start = new_start;
	}

	void setEnd(int new_end) {
		_end = new_end;
	}

	int getStep() {
		return (_step);
	}

	int getStart() {
		return (_start);
	}

	int getEnd() {
		return (_end);
	}

	void reset() {
		_rootCount = _start;
		_rate = 0;
	}

	boolean isBegin() {
		return (_rootCount == _start);
	}

	boolean isEnd() {
		return (_rootCount == _end);
	}

	RootCounter() {
		set(0, Integer.MAX_VALUE, 1);
		reset();
	}

	RootCounter(int end) {
		set(0, end, 1);
		reset();
	}

	RootCounter(int _start, int _end, int _step) {
		set(_start, _end, _step);
		reset();
	}

	RootCounter(int _start, int _end) {
		set(_start, _end, 1);
		reset();
	}

	int get() {
		return _rootCount;
	}

	public int Set(int num) {
		_rootCount = num;
		return _rootCount;
	}

	void inc() {
		_inc(true);
	}

	void dec() {
		_inc(false);
	}

	public void Inc() {
		inc();
	}

	public void Dec() {
		dec();
	}

	void _inc(boolean bAdd) {
		// The XOR flips direction when start exceeds end: with set(5, 0), inc takes the else
		// branch and counts down. With set(0, 3), inc gives 0, 1, 2, 0, because reaching 3 wraps
		// back to start.
		boolean bInc = (_start > _end) ^ bAdd;
		if (bInc) {
			if (_step > 0)
				_rootCount += _step;
			else {
				_rate++;
				if (_rate >= -_step) {
					_rate = 0;
					_rootCount++;
				}
			}
			int lastNum;
			if (_start < _end)
				lastNum = _end;
			else
				lastNum = _start;
			if (_rootCount >= lastNum) {
				if (_start < _end)
					_rootCount = _start;
				else
					_rootCount = _end;
			}
		} else {
			if (_step > 0)
				_rootCount -= _step;
			else {
				_rate--;
				if (_rate <= _step) {
					_rate = 0;
					_rootCount--;
				}
			}
			int firstNum;
			if (_start < _end)
				firstNum = _start;
			else
				firstNum = _end;
			if (_rootCount < firstNum) {
				int lastNum;
				if (_start < _end)
					lastNum = _end;
				else
					lastNum = _start;
				// For a downward wrap with set(0, 10, 3), dec from 0 gives -3, which is below 0,
				// so the count becomes 10 - 3 = 7.
				if (_step > 0)
					_rootCount = lastNum - _step;
				else
					_rootCount = lastNum - 1;
			}
		}
	}

	void _inc() {
		_inc(true);
	}
}
