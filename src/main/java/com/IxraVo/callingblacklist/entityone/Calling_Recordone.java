/*
 * Plain holder for a call-log entry: a row id, the contact's name and number, the call time as a
 * long, and a count that is set apart from the constructor.
 */
package com.IxraVo.callingblacklist.entityone;

public class Calling_Recordone {
	private String _name_contact_calllog, _number_contact_calllog;
	private long _time_history_calllog, _id;
	/**
	 * Not set by the constructor, so it stays 0 until setCount is called.
	 */
	private int count;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	/**
	 * Name comes before number here, so swapping the two String arguments still compiles but
	 * stores each in the other's field.
	 */
	public Calling_Recordone(long id,String _name_calllog, String _number_calllog,long vTime) {
		
		this._id = id;
		this._name_contact_calllog = _name_calllog;
		this._time_history_calllog = vTime;
		this._number_contact_calllog = _number_calllog;
		
	}

	public long get_id() {
		return _id;
	}

	public void set_id(long _id) {
		this._id = _id;
	}

	public String get_number_contact_calllog() {
		return _number_contact_calllog;
	}

	public void set_number_contact_calllog(String _number_contact_calllog) {
		this._number_contact_calllog = _number_contact_calllog;
	}

	public String get_name_contact_calllog() {
		return _name_contact_calllog;
	}

	public void set_name_contact_calllog(String _name_contact_calllog) {
		this._name_contact_calllog = _name_contact_calllog;
	}

	public long get_time_history_calllog() {
		return _time_history_calllog;
	}

	public void set_time_history_calllog(long _time_history_calllog) {
		this._time_history_calllog = _time_history_calllog;
	}
	


}
