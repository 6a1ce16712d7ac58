package com.IxraVo.callingblacklist.entityone;

/**
 * A time window of the "timelist" table. begin and end are minutes of the day.
 */
public class TimeListone {
	private int _id;
	private String title;
	private int begin, end;
	private boolean enable;

	public TimeListone(int _id, String title, int begin, int end, boolean enable) {
		this._id = _id;
		this.title = title;
		this.begin = begin;
		this.end = end;
		this.enable = enable;
	}

	public int get_id() {
		return _id;
	}

	public String getTitle() {
		return title;
	}

	public int getBegin() {
		return begin;
	}

	public int getEnd() {
		return end;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}
}
