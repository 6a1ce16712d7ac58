/*
 * Holds one call entry with its time both as epoch milliseconds and as a formatted string, plus a
 * selection flag and a comparator that orders entries by that time.
 */
package com.IxraVo.callingblacklist.entityone;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Comparator;

public class CallingRecordPhoneDetailone {
	public long c_ID, cTimeLong;
	public String cName, cNumber, cTimeString;
	public boolean isCheck = false;
	/**
	 * Orders entries from earliest to latest cTimeLong; Long.compare avoids the overflow that
	 * subtracting two longs could give.
	 */
	public Comparator<CallingRecordPhoneDetailone> byTime =
			new Comparator<CallingRecordPhoneDetailone>() {

		@Override
		public int compare(CallingRecordPhoneDetailone s1, CallingRecordPhoneDetailone s2) {
			long time1 = s1.cTimeLong;
			long time2 = s2.cTimeLong;
			return Long.compare(time1, time2);
		}

	};

	public CallingRecordPhoneDetailone(long c_Time, String c_number, String c_name) {
		super();
		this.cTimeLong = c_Time;
		this.cNumber = c_number;
		this.cName = c_name;
		
		DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss dd-MM-yyyy");
		this.cTimeString  = dateFormat.format(c_Time);
	}
}
