/*
 * Plain holder for one SMS row: message id, thread id, address, body, date as a long, and an
 * integer type. The no-argument constructor leaves every field at its default, to be filled
 * through the setters.
 */
package com.IxraVo.callingblacklist.entityone;

public class MySMSLog {
	private long msgId;
	private int thread_id;
	private String msgAddress,msgBody;
	private long msgDate;
	/**
	 * Stored exactly as given; this class attaches no meaning to its values.
	 */
	private int type;
	public MySMSLog() {
		
	}
	
	
	public MySMSLog(long msgId, int thread_id, String msgAddress,
			String msgBody, long msgDate, int type) {
		super();
		this.msgId = msgId;
		this.thread_id = thread_id;
		this.msgAddress = msgAddress;
		this.msgBody = msgBody;
		this.msgDate = msgDate;
		this.type = type;
	}

	public int getType() {
		return type;
	}


	public void setType(int type) {
		this.type = type;
	}


	public long getMsgId() {
		return msgId;
	}
	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}
	public int getThread_id() {
		return thread_id;
	}
	public void setThread_id(int thread_id) {
		this.thread_id = thread_id;
	}
	public String getMsgAddress() {
		return msgAddress;
	}
	public void setMsgAddress(String msgAddress) {
		this.msgAddress = msgAddress;
	}
	public String getMsgBody() {
		return msgBody;
	}
	public void setMsgBody(String msgBody) {
		this.msgBody = msgBody;
	}
	public long getMsgDate() {
		return msgDate;
	}
	public void setMsgDate(long msgDate) {
		this.msgDate = msgDate;
	}
	
	
}
