/*
 * Serializable record of one dated entry with key, title, name, content, type and value, all set
 * once in the constructor. Equality and hashing use key alone, and toCompactDate turns a date
 * written with 年 and 月 markers into a digits-only form.
 */
package com.fennotix.wonder_3.bean;

import java.io.Serializable;

public class DateRecord implements Serializable {
	private String key;
	private String date;
	private String title;
	private String name;
	private String content;
	private String type;
	private String value;

	public DateRecord(String key, String date, String title, String name, String content, String type, String value) {
		this.key = key;
		this.date = date;
		this.title = title;
		this.name = name;
		this.content = content;
		this.type = type;
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public String getDate() {
		return date;
	}

	public String getKey() {
		return key;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}

	public String getType() {
		return type;
	}

	@Override
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		} else if (object == null) {
			return false;
		} else if (getClass() != object.getClass()) {
			return false;
		} else {
			DateRecord temp = (DateRecord) object;
			if (key == null) {
				if (temp.key != null)
					return false;
			} else if (!key.equals(temp.key))
				return false;
		}
		return true;
	}

	public String toCompactDate() {
		String result = "";
		// A null or empty date gives the empty string.
		if (this.date != null && !this.date.isEmpty()) {
			// A date containing a hyphen is assumed to be in its final form already and is
			// returned unchanged.
			if (this.date.contains("-")) {
				result = this.date;
			} else {
				// The year is everything before 年. A date with no 年 or no 月 makes indexOf return
				// -1, and substring then throws StringIndexOutOfBoundsException.
				String year = this.date.substring(0, this.date.indexOf("年"));
				String month = this.date.substring(this.date.indexOf("年") + 1, this.date.indexOf("月"));
				// A one-digit month gets a leading zero, so 年5月 yields "05" and the result always
				// has two month digits.
				if (month.length() ==1)month = "0" + month;
				// The day is everything after 月 to the end. Any trailing character, such as a day
				// marker, would stay in the result.
				String day = this.date.substring(this.date.indexOf("月") + 1);
				if(day.length() == 1)day = "0" + day;
				result = year + month + day ;
			}
		}
		
		return result;
	}

	@Override
	public int hashCode() {
		// Only key feeds the hash, matching equals; a null key gives 31.
		int hashcode = 0;
		hashcode = key == null ? 0 : key.hashCode();
		hashcode += 31;
		return hashcode;
	}
}
