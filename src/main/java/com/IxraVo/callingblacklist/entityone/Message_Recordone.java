/*
 * Holds one message-log entry for display: a contact icon, the contact's name, the message text
 * and its time, which is kept as a string rather than a number. The constructor sets all four
 * fields, and each has a getter and a setter.
 */
package com.IxraVo.callingblacklist.entityone;

import android.graphics.drawable.Drawable;

public class Message_Recordone {
	private Drawable _icon_contact_mesagelog;
	/**
	 * The time is a preformatted string, so callers cannot sort or compare entries by it
	 * numerically.
	 */
	private String _name_contact_mesagelog, _content_messagelog, _time_messagelog;

	public Message_Recordone(Drawable _icon_contact_mesagelog,
			String _name_contact_mesagelog, String _content_messagelog,
			String _time_messagelog) {

		this._icon_contact_mesagelog = _icon_contact_mesagelog;
		this._name_contact_mesagelog = _name_contact_mesagelog;
		this._content_messagelog = _content_messagelog;
		this._time_messagelog = _time_messagelog;
	}

	public Drawable get_icon_contact_mesagelog() {
		return _icon_contact_mesagelog;
	}

	public void set_icon_contact_mesagelog(Drawable _icon_contact_mesagelog) {
		this._icon_contact_mesagelog = _icon_contact_mesagelog;
	}

	/**
	 * This getter is spelled "messagelog" while the field and setter use "mesagelog"; callers must
	 * use each exact name.
	 */
	public String get_name_contact_messagelog() {
		return _name_contact_mesagelog;
	}

	public void set_name_contact_mesagelog(String _name_contact_mesagelog) {
		this._name_contact_mesagelog = _name_contact_mesagelog;
	}

	public String get_content_messagelog() {
		return _content_messagelog;
	}

	public void set_content_messagelog(String _content_messagelog) {
		this._content_messagelog = _content_messagelog;
	}

	public String get_time_messagelog() {
		return _time_messagelog;
	}

	public void set_time_messagelog(String _time_messagelog) {
		this._time_messagelog = _time_messagelog;
	}

}
