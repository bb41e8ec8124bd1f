/*
 * Declares one method through which implementing entities return their pinyin string.
 */
package com.veltatec.app_login.country_picker;

public interface PyEntity {
	String getPinyin();
}
