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

	public static Comparator<MyConnectsone> StuRollno = new Comparator<MyConnectsone>() {

		@Override
		public int compare(MyConnectsone s1, MyConnectsone s2) {
			String rollno1 = s1.cName;
			String rollno2 = s2.cName;
			return (rollno1.charAt(0) - rollno2.charAt(0));
		}

	};
}
