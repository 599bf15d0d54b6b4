/*
 * Doubly linked list of dnode entries, each holding an int id and a copy of 128 parameter bytes.
 * head and last mark the two ends and cnt counts the nodes. Inserts go only at the tail, removal
 * takes the head or a given node, and lookup walks forward from head.
 */
package com.veldevo.shougiol;

public class DLinkedList {
	dnode head;
	dnode last;
	int cnt;

	public DLinkedList() {
		_Init();

	}
	// 初期化
	void _Init() {
		head = null;
		last = null;
		cnt = 0;
	}

	// 開放
	void _Release() {
		while (head != null) {
			dnode temp = head.next;
			head = null;
			head = temp;
		}
		last = null;
		cnt = 0;
	}

	// 最後尾に挿入
	boolean _Insert_Last(int id, byte[] param ) {
		dnode m;
		boolean ret = false;
		if (head == null) {
			m = new dnode();
			if (m != null) {
				m.prev = null;
				m.next = null;
				m.userID = id;
				// param must hold at least 128 bytes; they are copied one by one into the node, so
				// the caller may reuse its array afterwards.
				for ( int q=0; q<128; q++ ) {
					m.param[q] = param[q];
				}
				head = m;
				last = m;
				cnt++;
				ret = true;
			}
		} else {
			m = new dnode();
			if (m != null) {
				m.prev = last;
				m.next = null;
				m.userID = id;
				for ( int q=0; q<128; q++ ) {
					m.param[q] = param[q];
				}
				last.next = m;
				last = m;
				cnt++;
				ret = true;
			}
		}

		return ret;
	}

	// 要素削除
	void _Erase(dnode p) {
		dnode next;
		if (p.prev == null) {
			next = p.next;
			if (p.next != null) {
				p.next.prev = null;
				head = p.next;
			} else {
				head = null;
			}
			cnt--;
		} else {
			next = p.next;
			if (p.next != null) {
				p.next.prev = p.prev;
			} else {
				last = p.prev;
			}
			p.prev.next = p.next;
			cnt--;
		}

	}

	void _Erase_First()

	{
		dnode first;
		if (head != null) {
			first = head;
			if (head.next != null) {
				head = head.next;

				head.prev = null;
				cnt--;

			} else {
				head = null;
				cnt--;
			}

		}

	}

	// 要素検索
	dnode _Search(int id) {
		dnode p = head;
		// With duplicate ids the one nearest head is returned; null when no node matches or the
		// list is empty.
		while ((p != null) && (p.userID != id)) {
			p = p.next;
		}
		return p;
	}

	dnode _Search_First() {
		return head;
	}

	int _GetCnt() {
		return cnt;

	}

}
