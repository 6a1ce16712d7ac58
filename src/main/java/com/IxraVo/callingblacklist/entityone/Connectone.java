/*
 * Holds a contact's name and number with an integer id and an enabled flag, offered through
 * several constructors that each set a different subset of these fields.
 */
package com.IxraVo.callingblacklist.entityone;

import android.graphics.drawable.Drawable;

public class Connectone {

	private int id;
	private String _name_contact, _number_contact;
	private boolean isEnable;

	/**
	 * Leaves id at 0, both strings null and isEnable false until the setters are called.
	 */
	public Connectone() {
		
	}

	public boolean isEnable() {
		return isEnable;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
	}

	public Connectone(int id, String _name_contact, String _number_contact,
			boolean isEnable) {
		this.id= id;
		this._name_contact = _name_contact;
		this._number_contact = _number_contact;
		this.isEnable = isEnable;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	/**
	 * Leaves isEnable at its default, false.
	 */
	public Connectone(int id, String _name_contact, String _number_contact) {

		this.id = id;
		this._name_contact = _name_contact;
		this._number_contact = _number_contact;
	}

	/**
	 * The drawable argument is not stored, so id stays 0 and isEnable stays false.
	 */
	public Connectone(Drawable drawable, String _name_contact, String _number_contact) {
		this._name_contact = _name_contact;
		this._number_contact = _number_contact;
	}

	public String get_name_contact() {
		return _name_contact;
	}

	public void set_name_contact(String _name_contact) {
		this._name_contact = _name_contact;
	}

	public String get_number_contact() {
		return _number_contact;
	}

	public void set_number_contact(String _number_contact) {
		this._number_contact = _number_contact;
	}

}
