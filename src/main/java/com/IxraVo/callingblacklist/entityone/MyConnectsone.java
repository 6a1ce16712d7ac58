/*
 * Holds a contact's id, name, number and selection flag, with a static comparator that orders
 * contacts by name.
 */
package com.IxraVo.callingblacklist.entityone;

import android.content.Context;

import java.util.Comparator;

public class MyConnectsone {
    private static final String TAG = "MyConnectsone";
    public long c_ID;
	public String cName, cNumber;
	public boolean isCheck = false;
	Context context = null;

	public MyConnectsone() { }

	public MyConnectsone(Context context) {
		this.context = context;
		
	}

	/**
	 * Compares only each name's first char code, so "Anna" and "Alex" tie and uppercase sorts
	 * first; names must be non-empty.
	 */
	public static Comparator<MyConnectsone> byName = new Comparator<MyConnectsone>() {

		@Override
		public int compare(MyConnectsone s1, MyConnectsone s2) {
			String name1 = s1.cName;
			String name2 = s2.cName;
			return (name1.charAt(0) - name2.charAt(0));
		}

	};
}
