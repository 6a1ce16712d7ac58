/*
 * Public-field holder for one message: name, number, body, id and selection flag.
 */
package com.IxraVo.callingblacklist.entityone;

public class SMSone {
	public String sName;
	public String sNumber;
	public String sBody;
	public boolean isCheck = false;
	public long s_id;
}
