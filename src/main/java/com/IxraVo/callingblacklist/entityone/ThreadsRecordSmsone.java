package com.IxraVo.callingblacklist.entityone;

/**
 * A thread of blocked messages from the "threadslogsms" table. read is 0 while unread. name is
 * not stored; the list adapter sets it from the thread's address.
 */
public class ThreadsRecordSmsone {
	private long _id, date;
	private int message_count, read;
	private String snippet, name;

	public ThreadsRecordSmsone(long _id, long date, int message_count, String snippet, int read) {
		this._id = _id;
		this.date = date;
		this.message_count = message_count;
		this.snippet = snippet;
		this.read = read;
	}

	public long get_id() {
		return _id;
	}

	public long getDate() {
		return date;
	}

	public int getMessage_count() {
		return message_count;
	}

	public String getSnippet() {
		return snippet;
	}

	public int getRead() {
		return read;
	}

	public void setRead(int read) {
		this.read = read;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
